/*
 * Holds one BookListener reference for CORBA in and out parameter passing. Reading, writing and
 * the TypeCode all come from BookListenerHelper, and value may stay null.
 */
package GNOME.Evolution.Addressbook;

// IDL:GNOME/Evolution/Addressbook/BookListener:1.0
public final class BookListenerHolder implements org.omg.CORBA.portable.Streamable 
{
    public BookListener value = null;
    public BookListenerHolder () 
    {
    }

    public BookListenerHolder (BookListener initial) 
    {
        value = initial;
    }

    public void _read (org.omg.CORBA.portable.InputStream i) 
    {
        // Replaces any earlier value with the narrowed reference decoded from the stream.
        value = BookListenerHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o) 
    {
        BookListenerHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type () 
    {
        return BookListenerHelper.type ();
    }

} // class BookListenerHolder
