/*
 * Stand-in for Evolution Data Server 1.x's address-book factory
 * (GNOME::Evolution::DataServer::BookFactory, EDS's EDataBookFactory): it gives a book of the
 * address book of a source's file:// uri to each client (listener) that asks, sharing the contacts
 * and started views of the address book between them, as EDS shares one backend per uri.
 */
package org.gnome.evolution.dataserver.standin;

import Bonobo.Unknown;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.ALMEVIK.Evolution.Addressbook.Book;
import org.ALMEVIK.Evolution.Addressbook.BookFactoryPOA;
import org.ALMEVIK.Evolution.Addressbook.BookFactoryPackage.ProtocolNotSupported;
import org.ALMEVIK.Evolution.Addressbook.BookHelper;
import org.ALMEVIK.Evolution.Addressbook.BookListener;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.PortableServer.POA;

/**
 * The address-book factory.
 */
class BookFactoryServant extends BookFactoryPOA {
	/** The POA that serves the stand-in */
	private POA poa;

	/** The contacts (vCards by id) of each address book, by its directory */
	private Hashtable contacts = new Hashtable();

	/** The started views of each address book, by its directory */
	private Hashtable views = new Hashtable();

	/**
	 * @param poa the POA that serves the stand-in
	 */
	BookFactoryServant(POA poa) {
		this.poa = poa;
	}

	/**
	 * @param uri the XML of the address book's source, with its uri
	 * @return a book of the address book, which answers the listener
	 * @throws ProtocolNotSupported if the source's uri is not a file:// uri
	 */
	public Book getBook(String uri, BookListener listener) throws ProtocolNotSupported {
		File directory = DataServerStandIn.getSourceDirectory(uri);
		if (directory == null)
			throw new ProtocolNotSupported();
		synchronized (contacts) {
			if (contacts.containsKey(directory) == false) {
				contacts.put(directory, new Hashtable());
				views.put(directory, new Vector());
			}
		}
		try {
			return BookHelper.narrow(poa.servant_to_reference(new BookServant(directory, (Hashtable) contacts.get(directory), (Vector) views.get(directory), listener, poa)));
		} catch (Exception e) {
			throw new org.omg.CORBA.INTERNAL(e.toString());
		}
	}

	/**
	 * Bonobo objects count their references with ref and unref; this stub throws NO_IMPLEMENT for
	 * both instead.
	 */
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
