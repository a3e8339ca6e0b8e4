/*
 * Wraps one ActivationProperty as a CORBA Streamable, with _read, _write and _type all delegating
 * to ActivationPropertyHelper.
 */
package Bonobo;

public final class ActivationPropertyHolder implements org.omg.CORBA.portable.Streamable
{
  public ActivationProperty value = null;

  public ActivationPropertyHolder ()
  {
  }

  public ActivationPropertyHolder (ActivationProperty initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ActivationPropertyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ActivationPropertyHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ActivationPropertyHelper.type ();
  }

}
