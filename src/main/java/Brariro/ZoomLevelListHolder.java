package Brariro;

//
//  Holding class
//
/**
*Floating point array of zoom levels.
*/
public final class ZoomLevelListHolder implements org.omg.CORBA.portable.Streamable
{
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
        value = Brariro.ZoomLevelListHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        Brariro.ZoomLevelListHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return Brariro.ZoomLevelListHelper.type ();
    }

} // class ZoomLevelListHolder
