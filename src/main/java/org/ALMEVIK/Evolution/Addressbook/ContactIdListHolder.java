/*
 * Box for a contact id list, a String array, passed as an out or inout parameter; reading, writing
 * and the TypeCode all delegate to ContactIdListHelper, and _read replaces the array reference
 * rather than filling the old array.
 */
package org.ALMEVIK.Evolution.Addressbook;

final public class ContactIdListHolder implements org.omg.CORBA.portable.Streamable{
	public  String[] value = null;

	public ContactIdListHolder () {
	}

	public ContactIdListHolder (String[] initialValue) {
		value = initialValue;
	}

	public void _read (org.omg.CORBA.portable.InputStream i) {
		 value = org.ALMEVIK.Evolution.Addressbook.ContactIdListHelper.read (i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o) {
		org.ALMEVIK.Evolution.Addressbook.ContactIdListHelper.write (o, value);
	}

	public org.omg.CORBA.TypeCode _type () {
		return org.ALMEVIK.Evolution.Addressbook.ContactIdListHelper.type ();
	}

}
