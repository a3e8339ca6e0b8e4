/*
 * Holds an array of zoom level name strings for out and inout arguments. _read, _write and _type
 * all go through ZoomLevelNameListHelper, so the wire format is set there.
 */
package Bonobo;

//
//  Holding class
//
/**
*Names for an array of zoom levels.
*/
public final class ZoomLevelNameListHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until set by the constructor or replaced by _read.
     */
    public String[] value = null;

    public ZoomLevelNameListHolder ()
    {
    }

    public ZoomLevelNameListHolder (String[] initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = Bonobo.ZoomLevelNameListHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        Bonobo.ZoomLevelNameListHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return Bonobo.ZoomLevelNameListHelper.type ();
    }

} // class ZoomLevelNameListHolder
