package Brariro;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ControlHolder
	implements Streamable
{
	public Brariro.Control value = null;

	public ControlHolder()
	{
	}

	public ControlHolder(Brariro.Control initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream input)
	{
		value = Brariro.ControlHelper.read(input);
	}

	public void _write(OutputStream output)
	{
		Brariro.ControlHelper.write(output, value);
	}

	public TypeCode _type()
	{
		return Brariro.ControlHelper.type();
	}

} // class ControlHolder
