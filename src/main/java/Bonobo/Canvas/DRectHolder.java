/*
 * Wraps a DRect for CORBA out and inout parameters, handing its marshalling and TypeCode to
 * DRectHelper.
 */
package Bonobo.Canvas;

public final class DRectHolder
implements org.omg.CORBA.portable.Streamable
{
	public DRect value = null;

	public DRectHolder()
	{
	}

	public DRectHolder(DRect initialValue)
	{
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = DRectHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		DRectHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return DRectHelper.type();
	}
}
