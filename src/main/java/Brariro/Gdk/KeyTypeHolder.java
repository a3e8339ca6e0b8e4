package Brariro.Gdk;

public final class KeyTypeHolder implements org.omg.CORBA.portable.Streamable 
{
    public Brariro.Gdk.KeyType value = null;

    public KeyTypeHolder()
    {
    }

    public KeyTypeHolder (Brariro.Gdk.KeyType initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = Brariro.Gdk.KeyTypeHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        Brariro.Gdk.KeyTypeHelper.write(ostream,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Brariro.Gdk.KeyTypeHelper.type();
    }
}
