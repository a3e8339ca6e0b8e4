package Brariro.Gdk;

public final class KeyEventHolder implements org.omg.CORBA.portable.Streamable 
{
    public Brariro.Gdk.KeyEvent value = null;

    public KeyEventHolder()
    {
    }

    public KeyEventHolder (Brariro.Gdk.KeyEvent initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = Brariro.Gdk.KeyEventHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        Brariro.Gdk.KeyEventHelper.write(ostream,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Brariro.Gdk.KeyEventHelper.type();
    }
}
