/*
 * Carries a GeneralError as a CORBA out or inout value. Reading, writing and the type description
 * are all delegated to GeneralErrorHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class GeneralErrorHolder implements Streamable {
	/**
	 * Stays null until it is set by the constructor or by _read.
	 */
	public GeneralError value = null;

	public GeneralErrorHolder() {}
	public GeneralErrorHolder(GeneralError initial) {
		value = initial;
	}

	public void _read(InputStream i) {
		value = GeneralErrorHelper.read(i);
	}

	public void _write(OutputStream o) {
		GeneralErrorHelper.write(o, value);
	}

	public TypeCode _type() {
		return GeneralErrorHelper.type();
	}
}
