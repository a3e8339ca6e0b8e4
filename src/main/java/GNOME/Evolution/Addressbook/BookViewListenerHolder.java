/*
 * Carries a BookViewListener reference as a CORBA Streamable, leaving marshalling and the TypeCode
 * to BookViewListenerHelper; value starts null unless given.
 */
package GNOME.Evolution.Addressbook;

final public class BookViewListenerHolder
  implements org.omg.CORBA.portable.Streamable
{
  public BookViewListener value = null;

  public BookViewListenerHolder ()
    {
    }

  public BookViewListenerHolder (BookViewListener initial)
    {
      value = initial;
    }

  public void _read (org.omg.CORBA.portable.InputStream i)
    {
      // Replaces any earlier value with the reference read from the stream.
      value = BookViewListenerHelper.read (i);
    }

  public void _write (org.omg.CORBA.portable.OutputStream o)
    {
      BookViewListenerHelper.write (o,value);
    }

  public org.omg.CORBA.TypeCode _type ()
    {
      return BookViewListenerHelper.type ();
    }

}
