/*
 * Holder that carries a StorageType through the ORB's streaming calls, reading into and writing
 * from its public value field with StorageTypeHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 *	Generated from IDL enum "StorageType"
 */

public final class StorageTypeHolder
	implements Streamable
{
	/**
	 * Starts null unless an initial value is given; _read replaces it with the instance read from
	 * the stream.
	 */
	public StorageType value = null;

	public StorageTypeHolder ()
	{
	}

	public StorageTypeHolder (StorageType initialValue)
	{
		value = initialValue;
	}

	public void _read (InputStream i)
	{
		value = StorageTypeHelper.read (i);
	}

	public void _write (OutputStream o)
	{
		StorageTypeHelper.write (o,value);
	}

	public TypeCode _type ()
	{
		return StorageTypeHelper.type ();
	}

} // class StorageTypeHolder
