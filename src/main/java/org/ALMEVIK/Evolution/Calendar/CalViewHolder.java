/*
 * Holds a CalView reference for out and inout parameters. _read, _write and _type all forward to
 * CalViewHelper. value starts as null until it is set or read.
 */
package org.ALMEVIK.Evolution.Calendar;

final public class CalViewHolder implements org.omg.CORBA.portable.Streamable
{
  public org.ALMEVIK.Evolution.Calendar.CalView value = null;

  public CalViewHolder ()
  {
  }

  public CalViewHolder (org.ALMEVIK.Evolution.Calendar.CalView initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.ALMEVIK.Evolution.Calendar.CalViewHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.ALMEVIK.Evolution.Calendar.CalViewHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.ALMEVIK.Evolution.Calendar.CalViewHelper.type ();
  }

} // class CalViewHolder
