/*
 * Declares start, stop and dispose for a book view, on top of the inherited
 * Bonobo.UnknownOperations methods.
 */
package org.ALMEVIK.Evolution.Addressbook;

public interface BookViewOperations  extends Bonobo.UnknownOperations{

	// Operations from org.ALMEVIK.Evolution.Addressbook.BookView

	public abstract void start ();

	public abstract void stop ();

	public abstract void dispose ();

} // interface BookViewOperations
