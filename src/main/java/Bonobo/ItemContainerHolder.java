/*
 * Carries an ItemContainer reference as a CORBA out or inout parameter. Reading, writing and the
 * type description are all delegated to ItemContainerHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ItemContainerHolder implements Streamable {
	/**
	 * Stays null until it is set by the constructor or by _read.
	 */
	public ItemContainer value = null;

	public ItemContainerHolder() {}
	public ItemContainerHolder(ItemContainer initial) {
		value = initial;
	}

	public void _read(InputStream i) {
		value = ItemContainerHelper.read(i);
	}

	public void _write(OutputStream o) {
		ItemContainerHelper.write(o, value);
	}

	public TypeCode _type() {
		return ItemContainerHelper.type();
	}
}
