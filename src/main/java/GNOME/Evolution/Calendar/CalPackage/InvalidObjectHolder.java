/*
 * Streamable wrapper that holds an InvalidObject exception for out or inout passing, with reading,
 * writing and type lookup all handed to the helper.
 */
package GNOME.Evolution.Calendar.CalPackage;

public final class InvalidObjectHolder
    implements org.omg.CORBA.portable.Streamable
{
    public GNOME.Evolution.Calendar.CalPackage.InvalidObject value = null;

    public InvalidObjectHolder()
    {
    }

    public InvalidObjectHolder(GNOME.Evolution.Calendar.CalPackage.InvalidObject initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = GNOME.Evolution.Calendar.CalPackage.InvalidObjectHelper.read(i);
    }

    /**
     * Writes the current value, which is null when the holder was built empty and never read.
     */
    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        GNOME.Evolution.Calendar.CalPackage.InvalidObjectHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return GNOME.Evolution.Calendar.CalPackage.InvalidObjectHelper.type();
    }

}
