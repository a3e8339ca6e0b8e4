/*
 * Holds one CardCursor reference for CORBA out and inout parameters, streaming it through
 * CardCursorHelper.
 */
package GNOME.Evolution.Addressbook;

public final class CardCursorHolder
	implements org.omg.CORBA.portable.Streamable {
	/**
	 * Starts null; _read replaces it with the unmarshalled reference.
	 */
	public CardCursor value = null;

	public CardCursorHolder() {
	}

	public CardCursorHolder(CardCursor initialValue) {
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = CardCursorHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o) {
		CardCursorHelper.write(o,value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return CardCursorHelper.type();
	}

}
