package GNOME.Evolution;

//
// Helper class : holder for Folder
//     IDL type  : "IDL:GNOME/Evolution/Folder:1.0"
//
//
public final class FolderHolder    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Holds a Folder for out and inout arguments; null until set by the constructor or by _read.
     */
    public Folder value = null;

    //
    // Default constructor
    //
    public FolderHolder()
    {}

    //
    // Constructor with value initialisation
    //
    public FolderHolder(final Folder initial)
    {
        value = initial;
    }

    //
    // Read from input stream
    //
    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        // Replaces the held value with a newly built Folder.
        value = FolderHelper.read(i);
    }

    //
    // Write to output stream
    //
    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        FolderHelper.write(o, value);
    }

    //
    // Return type code
    //
    public org.omg.CORBA.TypeCode _type()
    {
        return FolderHelper.type();
    }
}
