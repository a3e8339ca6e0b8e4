/*
 * Carries a Print reference for out and inout parameters. _read, _write and _type each delegate to
 * PrintHelper, and _read replaces value.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class PrintHolder
	implements Streamable
{
	/**
	 * Stays null until the constructor or _read sets it.
	 */
	public Print value = null;
	public PrintHolder ()
	{
	}
	
	public PrintHolder (Print initialValue)
	{
		this.value = initialValue;
	}
	
	public void _read (final InputStream i)
	{
		value = PrintHelper.read(i);
	}
	
	public void _write (final OutputStream o)
	{
		PrintHelper.write(o,value);
	}
	
	public TypeCode _type ()
	{
		return PrintHelper.type();
	}
	
}
