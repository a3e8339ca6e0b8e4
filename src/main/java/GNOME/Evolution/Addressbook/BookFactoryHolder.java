/*
 * Streamable wrapper that carries a BookFactory where the CORBA runtime needs a mutable slot.
 * _read and _write hand the work to BookFactoryHelper, and value starts null unless a constructor
 * sets it.
 */
package GNOME.Evolution.Addressbook;

// IDL:GNOME/Evolution/Addressbook/BookFactory:1.0
public final class BookFactoryHolder implements org.omg.CORBA.portable.Streamable 
{
    public BookFactory value = null;
    public BookFactoryHolder () 
    {
    }

    public BookFactoryHolder (BookFactory initial) 
    {
        value = initial;
    }

    public void _read (org.omg.CORBA.portable.InputStream i) 
    {
        value = BookFactoryHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o) 
    {
        BookFactoryHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type () 
    {
        return BookFactoryHelper.type ();
    }

} // class BookFactoryHolder
