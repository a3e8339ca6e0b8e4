package Bonobo.UIComponentPackage;

//
// Helper class : holder for EventType
//
public final class EventTypeHolder    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until a constructor or _read sets it; _write sends whatever it holds at that moment.
     */
    public EventType value = null;

    //
    // Default constructor
    //
    public EventTypeHolder()
    {}

    //
    // Constructor with value initialisation
    //
    public EventTypeHolder(final EventType initial)
    {
        value = initial;
    }

    //
    // Read from input stream
    //
    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        // Replaces the held value with the one decoded from the stream.
        value = EventTypeHelper.read(i);
    }

    //
    // Write to output stream
    //
    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        EventTypeHelper.write(o, value);
    }

    //
    // Return type code
    //
    public org.omg.CORBA.TypeCode _type()
    {
        return EventTypeHelper.type();
    }

}
