/*
 * Wraps an Event union in a Streamable for out and inout arguments. Reading, writing and the
 * TypeCode all delegate to EventHelper, and _read replaces value with a newly decoded union.
 */
package Bonobo.Gdk;

public final class EventHolder implements org.omg.CORBA.portable.Streamable 
{
    public Bonobo.Gdk.Event value = null;

    public EventHolder()
    {
    }

    public EventHolder (Bonobo.Gdk.Event initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = Bonobo.Gdk.EventHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        Bonobo.Gdk.EventHelper.write(ostream,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Bonobo.Gdk.EventHelper.type();
    }
}
