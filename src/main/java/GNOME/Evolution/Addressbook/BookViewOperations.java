package GNOME.Evolution.Addressbook;

 /**Book view
*/
public interface BookViewOperations extends Bonobo.UnknownOperations
{
} // interface BookViewOperations
