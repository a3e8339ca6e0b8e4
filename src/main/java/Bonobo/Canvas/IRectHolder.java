/*
 * Wraps an IRect for CORBA out and inout parameters, handing its marshalling and TypeCode to
 * IRectHelper.
 */
package Bonobo.Canvas;

public final class IRectHolder
implements org.omg.CORBA.portable.Streamable
{
	public IRect value = null;

	public IRectHolder()
	{
	}

	public IRectHolder(IRect initialValue)
	{
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = IRectHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		IRectHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return IRectHelper.type();
	}
}
