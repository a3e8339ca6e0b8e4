/*
 * Holds one FolderResult for CORBA stream transfer. _read replaces value with what
 * FolderResultHelper decodes, _write encodes value through it, and _type reports its TypeCode.
 */
package GNOME.Evolution.StoragePackage;

public final class FolderResultHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.Evolution.StoragePackage.FolderResult value = null;

  public FolderResultHolder ()
  {
  }

  public FolderResultHolder (GNOME.Evolution.StoragePackage.FolderResult initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // The old value is discarded rather than updated.
    value = GNOME.Evolution.StoragePackage.FolderResultHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.Evolution.StoragePackage.FolderResultHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.StoragePackage.FolderResultHelper.type ();
  }

}
