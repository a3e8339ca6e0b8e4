/*
 * Holds a float array of zoom levels so it can be passed as an out or inout argument. _read and
 * _write leave the marshalling to ZoomLevelListHelper, and _type reports the TypeCode that
 * ZoomLevelListHelper gives.
 */
package Bonobo;

//
//  Holding class
//
/**
*Floating point array of zoom levels.
*/
public final class ZoomLevelListHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until the constructor or _read sets it; _read replaces the whole array.
     */
    public float[] value = null;

    public ZoomLevelListHolder ()
    {
    }

    public ZoomLevelListHolder (float[] initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = Bonobo.ZoomLevelListHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        Bonobo.ZoomLevelListHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return Bonobo.ZoomLevelListHelper.type ();
    }

} // class ZoomLevelListHolder
