/*
 * Carries a CalViewListener reference through out and inout parameters. Each Streamable method
 * forwards to CalViewListenerHelper, and value stays null until it is assigned or read from a
 * stream.
 */
package org.ALMEVIK.Evolution.Calendar;

final public class CalViewListenerHolder implements org.omg.CORBA.portable.Streamable
{
  public org.ALMEVIK.Evolution.Calendar.CalViewListener value = null;

  public CalViewListenerHolder ()
  {
  }

  public CalViewListenerHolder (org.ALMEVIK.Evolution.Calendar.CalViewListener initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.ALMEVIK.Evolution.Calendar.CalViewListenerHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.ALMEVIK.Evolution.Calendar.CalViewListenerHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.ALMEVIK.Evolution.Calendar.CalViewListenerHelper.type ();
  }

} // class CalViewListenerHolder
