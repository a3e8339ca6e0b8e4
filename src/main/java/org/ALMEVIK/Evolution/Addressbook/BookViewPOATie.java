/*
 * Adapts any BookViewOperations object into a BookView servant by forwarding each call to _impl,
 * which must be non-null when requests arrive and can be replaced through
 * _delegate(BookViewOperations); _default_POA prefers the POA passed to the two-argument
 * constructor.
 */
package org.ALMEVIK.Evolution.Addressbook;

import org.omg.PortableServer.POA;

public class BookViewPOATie extends BookViewPOA {
	private BookViewOperations _impl;
	private POA _poa;

	public BookViewPOATie (BookViewOperations delegate) {
		_impl = delegate;
	}

	public BookViewPOATie (BookViewOperations delegate, POA poa) {
		_impl = delegate;
		_poa = poa;
	}

	public BookViewOperations _delegate () {
		return _impl;
	}

	public void _delegate (BookViewOperations delegate) {
		_impl = delegate;
	}

	public POA _default_POA () {
		if (_poa != null)
			return _poa;
		else
			return super._default_POA ();
	}

	public void start () {
		_impl.start ();
	}

	public void stop () {
		_impl.stop ();
	}

	public void dispose () {
		_impl.dispose ();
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

} // class BookViewPOATie
