/*
 * Declares count and getNth alongside the inherited Bonobo Unknown operations.
 */
package GNOME.Evolution.Addressbook;

public interface CardCursorOperations extends Bonobo.UnknownOperations
{
	int count () ;
	String getNth (int n) ;
} // interface CardCursorOperations
