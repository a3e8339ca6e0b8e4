/*
 * Holder that carries a DynamicPathLoadResult through out and inout parameters. It reads, writes
 * and reports its type through DynamicPathLoadResultHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class DynamicPathLoadResultHolder
	implements Streamable
{
	/**
	 * Null until set by the constructor or by _read; _write passes the current value to the helper
	 * as is.
	 */
	public Bonobo.DynamicPathLoadResult value = null;

	public DynamicPathLoadResultHolder()
	{
	}

	public DynamicPathLoadResultHolder(Bonobo.DynamicPathLoadResult initialValue)
	{
		value = initialValue;
	}

	/**
	 * Replaces value with the instance read from the stream.
	 */
	public void _read(InputStream input)
	{
		value = Bonobo.DynamicPathLoadResultHelper.read(input);
	}

	public void _write(OutputStream output)
	{
		Bonobo.DynamicPathLoadResultHelper.write(output, value);
	}

	public TypeCode _type()
	{
		return Bonobo.DynamicPathLoadResultHelper.type();
	}

} // class DynamicPathLoadResultHolder
