/*
 * Wraps one ActivationResult as a CORBA Streamable, with _read, _write and _type all delegating to
 * ActivationResultHelper.
 */
package Bonobo;

public final class ActivationResultHolder implements org.omg.CORBA.portable.Streamable
{
  public ActivationResult value = null;

  public ActivationResultHolder ()
  {
  }

  public ActivationResultHolder (ActivationResult initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ActivationResultHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ActivationResultHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ActivationResultHelper.type ();
  }

}
