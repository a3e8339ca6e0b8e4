/*
 * Holder wrapping one ControlFactory reference so it can travel as an out or inout argument;
 * reading, writing and type lookup all go through ControlFactoryHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ControlFactoryHolder
 implements Streamable
{
  /**
   * Null until set by a constructor or by _read; _write hands it to the helper as it is.
   */
  public ControlFactory value = null;

  public ControlFactoryHolder()
  {
  }

  public ControlFactoryHolder (ControlFactory initialValue)
  {
    value = initialValue;
  }

  public void _read (InputStream i)
  {
    // Replaces any earlier reference with the one decoded from the stream.
    value = ControlFactoryHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    ControlFactoryHelper.write (o, value);
  }

  public TypeCode _type()
  {
    return ControlFactoryHelper.type ();
  }
}
