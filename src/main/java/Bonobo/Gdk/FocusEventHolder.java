/*
 * Streamable holder for a FocusEvent so it can be passed as an out or inout argument. _read,
 * _write and _type delegate to FocusEventHelper, and _read overwrites value.
 */
package Bonobo.Gdk;

public final class FocusEventHolder implements org.omg.CORBA.portable.Streamable 
{
    public Bonobo.Gdk.FocusEvent value = null;

    public FocusEventHolder()
    {
    }

    public FocusEventHolder (Bonobo.Gdk.FocusEvent initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = Bonobo.Gdk.FocusEventHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        Bonobo.Gdk.FocusEventHelper.write(ostream,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Bonobo.Gdk.FocusEventHelper.type();
    }
}
