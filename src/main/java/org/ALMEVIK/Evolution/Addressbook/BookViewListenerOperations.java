package org.ALMEVIK.Evolution.Addressbook;

/**
 * Callbacks that a book view delivers to its listener. ref, unref and queryInterface come from
 * Bonobo.UnknownOperations. The short percent in notifyProgress is not range-checked here.
 */
public interface BookViewListenerOperations  extends Bonobo.UnknownOperations{

	// Operations from org.ALMEVIK.Evolution.Addressbook.BookViewListener

	// public BookViewListener interface
	//
	//  This is a vector of contact card information.
	//

	public abstract void notifyContactsAdded (String[] vcards);

	// public BookViewListener interface
	//
	// Array of the ids of contacts being removed.
	//

	public abstract void notifyContactsRemoved (String[] ids);

	// public BookViewListener interface
	//
	// Array of vcard strings corresponding to the contacts being changed.
	//

	public abstract void notifyContactsChanged (String[] vcards);

	// public BookViewListener interface
	//
	// Status of the completed sequence: Success or the error.
	//

	public abstract void notifySequenceComplete (CallStatus status);

	// public BookViewListener interface
	//
	// A short string describing current progress, with a percentage.
	//

	public abstract void notifyProgress (String message, short percent);

} // interface BookViewListenerOperations
