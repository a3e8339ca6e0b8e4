/*
 * Holds one InvalidRange for CORBA out and inout parameters; value is null until assigned, and
 * _read, _write and _type each pass their work to InvalidRangeHelper.
 */
package org.ALMEVIK.Evolution.Calendar.CalPackage;

    public final class InvalidRangeHolder
 implements org.omg.CORBA.portable.Streamable
{
  public InvalidRange value = null;

  public InvalidRangeHolder ()
  {
  }

  public InvalidRangeHolder (InvalidRange initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = InvalidRangeHelper.read(i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    InvalidRangeHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return InvalidRangeHelper.type();
  }

}
