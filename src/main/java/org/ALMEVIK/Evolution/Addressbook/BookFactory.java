package org.ALMEVIK.Evolution.Addressbook;

import Bonobo.Unknown;

import org.omg.CORBA.portable.IDLEntity;

/**
 * A BookFactory represents one backend in the addressbook system.
 * 
 */
public interface BookFactory extends BookFactoryOperations, Unknown, IDLEntity
{
} // interface BookFactory
