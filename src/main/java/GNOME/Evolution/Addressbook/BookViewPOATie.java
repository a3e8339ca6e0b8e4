/*
 * Serves BookView by forwarding each operation to a separate BookViewOperations object, so the
 * implementing class need not extend the servant class.
 */
package GNOME.Evolution.Addressbook;

import Bonobo.Unknown;

public class BookViewPOATie
	extends BookViewPOA
{

	private BookViewOperations _impl;
	/**
	 * Left null by the one-argument constructor, in which case _default_POA falls back to the
	 * inherited default.
	 */
	private  org.omg.PortableServer.POA _poa;
	public BookViewPOATie(BookViewOperations impl) {
		_impl = impl;
	}

	public BookViewPOATie(BookViewOperations impl, org.omg.PortableServer.POA poa) {
		_impl = impl;
		_poa = poa;
	}

	public BookViewOperations _delegate() {
		return _impl;
	}

	public void _delegate(BookViewOperations impl) {
		_impl = impl;
	}

	public  org.omg.PortableServer.POA _default_POA() {
		if ( _poa != null)
			return _poa;
		else
			return super._default_POA();
	}

	public void ref() {
		_impl.ref();
	}

	public void unref() {
		_impl.unref();
	}

	public Unknown queryInterface(String repoid) {
		return _impl.queryInterface(repoid);
	}
}
