/*
 * Carries a BookView reference as a CORBA Streamable, leaving reading, writing and the TypeCode to
 * BookViewHelper; value is null unless set.
 */
package GNOME.Evolution.Addressbook;

final public class BookViewHolder
  implements org.omg.CORBA.portable.Streamable
{
  public BookView value = null;

  public BookViewHolder ()
    {
    }

  public BookViewHolder (BookView initial)
    {
      value = initial;
    }

  public void _read (org.omg.CORBA.portable.InputStream i)
    {
      // Overwrites any earlier value with the reference read from the stream.
      value = BookViewHelper.read (i);
    }

  public void _write (org.omg.CORBA.portable.OutputStream o)
    {
      BookViewHelper.write (o,value);
    }

  public org.omg.CORBA.TypeCode _type ()
    {
      return BookViewHelper.type ();
    }

}
