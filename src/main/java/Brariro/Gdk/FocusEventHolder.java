package Brariro.Gdk;

public final class FocusEventHolder implements org.omg.CORBA.portable.Streamable 
{
    public Brariro.Gdk.FocusEvent value = null;

    public FocusEventHolder()
    {
    }

    public FocusEventHolder (Brariro.Gdk.FocusEvent initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = Brariro.Gdk.FocusEventHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        Brariro.Gdk.FocusEventHelper.write(ostream,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Brariro.Gdk.FocusEventHelper.type();
    }
}
