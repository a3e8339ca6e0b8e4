/*
 * Streamable holder for a KeyType, used for out and inout arguments. _read, _write and _type
 * delegate to KeyTypeHelper, and _read replaces value with the decoded enum.
 */
package Bonobo.Gdk;

public final class KeyTypeHolder implements org.omg.CORBA.portable.Streamable 
{
    public Bonobo.Gdk.KeyType value = null;

    public KeyTypeHolder()
    {
    }

    public KeyTypeHolder (Bonobo.Gdk.KeyType initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = Bonobo.Gdk.KeyTypeHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        Bonobo.Gdk.KeyTypeHelper.write(ostream,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Bonobo.Gdk.KeyTypeHelper.type();
    }
}
