/*
 * Holds one MessageDesc for CORBA out or inout arguments; _read overwrites value with a freshly
 * decoded MessageDesc, while _write and _type delegate to MessageDescHelper.
 */
package Bonobo.ApplicationPackage;

import org.omg.CORBA.TypeCode;

public final class MessageDescHolder
	implements org.omg.CORBA.portable.Streamable
{
	public MessageDesc value = null;
	
	public MessageDescHolder() {
	}
	public MessageDescHolder(MessageDesc initial) {
		value = initial;
	}
	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = MessageDescHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o) {
		MessageDescHelper.write(o,value);
	}
	public TypeCode _type() {
		return MessageDescHelper.type();
	}
}
