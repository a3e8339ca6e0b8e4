/*
 * Wraps an array of ActivationEnvValue as a CORBA Streamable; _read replaces the whole array with
 * what ActivationEnvironmentHelper decodes, while _write and _type hand the current array or type
 * lookup to that same helper.
 */
package Bonobo;

/** This is a sequence<ActivationEnvValue> *
 */
public final class ActivationEnvironmentHolder implements org.omg.CORBA.portable.Streamable
{
  public ActivationEnvValue value[] = null;

  public ActivationEnvironmentHolder ()
  {
  }

  public ActivationEnvironmentHolder (ActivationEnvValue[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ActivationEnvironmentHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ActivationEnvironmentHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ActivationEnvironmentHelper.type ();
  }

}
