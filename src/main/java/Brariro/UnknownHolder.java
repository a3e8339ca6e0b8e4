package Brariro;

//
//  Holding class
//
public final class UnknownHolder implements org.omg.CORBA.portable.Streamable
{
    public Brariro.Unknown value = null;

    public UnknownHolder ()
    {
    }

    public UnknownHolder (Brariro.Unknown initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = Brariro.UnknownHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        Brariro.UnknownHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return Brariro.UnknownHelper.type ();
    }

} // class UnknownHolder
