package GNOME.Evolution.Addressbook;

 /**Book view
*/
public interface BookView
  extends GNOME.Evolution.Addressbook.BookViewOperations, Bonobo.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface BookView
