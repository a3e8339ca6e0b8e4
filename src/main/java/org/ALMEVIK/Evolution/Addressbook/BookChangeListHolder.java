/*
 * Wraps one array of contact change items so it can travel as a CORBA out or inout parameter; the
 * list helper reads and writes the whole array, and _type returns the helper's type code.
 */
package org.ALMEVIK.Evolution.Addressbook;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Sequence for holding BookChangeItems
 * 
 */
public final class BookChangeListHolder implements Streamable
{
  /**
   * Null until the constructor or _read assigns it.
   */
  public BookChangeItem[] value = null;

  public BookChangeListHolder ()
  {
  }

  public BookChangeListHolder (BookChangeItem[] initialValue)
  {
    value = initialValue;
  }

  public void _read (InputStream i)
  {
    value = BookChangeListHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    BookChangeListHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return BookChangeListHelper.type ();
  }

}
