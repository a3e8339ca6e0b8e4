/*
 * Carries a PersistStorage reference for out and inout parameters. _read replaces value with a
 * reference read from the stream, _write sends the current value, and _type reports the TypeCode.
 * All three go through PersistStorageHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class PersistStorageHolder
	implements Streamable
{
	/**
	 * Stays null until the constructor or _read sets it.
	 */
	public PersistStorage value = null;
	public PersistStorageHolder ()
	{
	}
	
	public PersistStorageHolder (PersistStorage initialValue)
	{
		this.value = initialValue;
	}
	
	public void _read (final InputStream i)
	{
		value = PersistStorageHelper.read(i);
	}
	
	public void _write (final OutputStream o)
	{
		PersistStorageHelper.write(o,value);
	}
	
	public TypeCode _type ()
	{
		return PersistStorageHelper.type();
	}
	
}
