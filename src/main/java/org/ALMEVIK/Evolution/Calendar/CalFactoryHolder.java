/*
 * Mutable box holding a CalFactory reference for out and inout parameters. Reading, writing and
 * the type code are all delegated to CalFactoryHelper.
 */
package org.ALMEVIK.Evolution.Calendar;

public final class CalFactoryHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until set by a constructor, by _read or directly, since the field is public.
   */
  public org.ALMEVIK.Evolution.Calendar.CalFactory value = null;

  public CalFactoryHolder ()
  {
  }

  public CalFactoryHolder (org.ALMEVIK.Evolution.Calendar.CalFactory initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces the held reference with the narrowed one read from the stream, which may be null.
    value = org.ALMEVIK.Evolution.Calendar.CalFactoryHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.ALMEVIK.Evolution.Calendar.CalFactoryHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.ALMEVIK.Evolution.Calendar.CalFactoryHelper.type ();
  }

} // class CalFactoryHolder
