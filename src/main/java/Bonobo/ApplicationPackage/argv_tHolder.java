/*
 * Holds a String array for CORBA out or inout arguments, reading, writing and reporting its type
 * code through argv_tHelper; _read replaces the whole array.
 */
package Bonobo.ApplicationPackage;

import org.omg.CORBA.TypeCode;

public final class argv_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public String value[] = null;
	
	public argv_tHolder() {
	}
	public argv_tHolder(String[] initial) {
		value = initial;
	}
	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = argv_tHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o) {
		argv_tHelper.write(o,value);
	}
	public TypeCode _type() {
		return argv_tHelper.type();
	}
}
