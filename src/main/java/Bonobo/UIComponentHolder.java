/*
 * Holds a UIComponent reference for CORBA out and inout parameters, marshalling and typing it
 * through UIComponentHelper; `value` stays null until it is set or read from a stream.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class UIComponentHolder implements Streamable
{
	public UIComponent value = null;

	public UIComponentHolder(){}

	public UIComponentHolder(final UIComponent initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream i)
	{
		value = UIComponentHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		UIComponentHelper.write(o,value);
	}

	public TypeCode _type()
	{
		return UIComponentHelper.type();
	}
}
