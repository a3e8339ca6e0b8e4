/*
 * Holds one Result for CORBA stream transfer. _read sets value from ResultHelper.read, _write
 * passes value to ResultHelper.write, and _type returns ResultHelper's TypeCode.
 */
package GNOME.Evolution.StoragePackage;

public final class ResultHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.Evolution.StoragePackage.Result value = null;

  public ResultHolder ()
  {
  }

  public ResultHolder (GNOME.Evolution.StoragePackage.Result initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with the instance the helper decodes.
    value = GNOME.Evolution.StoragePackage.ResultHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.Evolution.StoragePackage.ResultHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.StoragePackage.ResultHelper.type ();
  }

}
