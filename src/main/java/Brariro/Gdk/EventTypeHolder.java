package Brariro.Gdk;

public final class EventTypeHolder implements org.omg.CORBA.portable.Streamable 
{
    public Brariro.Gdk.EventType value = null;

    public EventTypeHolder()
    {
    }

    public EventTypeHolder (Brariro.Gdk.EventType initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = Brariro.Gdk.EventTypeHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        Brariro.Gdk.EventTypeHelper.write(ostream,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Brariro.Gdk.EventTypeHelper.type();
    }
}
