/*
 * Streamable container for a single Book reference, used where the ORB reads or writes a value in
 * place. Each method defers to BookHelper.
 */
package GNOME.Evolution.Addressbook;

// IDL:GNOME/Evolution/Addressbook/Book:1.0
public final class BookHolder implements org.omg.CORBA.portable.Streamable 
{
    public Book value = null;
    public BookHolder () 
    {
    }

    public BookHolder (Book initial) 
    {
        value = initial;
    }

    public void _read (org.omg.CORBA.portable.InputStream i) 
    {
        // The value read here is already narrowed, so a reference that is not a Book fails with
        // BAD_PARAM.
        value = BookHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o) 
    {
        BookHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type () 
    {
        return BookHelper.type ();
    }

} // class BookHolder
