/*
 * Wraps one ActivationPropertyValue union as a CORBA Streamable, delegating stream reads, writes
 * and its type code to ActivationPropertyValueHelper.
 */
package Bonobo;

public final class ActivationPropertyValueHolder implements org.omg.CORBA.portable.Streamable
{
  public ActivationPropertyValue value = null;

  public ActivationPropertyValueHolder ()
  {
  }

  public ActivationPropertyValueHolder (ActivationPropertyValue initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ActivationPropertyValueHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ActivationPropertyValueHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ActivationPropertyValueHelper.type ();
  }

}
