package Bonobo.UIContainerPackage;

//
//Helper class : holder for Insensitive
//
public final class InsensitiveHolder    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until a constructor or _read sets it; _write sends whatever it holds at that moment.
     */
    public Insensitive value = null;

    //
    // Default constructor
    //
    public InsensitiveHolder()
    {}

    //
    // Constructor with value initialisation
    //
    public InsensitiveHolder(final Insensitive initial)
    {
        value = initial;
    }

    //
    //Read from input stream
    //
    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        // Replaces the held exception with the one decoded from the stream.
        value = InsensitiveHelper.read(i);
    }

    //
    // Write to output stream
    //
    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        InsensitiveHelper.write(o, value);
    }

    //
    // Return type code
    //
    public org.omg.CORBA.TypeCode _type()
    {
        return InsensitiveHelper.type();
    }
}
