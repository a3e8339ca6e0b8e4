/*
 * Holds a string array for CORBA out and inout parameters, reading, writing and typing it through
 * StringListHelper; `value` is null until it is set or read.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class StringListHolder implements Streamable
{
	public String[] value = null;

	public StringListHolder(){}

	public StringListHolder(final String[] initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream i)
	{
		value = StringListHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		StringListHelper.write(o,value);
	}

	public TypeCode _type()
	{
		return StringListHelper.type();
	}
}
