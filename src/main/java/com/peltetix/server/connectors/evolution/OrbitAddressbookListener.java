/*
 * CORBA servant that receives Evolution addressbook callbacks and hands the opened book, the
 * requested card and the card cursor to a TestOrbitConnection, printing each call's status. The
 * contact-style callbacks that carry an operation id drop the id and delegate to the card-style
 * methods, so both forms reach the same handling. Callbacks with an empty body ignore their
 * notification.
 */
package com.peltetix.server.connectors.evolution;

import Bonobo.Unknown;

import GNOME.Evolution.Addressbook.Book;
import GNOME.Evolution.Addressbook.BookListenerOperations;
import GNOME.Evolution.Addressbook.BookListenerPOA;
import GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus;
import GNOME.Evolution.Addressbook.BookView;
import GNOME.Evolution.Addressbook.CardCursor;

class OrbitAddressbookListener extends GNOME.Evolution.Addressbook.BookListenerPOA implements BookListenerOperations 
{
	public OrbitAddressbookListener(TestOrbitConnection aReference)
	{
		// Every callback that stores a result dereferences this reference, so it must not be null.
		testReference=aReference;
	}

	public void notifyCardCreated(CallStatus status,String Id)
	{
	}

	TestOrbitConnection testReference=null;

	public void notifyCardRequested(CallStatus status, String card)
	{
		System.out.println("Retrieved a card with status: "+status.value());
		// The card text overwrites whatever card the connection held before.
		testReference.currentCard=card;
	}
	
	public void notifyChangesRequested(CallStatus status,BookView book_view)
	{
	}
	
	public void notifyCursorRequested(CallStatus status,CardCursor cursor)
	{
		System.out.println("Cursor request acknowledgement with status: "+status.value()+".");
		// count() is a call on the remote cursor, made before the cursor is passed on.
		System.out.println("Cursor has: "+cursor.count() + " records...");
		testReference.setCursor(cursor);
	}

	public void notifyAuthenticationResult(CallStatus status)
	{
	}


	public void notifyBookOpened(CallStatus status, Book book)
	{
		System.out.println("Book opened with status: "+status.value());
		// Takes a Bonobo reference on the book before handing it to the connection.
		book.ref();
		testReference.setAddressbook ( book );
	}
	

	public void notifyCardModified(CallStatus status)
	{
		System.out.println("Modified a card with status: " + status.value());
	}

	public void notifyCardsRemoved(CallStatus status)
	{
		System.out.println("Removed a card with status: " + status.value());
	}

	public void notifyConnectionStatus(boolean isOnline)
	{

	}
	
					
	public void notifyOpenBookProgress(String status_message, short percent)
	{
		System.out.println("Open book progress: " + status_message);	
	}

	public void notifySupportedFields(CallStatus status,String[] fields)
	{

	}
	public void notifyViewRequested(CallStatus status,BookView book_view)
	{
	}
	public void notifyWritable(boolean writable)
	{
	}
	public void notifySupportedAuthMethods(CallStatus status, String[] fields)
	{
	}
	/**
	 * opid is ignored; creation has no handling beyond the empty notifyCardCreated.
	 */
	public void notifyContactCreated(int opid,CallStatus status,String Id)
	{
	  notifyCardCreated(status, Id);
	}
	public void notifyContactsRemoved(int opid,CallStatus status)
	{
		notifyCardsRemoved(status);
	}
	public void notifyContactModified(int opid,CallStatus status)
	{
		notifyCardModified(status);
	}
	public void notifyProgress(String message,short percent)
	{		
	}

	public void notifyBookRemoved(int opid,CallStatus status)
	{
	}
	
	public void notifyContactRequested(int opid,CallStatus status, String vcard)
	{
    	    notifyCardRequested(status, vcard);
	}

	public void notifyContactListRequested(int opid,CallStatus status, String[] contacts)
	{
	}
	public void notifyRequiredFields(int opid,GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus status, java.lang.String[] fields)
	{
	}
	public void notifyAuthRequired()
	{
	}
	/**
	 * Interface queries are refused, while ref and unref below accept calls and do nothing.
	 */
	public Unknown queryInterface(java.lang.String repoid)
	{
		throw new UnsupportedOperationException();
	}
	public void ref()
	{
	}
	public void unref()
	{
	}
}
