/*
 * Streamable holder for a KeyEvent, used for out and inout arguments. _read, _write and _type
 * delegate to KeyEventHelper, and _read replaces value with a new object.
 */
package Bonobo.Gdk;

public final class KeyEventHolder implements org.omg.CORBA.portable.Streamable 
{
    public Bonobo.Gdk.KeyEvent value = null;

    public KeyEventHolder()
    {
    }

    public KeyEventHolder (Bonobo.Gdk.KeyEvent initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = Bonobo.Gdk.KeyEventHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        Bonobo.Gdk.KeyEventHelper.write(ostream,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Bonobo.Gdk.KeyEventHelper.type();
    }
}
