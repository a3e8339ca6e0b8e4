package GNOME.Evolution;

//
// Helper class : holder for AnimatedIcon
//
public final class AnimatedIconHolder    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Stays null until set or read; _write passes whatever is here to AnimatedIconHelper, so a
     * holder used as an out argument must be filled first.
     */
    public Icon[] value = null;

    //
    // Default constructor
    //
    public AnimatedIconHolder()
    {}

    //
    // Constructor with value initialisation
    //
    public AnimatedIconHolder(final Icon[] initial)
    {
        value = initial;
    }

    //
    // Read from input stream
    //
    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        // Replaces any previous array rather than filling it.
        value = AnimatedIconHelper.read(i);
    }

    //
    // Write to output stream
    //
    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        AnimatedIconHelper.write(o, value);
    }

    //
    // Return type code
    //
    public org.omg.CORBA.TypeCode _type()
    {
        return AnimatedIconHelper.type();
    }
}
