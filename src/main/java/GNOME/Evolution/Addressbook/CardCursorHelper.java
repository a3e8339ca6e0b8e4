/*
 * Converts CardCursor references to and from CORBA streams and Any values, and narrows generic
 * object references to CardCursor. insert writes the reference into a scratch stream, then loads
 * the Any from that stream using the cached type code.
 */
package GNOME.Evolution.Addressbook;

public abstract class CardCursorHelper {
	private static String  _id = "IDL:GNOME/Evolution/Addressbook/CardCursor:1.0";

	public static void insert (org.omg.CORBA.Any a, CardCursor that) {
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static CardCursor extract (org.omg.CORBA.Any a)
	{
		return read (a.create_input_stream ());
	}

	/**
	 * Built lazily on the first call to type(); the method is synchronized so concurrent first
	 * calls create only one type code.
	 */
	private static org.omg.CORBA.TypeCode __typeCode = null;
	synchronized public static org.omg.CORBA.TypeCode type () {
		if (__typeCode == null) {
			__typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (CardCursorHelper.id (), "CardCursor");
		}
		return __typeCode;
	}

	public static String id () {
		return _id;
	}

	public static CardCursor read (org.omg.CORBA.portable.InputStream istream) {
		// Unmarshals with _CardCursorStub as the expected stub class, then narrows the result.
		return narrow (istream.read_Object (_CardCursorStub.class));
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, CardCursor value) {
		ostream.write_Object ((org.omg.CORBA.Object)value);
	}

	public static CardCursor narrow (org.omg.CORBA.Object obj) {
		// Null stays null and an existing CardCursor is returned as is. An object that does not
		// claim the CardCursor id raises BAD_PARAM. Otherwise a new stub shares that object's
		// delegate.
		if (obj == null)
			return null;
		else if (obj instanceof CardCursor)
			return (CardCursor)obj;
		else if (!obj._is_a (id ()))
			throw new org.omg.CORBA.BAD_PARAM ();
		else {
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
			_CardCursorStub stub = new _CardCursorStub ();
			stub._set_delegate(delegate);
			return stub;
		}
	}

}
