/*
 * Holder that passes a Gdk EventType as an out or inout CORBA argument; reading, writing and the
 * type code are all delegated to EventTypeHelper.
 */
package Bonobo.Gdk;

public final class EventTypeHolder implements org.omg.CORBA.portable.Streamable 
{
    /**
     * Null until a constructor or _read sets it.
     */
    public Bonobo.Gdk.EventType value = null;

    public EventTypeHolder()
    {
    }

    public EventTypeHolder (Bonobo.Gdk.EventType initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = Bonobo.Gdk.EventTypeHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        Bonobo.Gdk.EventTypeHelper.write(ostream,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Bonobo.Gdk.EventTypeHelper.type();
    }
}
