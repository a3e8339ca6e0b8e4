package Brariro;

//
//  Holding class
//
/**
*Names for an array of zoom levels.
*/
public final class ZoomLevelNameListHolder implements org.omg.CORBA.portable.Streamable
{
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
        value = Brariro.ZoomLevelNameListHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        Brariro.ZoomLevelNameListHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return Brariro.ZoomLevelNameListHelper.type ();
    }

} // class ZoomLevelNameListHolder
