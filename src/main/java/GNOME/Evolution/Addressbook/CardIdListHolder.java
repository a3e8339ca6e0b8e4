/*
 * Carries a card id list, held as a String array, for CORBA out and inout parameters, with
 * marshalling and type code taken from CardIdListHelper.
 */
package GNOME.Evolution.Addressbook;

public final class CardIdListHolder
	implements org.omg.CORBA.portable.Streamable {
	/**
	 * Null until it is assigned or read from a stream.
	 */
	public String[] value = null;

	public CardIdListHolder() {
	}

	public CardIdListHolder(String[] initialValue) {
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = CardIdListHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o) {
		CardIdListHelper.write(o,value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return CardIdListHelper.type();
	}

}
