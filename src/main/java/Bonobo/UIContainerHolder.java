/*
 * Holds a UIContainer reference for CORBA out and inout parameters, marshalling and typing it
 * through UIContainerHelper; `value` stays null until it is set or read from a stream.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class UIContainerHolder implements Streamable
{
	public UIContainer value = null;

	public UIContainerHolder(){}

	public UIContainerHolder(final UIContainer initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream i)
	{
		value = UIContainerHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		UIContainerHelper.write(o,value);
	}

	public TypeCode _type()
	{
		return UIContainerHelper.type();
	}
}
