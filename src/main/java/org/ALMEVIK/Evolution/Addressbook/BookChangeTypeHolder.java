/*
 * Carries one change type value for CORBA out and inout parameters; reading and writing are left
 * to the change type helper, and _type returns that helper's type code.
 */
package org.ALMEVIK.Evolution.Addressbook;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Values denoting the type of a particular contact change in a backend.
 * 
 */
public final class BookChangeTypeHolder implements Streamable
{
  /**
   * Null until the constructor or _read assigns it.
   */
  public BookChangeType value = null;

  public BookChangeTypeHolder ()
  {
  }

  public BookChangeTypeHolder (BookChangeType initialValue)
  {
    value = initialValue;
  }

  public void _read (InputStream i)
  {
    value = BookChangeTypeHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    BookChangeTypeHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return BookChangeTypeHelper.type ();
  }

}
