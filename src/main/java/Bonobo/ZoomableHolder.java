/*
 * Holds a Zoomable reference for out and inout arguments. _read, _write and _type go through
 * ZoomableHelper for marshalling and the TypeCode.
 */
package Bonobo;

//
//  Holding class
//
public final class ZoomableHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until the constructor or _read assigns it.
     */
    public Bonobo.Zoomable value = null;

    public ZoomableHolder ()
    {
    }

    public ZoomableHolder (Bonobo.Zoomable initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = Bonobo.ZoomableHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        Bonobo.ZoomableHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return Bonobo.ZoomableHelper.type ();
    }

} // class ZoomableHolder
