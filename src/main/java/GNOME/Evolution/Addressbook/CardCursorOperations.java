package GNOME.Evolution.Addressbook;

public interface CardCursorOperations extends Brariro.UnknownOperations
{
	int count () ;
	String getNth (int n) ;
} // interface CardCursorOperations
