package Brariro.Gdk;

public final class CrossingEventHolder implements org.omg.CORBA.portable.Streamable 
{
    public Brariro.Gdk.CrossingEvent value = null;

    public CrossingEventHolder()
    {
    }

    public CrossingEventHolder (Brariro.Gdk.CrossingEvent initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        value = Brariro.Gdk.CrossingEventHelper.read(istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        Brariro.Gdk.CrossingEventHelper.write(ostream,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Brariro.Gdk.CrossingEventHelper.type();
    }
}
