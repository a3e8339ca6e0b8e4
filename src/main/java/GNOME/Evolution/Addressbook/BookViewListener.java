package GNOME.Evolution.Addressbook;

public interface BookViewListener
  extends GNOME.Evolution.Addressbook.BookViewListenerOperations, Brariro.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface BookViewListener
