/*
 * Streamable wrapper that holds a CouldNotCreate exception so it can pass as an out or inout
 * parameter; the helper does all encoding and decoding.
 */
package GNOME.Evolution.Calendar.CalPackage;

public final class CouldNotCreateHolder
    implements org.omg.CORBA.portable.Streamable
{
    public GNOME.Evolution.Calendar.CalPackage.CouldNotCreate value = null;

    public CouldNotCreateHolder()
    {
    }

    public CouldNotCreateHolder(GNOME.Evolution.Calendar.CalPackage.CouldNotCreate initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = GNOME.Evolution.Calendar.CalPackage.CouldNotCreateHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        // Passes value to the helper as it stands, so it is null unless it was set or read first.
        GNOME.Evolution.Calendar.CalPackage.CouldNotCreateHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return GNOME.Evolution.Calendar.CalPackage.CouldNotCreateHelper.type();
    }

}
