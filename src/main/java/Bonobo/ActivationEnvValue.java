/*
 * Plain data record of a name, a value string and int flags, with public mutable fields that start
 * as null, null and 0.
 */
package Bonobo;

public final class ActivationEnvValue implements org.omg.CORBA.portable.IDLEntity
{
  public String name = null;
  public String value = null;
  public int flags = (int)0;

  public ActivationEnvValue ()
  {
  }

  public ActivationEnvValue (String _name, String _value, int _flags)
  {
    name = _name;
    value = _value;
    flags = _flags;
  }
}
