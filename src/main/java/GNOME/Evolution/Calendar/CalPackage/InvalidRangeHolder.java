/*
 * Holder that lets an InvalidRange exception be carried as an out or inout value; the helper
 * encodes, decodes and describes it.
 */
package GNOME.Evolution.Calendar.CalPackage;

public final class InvalidRangeHolder
    implements org.omg.CORBA.portable.Streamable
{
    public GNOME.Evolution.Calendar.CalPackage.InvalidRange value = null;

    public InvalidRangeHolder()
    {
    }

    public InvalidRangeHolder(GNOME.Evolution.Calendar.CalPackage.InvalidRange initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = GNOME.Evolution.Calendar.CalPackage.InvalidRangeHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        GNOME.Evolution.Calendar.CalPackage.InvalidRangeHelper.write(o,value);
    }

    /**
     * Returns the helper's TypeCode, so the ORB can describe the held value even while value is
     * null.
     */
    public org.omg.CORBA.TypeCode _type()
    {
        return GNOME.Evolution.Calendar.CalPackage.InvalidRangeHelper.type();
    }

}
