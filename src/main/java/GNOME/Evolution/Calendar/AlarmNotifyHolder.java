/*
 * Streamable holder for one AlarmNotify reference, used where an operation returns the reference
 * through an out or inout parameter. Reading, writing and the TypeCode all delegate to
 * AlarmNotifyHelper.
 */
package GNOME.Evolution.Calendar;

public final class AlarmNotifyHolder implements org.omg.CORBA.portable.Streamable
{
    public GNOME.Evolution.Calendar.AlarmNotify value = null;

    public AlarmNotifyHolder ()
    {
    }

    public AlarmNotifyHolder (GNOME.Evolution.Calendar.AlarmNotify initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = GNOME.Evolution.Calendar.AlarmNotifyHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        GNOME.Evolution.Calendar.AlarmNotifyHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return GNOME.Evolution.Calendar.AlarmNotifyHelper.type ();
    }

}
