/*
 * Streamable wrapper that lets an OpenStatus be passed as an out or inout value; the helper reads,
 * writes and describes the held code.
 */
package GNOME.Evolution.Calendar.ListenerPackage;

public final class OpenStatusHolder
    implements org.omg.CORBA.portable.Streamable
{
    public GNOME.Evolution.Calendar.ListenerPackage.OpenStatus value = null;

    public OpenStatusHolder()
    {
    }

    public OpenStatusHolder(GNOME.Evolution.Calendar.ListenerPackage.OpenStatus initialValue)
    {
        value = initialValue;
    }

    /**
     * Replaces value with the instance the helper decodes from the stream.
     */
    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = GNOME.Evolution.Calendar.ListenerPackage.OpenStatusHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        GNOME.Evolution.Calendar.ListenerPackage.OpenStatusHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return GNOME.Evolution.Calendar.ListenerPackage.OpenStatusHelper.type();
    }

}
