package Brariro.Gdk;

public final class EventHolder implements org.omg.CORBA.portable.Streamable 
{
    public Brariro.Gdk.Event value = null;

    public EventHolder()
    {
    }

    public EventHolder (Brariro.Gdk.Event initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = Brariro.Gdk.EventHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        Brariro.Gdk.EventHelper.write(ostream,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Brariro.Gdk.EventHelper.type();
    }
}
