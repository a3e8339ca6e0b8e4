/*
 * Streamable wrapper that lets a Busy exception travel as an out or inout value; the helper's
 * stream codec reads and writes it.
 */
package GNOME.Evolution.Calendar.CalPackage;

public final class BusyHolder
    implements org.omg.CORBA.portable.Streamable
{
    public GNOME.Evolution.Calendar.CalPackage.Busy value = null;

    public BusyHolder()
    {
    }

    public BusyHolder(GNOME.Evolution.Calendar.CalPackage.Busy initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        // Replaces any earlier value with the exception decoded from the stream.
        value = GNOME.Evolution.Calendar.CalPackage.BusyHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        GNOME.Evolution.Calendar.CalPackage.BusyHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return GNOME.Evolution.Calendar.CalPackage.BusyHelper.type();
    }

}
