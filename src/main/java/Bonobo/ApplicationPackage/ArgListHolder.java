/*
 * Carries an array of Any values as a CORBA out or inout argument; _read replaces value with what
 * ArgListHelper decodes, and _write and _type also delegate to ArgListHelper.
 */
package Bonobo.ApplicationPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;

public final class ArgListHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Any value[] = null;
	
	public ArgListHolder() {
	}
	public ArgListHolder(Any[] initial) {
		value = initial;
	}
	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = ArgListHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o) {
		ArgListHelper.write(o,value);
	}
	public TypeCode _type() {
		return ArgListHelper.type();
	}
}
