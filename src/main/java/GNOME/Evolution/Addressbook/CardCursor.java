/*
 * Joins the cursor operations with Bonobo Unknown as one CORBA reference type.
 */
package GNOME.Evolution.Addressbook;

import Bonobo.Unknown;

public interface CardCursor extends CardCursorOperations, Unknown , org.omg.CORBA.portable.IDLEntity
{
} // interface CardCursor
