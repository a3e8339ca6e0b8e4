/*
 * Lets a SetModeStatus be passed as a CORBA out or inout parameter: value is null until set, and
 * reading, writing and the TypeCode all come from SetModeStatusHelper.
 */
package org.ALMEVIK.Evolution.Calendar.CalListenerPackage;

    public final class SetModeStatusHolder
 implements org.omg.CORBA.portable.Streamable
{
  public SetModeStatus value = null;

  public SetModeStatusHolder ()
  {
  }

  public SetModeStatusHolder (SetModeStatus initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = SetModeStatusHelper.read(i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    SetModeStatusHelper.write(o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return SetModeStatusHelper.type();
  }

}
