package Brariro;

//
//  Holding class
//
public final class ZoomableFrameHolder implements org.omg.CORBA.portable.Streamable
{
    public Brariro.ZoomableFrame value = null;

    public ZoomableFrameHolder ()
    {
    }

    public ZoomableFrameHolder (Brariro.ZoomableFrame initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = Brariro.ZoomableFrameHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        Brariro.ZoomableFrameHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return Brariro.ZoomableFrameHelper.type ();
    }

} // class ZoomableFrameHolder
