/*
 * Typed object reference for a book view, also carrying the Unknown operations.
 */
package org.ALMEVIK.Evolution.Addressbook;

import Bonobo.Unknown;

import org.omg.CORBA.portable.IDLEntity;

public abstract interface BookView
   extends BookViewOperations, Unknown, IDLEntity
{
}
