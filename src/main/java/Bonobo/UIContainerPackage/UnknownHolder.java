package Bonobo.UIContainerPackage;

//
// Helper class : holder for Unknown
//
public final class UnknownHolder    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until a constructor or _read sets it; _write sends whatever it holds at that moment.
     */
    public Unknown value = null;

    //
    // Default constructor
    //
    public UnknownHolder()
    {}

    //
    // Constructor with value initialisation
    //
    public UnknownHolder(final Unknown initial)
    {
        value = initial;
    }

    //
    // Read from input stream
    //
    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        // Replaces the held exception with the one decoded from the stream.
        value = UnknownHelper.read(i);
    }

    //
    // Write to output stream
    //
    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        UnknownHelper.write(o, value);
    }

    //
    // Return type code
    //
    public org.omg.CORBA.TypeCode _type()
    {
        return UnknownHelper.type();
    }
}
