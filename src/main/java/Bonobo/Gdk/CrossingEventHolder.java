/*
 * Wraps a CrossingEvent in a Streamable so it can travel as an out or inout argument. _read,
 * _write and _type all delegate to CrossingEventHelper, and _read replaces value with a newly
 * decoded object.
 */
package Bonobo.Gdk;

public final class CrossingEventHolder implements org.omg.CORBA.portable.Streamable 
{
    public Bonobo.Gdk.CrossingEvent value = null;

    public CrossingEventHolder()
    {
    }

    public CrossingEventHolder (Bonobo.Gdk.CrossingEvent initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = Bonobo.Gdk.CrossingEventHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        Bonobo.Gdk.CrossingEventHelper.write(ostream,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Bonobo.Gdk.CrossingEventHelper.type();
    }
}
