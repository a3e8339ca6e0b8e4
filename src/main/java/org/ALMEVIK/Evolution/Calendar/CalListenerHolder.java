/*
 * Mutable box for a CalListener reference passed as an out or inout value. All stream handling and
 * the type code are delegated to CalListenerHelper.
 */
package org.ALMEVIK.Evolution.Calendar;

public final class CalListenerHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until set by a constructor, by _read or directly through the public field.
   */
  public org.ALMEVIK.Evolution.Calendar.CalListener value = null;

  public CalListenerHolder ()
  {
  }

  public CalListenerHolder (org.ALMEVIK.Evolution.Calendar.CalListener initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces the held listener with the narrowed reference read from the stream, which may be
    // null.
    value = org.ALMEVIK.Evolution.Calendar.CalListenerHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.ALMEVIK.Evolution.Calendar.CalListenerHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.ALMEVIK.Evolution.Calendar.CalListenerHelper.type ();
  }

} // class CalListenerHolder
