/*
 * Wraps one BookViewListener reference in a mutable box so it can be passed as an out or inout
 * argument; _read, _write and _type all delegate to BookViewListenerHelper, and _read replaces
 * value with whatever the stream holds, null included.
 */
package org.ALMEVIK.Evolution.Addressbook;

final public class BookViewListenerHolder implements org.omg.CORBA.portable.Streamable{
	public  org.ALMEVIK.Evolution.Addressbook.BookViewListener value = null;

	public BookViewListenerHolder () {
	}

	public BookViewListenerHolder (
			org.ALMEVIK.Evolution.Addressbook.BookViewListener initialValue) {
		value = initialValue;
	}

	public void _read (org.omg.CORBA.portable.InputStream i) {
		 value = org.ALMEVIK.Evolution.Addressbook.BookViewListenerHelper.read (i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o) {
		org.ALMEVIK.Evolution.Addressbook.BookViewListenerHelper.write (o, value);
	}

	public org.omg.CORBA.TypeCode _type () {
		return org.ALMEVIK.Evolution.Addressbook.BookViewListenerHelper.type ();
	}

}
