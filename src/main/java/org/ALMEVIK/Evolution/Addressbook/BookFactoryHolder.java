/*
 * Carries one backend factory reference for CORBA out and inout parameters and marshals it through
 * the factory helper, so a value read back is already narrowed or null.
 */
package org.ALMEVIK.Evolution.Addressbook;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * A BookFactory represents one backend in the addressbook system.
 * 
 */
public final class BookFactoryHolder implements Streamable
{
  /**
   * Null until the constructor or _read assigns it.
   */
  public BookFactory value = null;

  public BookFactoryHolder ()
  {
  }

  public BookFactoryHolder (BookFactory initialValue)
  {
    value = initialValue;
  }

  public void _read (InputStream i)
  {
    value = BookFactoryHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    BookFactoryHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return BookFactoryHelper.type ();
  }

}
