package Brariro;

//
//  Holding class
//
public final class ZoomableHolder implements org.omg.CORBA.portable.Streamable
{
    public Brariro.Zoomable value = null;

    public ZoomableHolder ()
    {
    }

    public ZoomableHolder (Brariro.Zoomable initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = Brariro.ZoomableHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        Brariro.ZoomableHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return Brariro.ZoomableHelper.type ();
    }

} // class ZoomableHolder
