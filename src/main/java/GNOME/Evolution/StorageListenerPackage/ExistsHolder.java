/*
 * Holds one Exists exception for CORBA stream transfer. _read refills value from
 * ExistsHelper.read, _write passes value to ExistsHelper.write, and _type returns ExistsHelper's
 * TypeCode.
 */
package GNOME.Evolution.StorageListenerPackage;

public final class ExistsHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.Evolution.StorageListenerPackage.Exists value = null;

  public ExistsHolder ()
  {
  }

  public ExistsHolder (GNOME.Evolution.StorageListenerPackage.Exists initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value outright rather than updating the old object.
    value = GNOME.Evolution.StorageListenerPackage.ExistsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.Evolution.StorageListenerPackage.ExistsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.StorageListenerPackage.ExistsHelper.type ();
  }

}
