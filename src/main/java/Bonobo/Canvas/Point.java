/*
 * Plain IDL struct that holds two doubles, x and y, both defaulting to 0.
 */
package Bonobo.Canvas;

public final class Point
implements org.omg.CORBA.portable.IDLEntity
{
	public Point()
	{
	}

	public Point(
			double _x,
			double _y)
	{
		x = _x;
		y = _y;
	}

	public double x = (double)0;
	public double y = (double)0;
}
