/*
 * Holder that carries a Stream object reference through the ORB's streaming calls. _read replaces
 * value from the stream, and _write writes the current value through StreamHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 *	Generated from IDL interface "Stream"
 */

public final class StreamHolder
	implements Streamable
{
	public Stream value = null;

	public StreamHolder ()
	{
	}

	public StreamHolder (Stream initialValue)
	{
		value = initialValue;
	}

	public void _read (InputStream i)
	{
		value = StreamHelper.read (i);
	}

	public void _write (OutputStream o)
	{
		StreamHelper.write (o,value);
	}

	public TypeCode _type ()
	{
		return StreamHelper.type ();
	}

} // class StreamHolder
