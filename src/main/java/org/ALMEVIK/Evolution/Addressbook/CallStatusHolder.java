/*
 * Box for one CallStatus used as an out or inout parameter; _read and _write go through
 * CallStatusHelper, so reading an unknown code throws BAD_PARAM and leaves value unchanged.
 */
package org.ALMEVIK.Evolution.Addressbook;

final public class CallStatusHolder implements org.omg.CORBA.portable.Streamable{
	public  org.ALMEVIK.Evolution.Addressbook.CallStatus value = null;

	public CallStatusHolder () {
	}

	public CallStatusHolder (
			org.ALMEVIK.Evolution.Addressbook.CallStatus initialValue) {
		value = initialValue;
	}

	public void _read (org.omg.CORBA.portable.InputStream i) {
		 value = org.ALMEVIK.Evolution.Addressbook.CallStatusHelper.read (i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o) {
		org.ALMEVIK.Evolution.Addressbook.CallStatusHelper.write (o, value);
	}

	public org.omg.CORBA.TypeCode _type () {
		return org.ALMEVIK.Evolution.Addressbook.CallStatusHelper.type ();
	}

}
