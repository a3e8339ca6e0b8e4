/*
 * Wraps a single SVPSegment for CORBA out and inout parameters; SVPSegmentHelper reads, writes and
 * describes it, and value stays null until it is set.
 */
package Bonobo.Canvas;

public final class SVPSegmentHolder
implements org.omg.CORBA.portable.Streamable
{
	public SVPSegment value = null;

	public SVPSegmentHolder()
	{
	}

	public SVPSegmentHolder(SVPSegment initialValue)
	{
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = SVPSegmentHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		SVPSegmentHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return SVPSegmentHelper.type();
	}
}
