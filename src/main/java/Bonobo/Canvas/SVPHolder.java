/*
 * Wraps an SVPSegment array for CORBA out and inout parameters; SVPHelper marshals it as one unit
 * and supplies its TypeCode.
 */
package Bonobo.Canvas;

public final class SVPHolder
implements org.omg.CORBA.portable.Streamable
{
	public SVPSegment[] value = null;

	public SVPHolder()
	{
	}

	public SVPHolder(SVPSegment[] initialValue)
	{
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = SVPHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		SVPHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return SVPHelper.type();
	}
}
