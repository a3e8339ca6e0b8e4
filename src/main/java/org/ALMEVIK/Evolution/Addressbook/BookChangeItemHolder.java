package org.ALMEVIK.Evolution.Addressbook;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * This structure represents a specific change on a backend of an
 * addressbook.  It specifies if the change made to the contact is that it
 * was added, modified, or deleted, and the associated vcard for the
 * contact.
 * 
 */
public final class BookChangeItemHolder implements Streamable
{
  /**
   * Starts null, so calling _write before assigning a value passes null to the helper.
   */
  public BookChangeItem value = null;

  public BookChangeItemHolder ()
  {
  }

  public BookChangeItemHolder (BookChangeItem initialValue)
  {
    value = initialValue;
  }

  /**
   * Replaces value with whatever the helper reads; the earlier object is not updated in place.
   */
  public void _read (InputStream i)
  {
    value = BookChangeItemHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    BookChangeItemHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return BookChangeItemHelper.type ();
  }

}
