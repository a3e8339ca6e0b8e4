/*
 * Holder that carries a Control reference through out and inout parameters; reading, writing and
 * type lookup all go through ControlHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ControlHolder
	implements Streamable
{
	/**
	 * Null until set by the constructor or filled in by _read from the stream.
	 */
	public Bonobo.Control value = null;

	public ControlHolder()
	{
	}

	public ControlHolder(Bonobo.Control initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream input)
	{
		value = Bonobo.ControlHelper.read(input);
	}

	public void _write(OutputStream output)
	{
		Bonobo.ControlHelper.write(output, value);
	}

	public TypeCode _type()
	{
		return Bonobo.ControlHelper.type();
	}

} // class ControlHolder
