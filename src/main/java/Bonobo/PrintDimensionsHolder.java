/*
 * Carries a PrintDimensions value for out and inout parameters. _read replaces value with one read
 * from the stream, _write sends the current value, and _type reports the TypeCode, all through
 * PrintDimensionsHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class PrintDimensionsHolder
	implements Streamable
{
	/**
	 * Stays null until the constructor or _read sets it.
	 */
	public PrintDimensions value = null;
	public PrintDimensionsHolder ()
	{
	}
	
	public PrintDimensionsHolder (PrintDimensions initialValue)
	{
		this.value = initialValue;
	}
	
	public void _read (final InputStream i)
	{
		value = PrintDimensionsHelper.read(i);
	}
	
	public void _write (final OutputStream o)
	{
		PrintDimensionsHelper.write(o,value);
	}
	
	public TypeCode _type ()
	{
		return PrintDimensionsHelper.type();
	}
	
}
