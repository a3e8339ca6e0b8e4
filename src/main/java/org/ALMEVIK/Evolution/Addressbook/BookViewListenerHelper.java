/*
 * Converts BookViewListener references to and from CORBA streams and Any values, and narrows
 * generic CORBA objects to the typed interface. read and extract both end in narrow, so each
 * incoming reference comes back either as a typed listener or as null. insert and write put the
 * reference on the stream as it is. type() and id() share the repository id held in _id.
 */
package org.ALMEVIK.Evolution.Addressbook;

abstract public class BookViewListenerHelper {
	private static String  _id = "IDL:GNOME/Evolution/Addressbook/BookViewListener:1.0";

	public static void insert (org.omg.CORBA.Any a, org.ALMEVIK.Evolution.Addressbook.BookViewListener that) {
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static org.ALMEVIK.Evolution.Addressbook.BookViewListener extract (
			org.omg.CORBA.Any a) {
		return read (a.create_input_stream ());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	/**
	 * Builds the interface TypeCode lazily, once; synchronized so that concurrent first callers
	 * all receive the same instance.
	 */
	synchronized public static org.omg.CORBA.TypeCode type () {
		if (__typeCode == null) {
			__typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (
							org.ALMEVIK.Evolution.Addressbook.BookViewListenerHelper.id (),
							"BookViewListener");

		}
		return __typeCode;
	}

	public static String id () {
		return _id;
	}

	public static org.ALMEVIK.Evolution.Addressbook.BookViewListener read (
			org.omg.CORBA.portable.InputStream istream) {
		return narrow (istream.read_Object (_BookViewListenerStub.class));
	}

	public static void write (
			org.omg.CORBA.portable.OutputStream ostream,
			org.ALMEVIK.Evolution.Addressbook.BookViewListener value) {
		ostream.write_Object (value);
	}

	public static org.ALMEVIK.Evolution.Addressbook.BookViewListener narrow (
			org.omg.CORBA.Object obj) {
		if (obj == null)
			return null;
		else {
			if (obj instanceof org.ALMEVIK.Evolution.Addressbook.BookViewListener)
				return (org.ALMEVIK.Evolution.Addressbook.BookViewListener)obj;
			else {
				// Objects that are not already local listeners are asked whether they support this
				// repository id; if not, BAD_PARAM is thrown instead of returning a mistyped stub.
				if (!obj._is_a (id ())) {
					throw new org.omg.CORBA.BAD_PARAM ();
				}
				org.omg.CORBA.portable.Delegate delegate =
						((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
				_BookViewListenerStub stub = new _BookViewListenerStub ();
				stub._set_delegate (delegate);
				return stub;
			}
		}
	}

}
