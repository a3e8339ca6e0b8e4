/*
 * Wraps a Point for CORBA out and inout parameters, with PointHelper doing the stream reads, the
 * writes and the TypeCode.
 */
package Bonobo.Canvas;

public final class PointHolder
implements org.omg.CORBA.portable.Streamable
{
	public Point value = null;

	public PointHolder()
	{
	}

	public PointHolder(Point initialValue)
	{
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = PointHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		PointHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return PointHelper.type();
	}
}
