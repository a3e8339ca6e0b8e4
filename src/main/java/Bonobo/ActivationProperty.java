/*
 * Pairs a property name with its ActivationPropertyValue union; both public fields start null.
 */
package Bonobo;

public final class ActivationProperty implements org.omg.CORBA.portable.IDLEntity
{
  public String name = null;
  public ActivationPropertyValue v = null;

  public ActivationProperty ()
  {
  }

  public ActivationProperty (String _name, ActivationPropertyValue _v)
  {
    name = _name;
    v = _v;
  }
}
