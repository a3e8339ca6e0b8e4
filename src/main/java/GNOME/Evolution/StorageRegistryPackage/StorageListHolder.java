/*
 * Wraps an array of GNOME.Evolution.Storage as a Streamable, so a whole list can be returned
 * through an argument; StorageListHelper does all reading, writing and typing.
 */
package GNOME.Evolution.StorageRegistryPackage;

public final class StorageListHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * The array reference is stored as given by the constructor, with no copy made here.
   */
  public GNOME.Evolution.Storage value[] = null;

  public StorageListHolder ()
  {
  }

  public StorageListHolder (GNOME.Evolution.Storage[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = StorageListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    StorageListHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return StorageListHelper.type ();
  }

}
