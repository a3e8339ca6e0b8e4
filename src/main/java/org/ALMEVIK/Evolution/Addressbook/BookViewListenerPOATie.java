/*
 * Servant that forwards every listener operation to a separately supplied
 * BookViewListenerOperations object, so the implementation need not extend BookViewListenerPOA.
 * Each method dereferences _impl, so a delegate must be set before requests arrive; it can be
 * swapped later through _delegate.
 */
package org.ALMEVIK.Evolution.Addressbook;

import org.omg.PortableServer.POA;

public class BookViewListenerPOATie extends BookViewListenerPOA {
	private BookViewListenerOperations _impl;
	private POA _poa;

	public BookViewListenerPOATie (BookViewListenerOperations delegate) {
		_impl = delegate;
	}

	public BookViewListenerPOATie (BookViewListenerOperations delegate, POA poa) {
		_impl = delegate;
		_poa = poa;
	}

	public BookViewListenerOperations _delegate () {
		return _impl;
	}

	public void _delegate (BookViewListenerOperations delegate) {
		_impl = delegate;
	}

	/**
	 * Uses the POA given to the two-argument constructor when there is one, otherwise falls back
	 * to the servant's default POA.
	 */
	public POA _default_POA () {
		if (_poa != null)
			return _poa;
		else
			return super._default_POA ();
	}

	public void notifyContactsAdded (String[] vcards) {
		_impl.notifyContactsAdded (vcards);
	}

	public void notifyContactsRemoved (String[] ids) {
		_impl.notifyContactsRemoved (ids);
	}

	public void notifyContactsChanged (String[] vcards) {
		_impl.notifyContactsChanged (vcards);
	}

	public void notifySequenceComplete (CallStatus status) {
		_impl.notifySequenceComplete (status);
	}

	public void notifyProgress (String message, short percent) {
		_impl.notifyProgress (message, percent);
	}

	public void ref () {
		_impl.ref ();
	}

	public void unref () {
		_impl.unref ();
	}

	public Bonobo.Unknown queryInterface (String repoid) {
		return _impl.queryInterface (repoid);
	}

} // class BookViewListenerPOATie
