/*
 * Carries an array of FolderPropertyItem through CORBA streams.
 */
package GNOME.Evolution.StoragePackage;

public final class FolderPropertyItemListHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.Evolution.StoragePackage.FolderPropertyItem value[] = null;

  public FolderPropertyItemListHolder ()
  {
  }

  public FolderPropertyItemListHolder (GNOME.Evolution.StoragePackage.FolderPropertyItem[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces the array reference with the one FolderPropertyItemListHelper decodes, and _write
    // encodes the current array. Both the sequence layout and the TypeCode come from that helper.
    value = GNOME.Evolution.StoragePackage.FolderPropertyItemListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.Evolution.StoragePackage.FolderPropertyItemListHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.StoragePackage.FolderPropertyItemListHelper.type ();
  }

}
