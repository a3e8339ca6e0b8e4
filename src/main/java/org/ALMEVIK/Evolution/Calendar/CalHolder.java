/*
 * Mutable box for a Cal reference used as an out or inout value. Stream reading, stream writing
 * and the type code all go through CalHelper.
 */
package org.ALMEVIK.Evolution.Calendar;

public final class CalHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until a constructor, _read or a direct assignment sets it.
   */
  public org.ALMEVIK.Evolution.Calendar.Cal value = null;

  public CalHolder ()
  {
  }

  public CalHolder (org.ALMEVIK.Evolution.Calendar.Cal initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Overwrites the held value with the narrowed reference decoded from the stream; the result
    // can be null.
    value = org.ALMEVIK.Evolution.Calendar.CalHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.ALMEVIK.Evolution.Calendar.CalHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.ALMEVIK.Evolution.Calendar.CalHelper.type ();
  }

} // class CalHolder
