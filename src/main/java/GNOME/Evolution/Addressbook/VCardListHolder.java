/*
 * Carries a vCard list, held as a String array, for CORBA out and inout parameters, with
 * marshalling and type code taken from VCardListHelper.
 */
package GNOME.Evolution.Addressbook;

public final class VCardListHolder
	implements org.omg.CORBA.portable.Streamable {
	/**
	 * Null until it is assigned or read from a stream.
	 */
	public String[] value = null;

	public VCardListHolder() {
	}

	public VCardListHolder(String[] initialValue) {
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = VCardListHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o) {
		VCardListHelper.write(o,value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return VCardListHelper.type();
	}

}
