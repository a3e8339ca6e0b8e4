package Brariro;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ControlFrameHolder
	implements Streamable
{
	public Brariro.ControlFrame value = null;

	public ControlFrameHolder()
	{
	}

	public ControlFrameHolder(Brariro.ControlFrame initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream input)
	{
		value = Brariro.ControlFrameHelper.read(input);
	}

	public void _write(OutputStream output)
	{
		Brariro.ControlFrameHelper.write(output, value);
	}

	public TypeCode _type()
	{
		return Brariro.ControlFrameHelper.type();
	}

} // class ControlFrameHolder
