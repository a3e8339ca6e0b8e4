/*
 * Holder that carries a ControlFrame reference through out and inout parameters; it delegates
 * reading, writing and type lookup to ControlFrameHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ControlFrameHolder
	implements Streamable
{
	/**
	 * Starts as null unless given to the constructor; _read replaces it with the reference read
	 * from the stream.
	 */
	public Bonobo.ControlFrame value = null;

	public ControlFrameHolder()
	{
	}

	public ControlFrameHolder(Bonobo.ControlFrame initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream input)
	{
		value = Bonobo.ControlFrameHelper.read(input);
	}

	public void _write(OutputStream output)
	{
		Bonobo.ControlFrameHelper.write(output, value);
	}

	public TypeCode _type()
	{
		return Bonobo.ControlFrameHelper.type();
	}

} // class ControlFrameHolder
