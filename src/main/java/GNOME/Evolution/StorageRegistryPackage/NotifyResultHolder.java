/*
 * Wraps one NotifyResult as a Streamable for out or inout use, leaving reading, writing and the
 * type code to NotifyResultHelper.
 */
package GNOME.Evolution.StorageRegistryPackage;

public final class NotifyResultHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Starts null; _write hands whatever is stored here to the helper.
   */
  public NotifyResult value = null;

  public NotifyResultHolder ()
  {
  }

  public NotifyResultHolder (NotifyResult initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = NotifyResultHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    NotifyResultHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return NotifyResultHelper.type ();
  }

}
