/*
 * Plain data struct for a pointer button event with public fields. The no-argument constructor
 * leaves type null and every number zero; the other constructor copies each argument unchanged.
 */
package Bonobo.Gdk;

public final class ButtonEvent implements org.omg.CORBA.portable.IDLEntity
{
	public ButtonType type = null;
	public int time = (int)0;
	public double x = 0.0;
	public double y = 0.0;
	public double x_root = 0.0;
	public double y_root = 0.0;
	public short button = (short)0;

	public ButtonEvent(){ }

	public ButtonEvent(ButtonType _type, int _time, double _x, double _y, double _x_root, double _y_root, short _button)
	{
		this.type = _type;
		this.time = _time;
		this.x = _x;
		this.y = _y;
		this.x_root = _x_root;
		this.y_root = _y_root;
		this.button = _button;
	}

}
