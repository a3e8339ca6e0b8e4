/*
 * Stand-in for Evolution 1.x's address-book factory (GNOME::Evolution::BookFactory, Wombat's
 * PASBookFactory): it opens the local address books, file:<folder directory>/addressbook.db.
 */
package org.gnome.evolution.standin;

import Bonobo.Unknown;

import GNOME.Evolution.Addressbook.Book;
import GNOME.Evolution.Addressbook.BookFactoryPOA;
import GNOME.Evolution.Addressbook.BookFactoryPackage.ProtocolNotSupported;
import GNOME.Evolution.Addressbook.BookHelper;
import GNOME.Evolution.Addressbook.BookListener;
import GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus;

import java.io.File;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.PortableServer.POA;

/**
 * The address-book factory.
 */
class BookFactoryServant extends BookFactoryPOA {
	/** The POA that serves the stand-in */
	private POA poa;

	/**
	 * @param poa the POA that serves the stand-in
	 */
	BookFactoryServant(POA poa) {
		this.poa = poa;
	}

	/**
	 * Opens the address book for the listener, which is told of the result later: Success with the
	 * book, or OtherError if the folder's directory does not exist.
	 */
	public void openBook(String uri, final BookListener listener) throws ProtocolNotSupported {
		if (uri.startsWith("file:") == false)
			throw new ProtocolNotSupported();
		File directory = EvolutionStandIn.getUriDirectory(uri);
		Book book = null;
		if (directory.isDirectory()) {
			try {
				book = BookHelper.narrow(poa.servant_to_reference(new BookServant(directory, listener, poa)));
			} catch (Exception e) {
				throw new org.omg.CORBA.INTERNAL(e.toString());
			}
		}
		final Book openedBook = book;
		EvolutionStandIn.callLater(new Runnable() {
			public void run() {
				listener.notifyBookOpened(openedBook != null ? CallStatus.Success : CallStatus.OtherError, openedBook);
			}
		});
	}

	public void ref() {
		// Throws here; a Bonobo object counts a reference.
		throw new NO_IMPLEMENT();
	}

	public void unref() {
		throw new NO_IMPLEMENT();
	}

	public Unknown queryInterface(String repoid) {
		throw new NO_IMPLEMENT();
	}
}
