/*
 * Stand-in for Evolution Data Server 1.x's book view (GNOME::Evolution::Addressbook::BookView, EDS's
 * EDataBookView): once started, it gives its listener the contacts of the address book that its
 * query finds, and then the changes of the address book as they happen.
 */
package org.gnome.evolution.dataserver.standin;

import Bonobo.Unknown;

import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Pattern;

import org.ALMEVIK.Evolution.Addressbook.BookViewListener;
import org.ALMEVIK.Evolution.Addressbook.BookViewPOA;
import org.ALMEVIK.Evolution.Addressbook.CallStatus;
import org.omg.CORBA.NO_IMPLEMENT;

/**
 * A view of an address book.
 */
class BookViewServant extends BookViewPOA {
	/** The listener of the view */
	BookViewListener listener;

	/** The pattern of the view's query */
	Pattern pattern;

	/** The contacts of the address book, by id */
	private Hashtable contacts;

	/** The started views of the address book */
	private Vector views;

	/**
	 * @param listener the listener of the view
	 * @param pattern the pattern of the view's query
	 * @param contacts the contacts of the address book, by id
	 * @param views the started views of the address book
	 */
	BookViewServant(BookViewListener listener, Pattern pattern, Hashtable contacts, Vector views) {
		this.listener = listener;
		this.pattern = pattern;
		this.contacts = contacts;
		this.views = views;
	}

	/**
	 * Gives the listener the contacts the query finds, then the end of the sequence, and from then on
	 * the changes.
	 */
	public void start() {
		views.add(this);
		listener.notifyContactsAdded(DataServerStandIn.select(contacts, pattern));
		listener.notifySequenceComplete(CallStatus.Success);
	}

	/**
	 * Throws NO_IMPLEMENT in this stub, unlike EDS, where a stopped view gets no more changes.
	 */
	public void stop() {
		throw new NO_IMPLEMENT();
	}

	public void dispose() {
		throw new NO_IMPLEMENT();
	}

	public void ref() {
		throw new NO_IMPLEMENT();
	}

	public void unref() {
		throw new NO_IMPLEMENT();
	}

	public Unknown queryInterface(String repoid) {
		throw new NO_IMPLEMENT();
	}
}
