/*
 * Wraps one ActivationResultData union as a CORBA Streamable, with stream reading, writing and the
 * type code delegated to ActivationResultDataHelper.
 */
package Bonobo;

public final class ActivationResultDataHolder implements org.omg.CORBA.portable.Streamable
{
  public ActivationResultData value = null;

  public ActivationResultDataHolder ()
  {
  }

  public ActivationResultDataHolder (ActivationResultData initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ActivationResultDataHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ActivationResultDataHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ActivationResultDataHelper.type ();
  }

}
