/*
 * Plain struct for one alarm occurrence: an alarm id string plus three time values. The times
 * travel as CORBA unsigned longs but are held in Java ints.
 */
package GNOME.Evolution.Calendar;

public final class CalAlarmInstance
	implements org.omg.CORBA.portable.IDLEntity
{
    public String auid = null;
    public int trigger = (int)0;
    public int occur_start = (int)0;
    public int occur_end = (int)0;

    public CalAlarmInstance ()
    {
    } // ctor

    public CalAlarmInstance (String _auid, int _trigger, int _occur_start, int _occur_end)
    {
        auid = _auid;
        trigger = _trigger;
        occur_start = _occur_start;
        occur_end = _occur_end;
    } // ctor

} // class CalAlarmInstance
