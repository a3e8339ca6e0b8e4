package GNOME.Evolution;

//
// Helper class : holder for FolderSelectionListener
//     IDL type  : "IDL:GNOME/Evolution/FolderSelectionListener:1.0"
//
//
public final class FolderSelectionListenerHolder    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Holds a listener object reference for out and inout arguments; null until set by the
     * constructor or by _read.
     */
    public FolderSelectionListener value = null;

    //
    // Default constructor
    //
    public FolderSelectionListenerHolder()
    {}

    //
    // Constructor with value initialisation
    //
    public FolderSelectionListenerHolder(final FolderSelectionListener initial)
    {
        value = initial;
    }

    //
    // Read from input stream
    //
    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        // Unmarshalling goes through FolderSelectionListenerHelper.read, so the held value is
        // whatever reference that returns.
        value = FolderSelectionListenerHelper.read(i);
    }

    //
    // Write to output stream
    //
    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        FolderSelectionListenerHelper.write(o, value);
    }

    //
    // Return type code
    //
    public org.omg.CORBA.TypeCode _type()
    {
        return FolderSelectionListenerHelper.type();
    }
} // class FolderSelectionListenerHolder
