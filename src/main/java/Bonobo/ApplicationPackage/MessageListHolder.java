/*
 * Holds a MessageDesc array for CORBA out or inout arguments; decoding replaces the array
 * reference in value, and encoding and the type code come from MessageListHelper.
 */
package Bonobo.ApplicationPackage;

import org.omg.CORBA.TypeCode;

public final class MessageListHolder
	implements org.omg.CORBA.portable.Streamable
{
	public MessageDesc value[] = null;
	
	public MessageListHolder() {
	}
	public MessageListHolder(MessageDesc[] initial) {
		value = initial;
	}
	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = MessageListHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o) {
		MessageListHelper.write(o,value);
	}
	public TypeCode _type() {
		return MessageListHelper.type();
	}
}
