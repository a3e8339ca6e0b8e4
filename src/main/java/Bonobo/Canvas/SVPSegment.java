/*
 * IDL struct for one segment: an up flag, a DRect bounding box and a Point array, the last two
 * null by default.
 */
package Bonobo.Canvas;

public final class SVPSegment
implements org.omg.CORBA.portable.IDLEntity
{
	public SVPSegment()
	{
	}

	public SVPSegment(
			boolean _up,
			DRect _bbox,
			Point[] _points)
	{
		up = _up;
		bbox = _bbox;
		points = _points;
	}

	public boolean up = (boolean)false;
	public DRect bbox = null;
	public Point[] points = null;
}
