/*
 * Holder for a Bonobo IOError as an out or inout argument; stream reading, writing and the type
 * code all go through IOErrorHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class IOErrorHolder implements Streamable {
	public IOError value = null;

	public IOErrorHolder() {}
	public IOErrorHolder(IOError initial) {
		value = initial;
	}

	public void _read(InputStream i) {
		value = IOErrorHelper.read(i);
	}

	public void _write(OutputStream o) {
		IOErrorHelper.write(o, value);
	}

	public TypeCode _type() {
		return IOErrorHelper.type();
	}
}
