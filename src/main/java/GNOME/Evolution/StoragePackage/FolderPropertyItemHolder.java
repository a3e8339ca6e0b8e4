/*
 * Holds one FolderPropertyItem for transfer through CORBA streams. _read replaces value with an
 * item decoded by FolderPropertyItemHelper, _write encodes value with it, and _type returns the
 * helper's struct TypeCode.
 */
package GNOME.Evolution.StoragePackage;

public final class FolderPropertyItemHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.Evolution.StoragePackage.FolderPropertyItem value = null;

  public FolderPropertyItemHolder ()
  {
  }

  public FolderPropertyItemHolder (GNOME.Evolution.StoragePackage.FolderPropertyItem initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Always installs a freshly built item and does not fill the old one.
    value = GNOME.Evolution.StoragePackage.FolderPropertyItemHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.Evolution.StoragePackage.FolderPropertyItemHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.StoragePackage.FolderPropertyItemHelper.type ();
  }

}
