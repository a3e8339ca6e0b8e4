package Brariro;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class DynamicPathLoadResultHolder
	implements Streamable
{
	public Brariro.DynamicPathLoadResult value = null;

	public DynamicPathLoadResultHolder()
	{
	}

	public DynamicPathLoadResultHolder(Brariro.DynamicPathLoadResult initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream input)
	{
		value = Brariro.DynamicPathLoadResultHelper.read(input);
	}

	public void _write(OutputStream output)
	{
		Brariro.DynamicPathLoadResultHelper.write(output, value);
	}

	public TypeCode _type()
	{
		return Brariro.DynamicPathLoadResultHelper.type();
	}

} // class DynamicPathLoadResultHolder
