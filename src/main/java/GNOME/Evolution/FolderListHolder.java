package GNOME.Evolution;

//
//Helper class : holder for FolderList
//
public final class FolderListHolder    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Holds the FolderList sequence for out and inout arguments; null until set or read.
     */
    public Folder[] value = null;

    //
    //Default constructor
    //
    public FolderListHolder()
    {}

    //
    //Constructor with value initialisation
    //
    public FolderListHolder(final Folder[] initial)
    {
        value = initial;
    }

    //
    // Read from input stream
    //
    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        // Replaces any previous array rather than filling it.
        value = FolderListHelper.read(i);
    }

    //
    // Write to output stream
    //
    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        FolderListHelper.write(o, value);
    }

    //
    // Return type code
    //
    public org.omg.CORBA.TypeCode _type()
    {
        return FolderListHelper.type();
    }
}
