package Bonobo.UIContainerPackage;

//
// Helper class : holder for MalformedXML
//
public final class MalformedXMLHolder    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until a constructor or _read sets it; _write sends whatever it holds at that moment.
     */
    public MalformedXML value = null;

    //
    // Default constructor
    //
    public MalformedXMLHolder()
    {}

    //
    // Constructor with value initialisation
    //
    public MalformedXMLHolder(final MalformedXML initial)
    {
        value = initial;
    }

    //
    // Read from input stream
    //
    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        // Replaces the held exception with the one decoded from the stream.
        value = MalformedXMLHelper.read(i);
    }

    //
    // Write to output stream
    //
    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        MalformedXMLHelper.write(o, value);
    }

    //
    // Return type code
    //
    public org.omg.CORBA.TypeCode _type()
    {
        return MalformedXMLHelper.type();
    }
}
