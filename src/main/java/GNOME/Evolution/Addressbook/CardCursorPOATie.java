/*
 * Lets any CardCursorOperations object act as a CardCursor servant. Each operation, count and
 * getNth included, is passed straight to the current delegate, which _delegate(impl) can replace
 * at any time.
 */
package GNOME.Evolution.Addressbook;

import Bonobo.Unknown;

public class CardCursorPOATie
	extends CardCursorPOA
{

	private CardCursorOperations _impl;
	/**
	 * When set by the two-argument constructor, this POA overrides the inherited default.
	 */
	private  org.omg.PortableServer.POA _poa;
	public CardCursorPOATie(CardCursorOperations impl) {
		_impl = impl;
	}

	public CardCursorPOATie(CardCursorOperations impl, org.omg.PortableServer.POA poa) {
		_impl = impl;
		_poa = poa;
	}

	public CardCursorOperations _delegate() {
		return _impl;
	}

	public void _delegate(CardCursorOperations impl) {
		_impl = impl;
	}

	public  org.omg.PortableServer.POA _default_POA() {
		if ( _poa != null)
			return _poa;
		else
			return super._default_POA();
	}

	public int count() {
		return _impl.count();
	}

	public String getNth(int n) {
		return _impl.getNth(n);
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
