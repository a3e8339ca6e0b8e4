/*
 * Carries a Storage reference for CORBA out and inout parameters. _read and _write move value
 * through StorageHelper, _type reports its TypeCode, and value starts as null.
 */
package GNOME.Evolution;

public final class StorageHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.Evolution.Storage value = null;

  public StorageHolder ()
  {
  }

  public StorageHolder (GNOME.Evolution.Storage initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = GNOME.Evolution.StorageHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.Evolution.StorageHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.StorageHelper.type ();
  }

}
