/*
 * Wraps one ActivationEnvValue in a mutable public field so it can travel as a CORBA Streamable;
 * reading, writing and the type code all go through ActivationEnvValueHelper.
 */
package Bonobo;

public final class ActivationEnvValueHolder implements org.omg.CORBA.portable.Streamable
{
  public ActivationEnvValue value = null;

  public ActivationEnvValueHolder ()
  {
  }

  public ActivationEnvValueHolder (ActivationEnvValue initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ActivationEnvValueHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ActivationEnvValueHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ActivationEnvValueHelper.type ();
  }

}
