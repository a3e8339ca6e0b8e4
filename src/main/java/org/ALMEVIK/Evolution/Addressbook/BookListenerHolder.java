package org.ALMEVIK.Evolution.Addressbook;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * A BookListener represents a callback for receiving events for a particular
 * backend.  These events include asynchronous server responses, and other
 * events such as contact changes, etc.
 * 
 */
public final class BookListenerHolder implements Streamable
{
  /**
   * Starts null, so calling _write before assigning a value passes null to the helper.
   */
  public BookListener value = null;

  public BookListenerHolder ()
  {
  }

  public BookListenerHolder (BookListener initialValue)
  {
    value = initialValue;
  }

  public void _read (InputStream i)
  {
    // Replaces value with the narrowed reference, which is null when the stream holds a nil
    // reference.
    value = BookListenerHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    BookListenerHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return BookListenerHelper.type ();
  }

}
