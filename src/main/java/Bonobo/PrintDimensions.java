/*
 * Holds a width and a height as doubles.
 */
package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

public final class PrintDimensions
	implements IDLEntity
{
	public PrintDimensions ()
	{
	}
	
	public PrintDimensions (
			double _width,
			double _height
	)
	{
		width = _width;
		height = _height;
	}
	
	/**
	 * Both default to 0.0 when the no-argument constructor is used.
	 */
	public double width = 0.0;
	public double height = 0.0;
}
