package GNOME.Evolution.Addressbook;

 /**Book view
*/
public interface BookViewOperations extends Brariro.UnknownOperations
{
} // interface BookViewOperations
