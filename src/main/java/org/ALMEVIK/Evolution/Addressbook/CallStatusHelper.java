/*
 * Marshals CallStatus values as a 32-bit CORBA long holding the status code, and supplies the enum
 * TypeCode used when a status goes into an Any. read passes the decoded number through
 * CallStatus.from_int, so a code outside 0 to 19 ends in BAD_PARAM.
 */
package org.ALMEVIK.Evolution.Addressbook;

abstract public class CallStatusHelper {
	public static void insert (org.omg.CORBA.Any a, org.ALMEVIK.Evolution.Addressbook.CallStatus that) {
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static org.ALMEVIK.Evolution.Addressbook.CallStatus extract (
			org.omg.CORBA.Any a) {
		return read (a.create_input_stream ());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	private static String _id = "IDL:GNOME/Evolution/Addressbook/CallStatus:1.0";
	synchronized public static org.omg.CORBA.TypeCode type () {
		if (__typeCode == null) {
			// The member names are positional: their order must match the numeric codes in
			// CallStatus, with Success first at 0.
			__typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (
				org.ALMEVIK.Evolution.Addressbook.CallStatusHelper.id (),
				"CallStatus",
				new String[] { "Success", "RepositoryOffline", "PermissionDenied", "ContactNotFound", "ContactIdAlreadyExists", "AuthenticationFailed", "AuthenticationRequired", "UnsupportedField", "UnsupportedAuthenticationMethod", "TLSNotAvailable", "NoSuchBook", "BookRemoved", "OfflineUnavailable", "SearchSizeLimitExceeded", "SearchTimeLimitExceeded", "InvalidQuery", "QueryRefused", "CouldNotCancel", "OtherError", "InvalidServerVersion" }
			);
		}
		return __typeCode;
	}

	public static String id () {
		return _id;
	}

	public static org.ALMEVIK.Evolution.Addressbook.CallStatus read (
			org.omg.CORBA.portable.InputStream istream) {
		return org.ALMEVIK.Evolution.Addressbook.CallStatus.from_int (istream.read_long ());
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream,
			org.ALMEVIK.Evolution.Addressbook.CallStatus value) {
		// A null status fails here when value() is called.
		ostream.write_long (value.value ());
	}

}
