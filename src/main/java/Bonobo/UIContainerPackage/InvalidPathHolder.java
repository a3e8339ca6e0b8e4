package Bonobo.UIContainerPackage;

//
// Helper class : holder for InvalidPath
//
public final class InvalidPathHolder    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until a constructor or _read sets it; _write sends whatever it holds at that moment.
     */
    public InvalidPath value = null;

    //
    // Default constructor
    //
    public InvalidPathHolder()
    {}

    //
    // Constructor with value initialisation
    //
    public InvalidPathHolder(final InvalidPath initial)
    {
        value = initial;
    }

    //
    // Read from input stream
    //
    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        // Replaces the held exception with the one decoded from the stream.
        value = InvalidPathHelper.read(i);
    }

    //
    // Write to output stream
    //
    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        InvalidPathHelper.write(o, value);
    }

    //
    // Return type code
    //
    public org.omg.CORBA.TypeCode _type()
    {
        return InvalidPathHelper.type();
    }

}
