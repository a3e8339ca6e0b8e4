/*
 * Wraps one ActivationPropertyType as a CORBA Streamable, with reading, writing and the type code
 * delegated to ActivationPropertyTypeHelper.
 */
package Bonobo;

public final class ActivationPropertyTypeHolder implements org.omg.CORBA.portable.Streamable
{
  public ActivationPropertyType value = null;

  public ActivationPropertyTypeHolder ()
  {
  }

  public ActivationPropertyTypeHolder (ActivationPropertyType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ActivationPropertyTypeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ActivationPropertyTypeHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ActivationPropertyTypeHelper.type ();
  }

}
