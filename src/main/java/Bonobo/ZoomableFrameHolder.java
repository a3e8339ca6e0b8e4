/*
 * Holds a ZoomableFrame reference for out and inout arguments. _read, _write and _type go through
 * ZoomableFrameHelper, which reads and writes the reference.
 */
package Bonobo;

//
//  Holding class
//
public final class ZoomableFrameHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until the constructor or _read assigns it.
     */
    public Bonobo.ZoomableFrame value = null;

    public ZoomableFrameHolder ()
    {
    }

    public ZoomableFrameHolder (Bonobo.ZoomableFrame initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = Bonobo.ZoomableFrameHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        Bonobo.ZoomableFrameHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return Bonobo.ZoomableFrameHelper.type ();
    }

} // class ZoomableFrameHolder
