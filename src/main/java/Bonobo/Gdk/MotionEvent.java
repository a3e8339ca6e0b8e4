/*
 * Data struct for a motion event: time, window and root coordinates, pressure, tilt, state and a
 * hint flag. The full constructor sets all ten fields in declared order, and the no-arg one leaves
 * them at zero or false.
 */
package Bonobo.Gdk;

public final class MotionEvent implements org.omg.CORBA.portable.IDLEntity 
{
    public int time = 0;
    public double x = 0.0;
    public double y = 0.0;
    public double x_root = 0.0;
    public double y_root = 0.0;
    public double pressure = 0.0;
    public double xtilt = 0.0;
    public double ytilt = 0.0;
    /**
     * state is an int here, while CrossingEvent and KeyEvent carry state as a short.
     */
    public int state = 0;
    public boolean is_hint = false;

    public MotionEvent()
    {
    }

    public MotionEvent(int _time, double _x, double _y, double _x_root, double _y_root, double _pressure, double _xtilt, double _ytilt, int _state, boolean _is_hint)
    {
        time = _time;
        x = _x;
        y = _y;
        x_root = _x_root;
        y_root = _y_root;
        pressure = _pressure;
        xtilt = _xtilt;
        ytilt = _ytilt;
        state = _state;
        is_hint = _is_hint;
    }
}
