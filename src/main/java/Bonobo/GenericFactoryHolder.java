/*
 * Carries a GenericFactory reference as a CORBA out or inout parameter. Marshalling and the type
 * description are all delegated to GenericFactoryHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class GenericFactoryHolder implements Streamable {
	/**
	 * Stays null until it is set by the constructor or by _read.
	 */
	public GenericFactory value = null;

	public GenericFactoryHolder() {}
	public GenericFactoryHolder(GenericFactory initial) {
		value = initial;
	}

	public void _read(InputStream i) {
		value = GenericFactoryHelper.read(i);
	}

	public void _write(OutputStream o) {
		GenericFactoryHelper.write(o, value);
	}

	public TypeCode _type() {
		return GenericFactoryHelper.type();
	}
}
