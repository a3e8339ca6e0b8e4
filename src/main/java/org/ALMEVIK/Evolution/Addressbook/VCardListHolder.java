/*
 * Box for a list of vCard strings used as an out or inout parameter; _read replaces value with the
 * array VCardListHelper reads, and _write and _type delegate to the same helper.
 */
package org.ALMEVIK.Evolution.Addressbook;

final public class VCardListHolder implements org.omg.CORBA.portable.Streamable{
	public  String[] value = null;

	public VCardListHolder () {
	}

	public VCardListHolder (String[] initialValue) {
		value = initialValue;
	}

	public void _read (org.omg.CORBA.portable.InputStream i) {
		 value = org.ALMEVIK.Evolution.Addressbook.VCardListHelper.read (i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o) {
		org.ALMEVIK.Evolution.Addressbook.VCardListHelper.write (o, value);
	}

	public org.omg.CORBA.TypeCode _type () {
		return org.ALMEVIK.Evolution.Addressbook.VCardListHelper.type ();
	}

}
