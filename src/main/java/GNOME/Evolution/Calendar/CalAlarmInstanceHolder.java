/*
 * Streamable holder for one CalAlarmInstance struct, used where an operation passes it through an
 * out or inout parameter. Field-by-field marshalling and the TypeCode come from
 * CalAlarmInstanceHelper, and value stays null until set or read.
 */
package GNOME.Evolution.Calendar;

public final class CalAlarmInstanceHolder implements org.omg.CORBA.portable.Streamable
{
    public GNOME.Evolution.Calendar.CalAlarmInstance value = null;

    public CalAlarmInstanceHolder ()
    {
    }

    public CalAlarmInstanceHolder (GNOME.Evolution.Calendar.CalAlarmInstance initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = GNOME.Evolution.Calendar.CalAlarmInstanceHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        GNOME.Evolution.Calendar.CalAlarmInstanceHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return GNOME.Evolution.Calendar.CalAlarmInstanceHelper.type ();
    }

}
