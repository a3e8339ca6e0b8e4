/*
 * Carries a PersistStream reference for out and inout parameters. _read replaces value with a
 * reference read from the stream, _write sends the current value, and _type reports the TypeCode,
 * all through PersistStreamHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class PersistStreamHolder
	implements Streamable
{
	/**
	 * Stays null until the constructor or _read sets it.
	 */
	public PersistStream value = null;
	public PersistStreamHolder ()
	{
	}
	
	public PersistStreamHolder (PersistStream initialValue)
	{
		this.value = initialValue;
	}
	
	public void _read (final InputStream i)
	{
		value = PersistStreamHelper.read(i);
	}
	
	public void _write (final OutputStream o)
	{
		PersistStreamHelper.write(o,value);
	}
	
	public TypeCode _type ()
	{
		return PersistStreamHelper.type();
	}
	
}
