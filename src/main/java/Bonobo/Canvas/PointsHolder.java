/*
 * Wraps a Point array for CORBA out and inout parameters; PointsHelper marshals the whole sequence
 * and supplies its TypeCode.
 */
package Bonobo.Canvas;

public final class PointsHolder
implements org.omg.CORBA.portable.Streamable
{
	public Point[] value = null;

	public PointsHolder()
	{
	}

	public PointsHolder(Point[] initialValue)
	{
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = PointsHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		PointsHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return PointsHelper.type();
	}
}
