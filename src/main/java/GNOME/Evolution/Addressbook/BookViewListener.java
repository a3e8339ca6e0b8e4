/*
 * Combines the listener operations with Bonobo Unknown into one CORBA object type.
 */
package GNOME.Evolution.Addressbook;

public interface BookViewListener
  extends GNOME.Evolution.Addressbook.BookViewListenerOperations, Bonobo.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface BookViewListener
