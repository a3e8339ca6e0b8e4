package org.ALMEVIK.Evolution.Addressbook;

import Bonobo.Unknown;

import org.omg.CORBA.portable.IDLEntity;

/**
 * A BookListener represents a callback for receiving events for a particular
 * backend.  These events include asynchronous server responses, and other
 * events such as contact changes, etc.
 * 
 */
public interface BookListener extends BookListenerOperations, Unknown, IDLEntity
{
} // interface BookListener
