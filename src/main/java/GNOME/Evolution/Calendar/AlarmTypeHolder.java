/*
 * Streamable holder for one AlarmType, for out and inout parameters. It delegates reading, writing
 * and the TypeCode to AlarmTypeHelper, and its value stays null until set or read.
 */
package GNOME.Evolution.Calendar;

public final class AlarmTypeHolder implements org.omg.CORBA.portable.Streamable
{
    public GNOME.Evolution.Calendar.AlarmType value = null;

    public AlarmTypeHolder ()
    {
    }

    public AlarmTypeHolder (GNOME.Evolution.Calendar.AlarmType initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = GNOME.Evolution.Calendar.AlarmTypeHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        GNOME.Evolution.Calendar.AlarmTypeHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return GNOME.Evolution.Calendar.AlarmTypeHelper.type ();
    }

}
