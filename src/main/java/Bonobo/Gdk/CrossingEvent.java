/*
 * Plain data struct for a pointer crossing event. The no-argument constructor leaves type and mode
 * null and the rest zero or false; the other constructor copies every argument unchanged.
 */
package Bonobo.Gdk;

public final class CrossingEvent implements org.omg.CORBA.portable.IDLEntity
{
	public CrossType type = null;
	public int time = (int)0;
	public double x = 0.0;
	public double y = 0.0;
	public double x_root = 0.0;
	public double y_root = 0.0;
	public CrossMode mode = null;
	public boolean focus = false;
	public short state = (short)0;

	public CrossingEvent(){ }

	public CrossingEvent(CrossType _type, int _time, double _x, double _y, double _x_root, double _y_root, CrossMode _mode, boolean _focus, short _state)
	{
		this.type = _type;
		this.time = _time;
		this.x = _x;
		this.y = _y;
		this.x_root = _x_root;
		this.y_root = _y_root;
		this.mode = _mode;
		this.focus = _focus;
		this.state = _state;
	}

}
