package Bonobo.UIContainerPackage;

//
// Helper class : holder for NonExistentAttr
//
public final class NonExistentAttrHolder    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until a constructor or _read sets it; _write sends whatever it holds at that moment.
     */
    public NonExistentAttr value = null;

    //
    // Default constructor
    //
    public NonExistentAttrHolder()
    {}

    //
    // Constructor with value initialisation
    //
    public NonExistentAttrHolder(final NonExistentAttr initial)
    {
        value = initial;
    }

    //
    // Read from input stream
    //
    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        // Replaces the held exception with the one decoded from the stream.
        value = NonExistentAttrHelper.read(i);
    }

    //
    // Write to output stream
    //
    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        NonExistentAttrHelper.write(o, value);
    }

    //
    // Return type code
    //
    public org.omg.CORBA.TypeCode _type()
    {
        return NonExistentAttrHelper.type();
    }
} // class NonExistentAttrHolder
