package org.ALMEVIK.Evolution.Addressbook;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * A Book is the remote reference to the backend for an addressbook.  Use it
 * to perform operations on a set of contacts (such as deleting, modifying,
 * adding, etc.), or to acquire a view of a collection of contacts that match
 * a certain search criteria.
 * 
 */
public final class BookHolder implements Streamable
{
  /**
   * Starts null, so calling _write before assigning a value passes null to the helper.
   */
  public Book value = null;

  public BookHolder ()
  {
  }

  public BookHolder (Book initialValue)
  {
    value = initialValue;
  }

  public void _read (InputStream i)
  {
    // Replaces value with the narrowed reference, which is null when the stream holds a nil
    // reference.
    value = BookHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    BookHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return BookHelper.type ();
  }

}
