/*
 * Wraps one UnsupportedMethod so it can travel as a CORBA out or inout parameter; value begins
 * null unless given, _read replaces it from the stream, _write sends it, and
 * UnsupportedMethodHelper does the encoding.
 */
package org.ALMEVIK.Evolution.Calendar.CalFactoryPackage;

    public final class UnsupportedMethodHolder
 implements org.omg.CORBA.portable.Streamable
{
  public UnsupportedMethod value = null;

  public UnsupportedMethodHolder ()
  {
  }

  public UnsupportedMethodHolder (UnsupportedMethod initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = UnsupportedMethodHelper.read(i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    UnsupportedMethodHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return UnsupportedMethodHelper.type();
  }

}
