/*
 * Holder that lets a SetModeStatus travel as an out or inout parameter, with the helper converting
 * it to and from streams.
 */
package GNOME.Evolution.Calendar.ListenerPackage;

public final class SetModeStatusHolder
    implements org.omg.CORBA.portable.Streamable
{
    public GNOME.Evolution.Calendar.ListenerPackage.SetModeStatus value = null;

    public SetModeStatusHolder()
    {
    }

    public SetModeStatusHolder(GNOME.Evolution.Calendar.ListenerPackage.SetModeStatus initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = GNOME.Evolution.Calendar.ListenerPackage.SetModeStatusHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        // Writes value as it stands; it is null until the value is set or read.
        GNOME.Evolution.Calendar.ListenerPackage.SetModeStatusHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return GNOME.Evolution.Calendar.ListenerPackage.SetModeStatusHelper.type();
    }

}
