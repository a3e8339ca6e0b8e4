/*
 * Streamable wrapper around one FolderType reference that starts as null. _read replaces value
 * with a struct read by FolderTypeHelper, _write marshals the current value through it, and _type
 * reports its TypeCode.
 */
package GNOME.Evolution;

public final class FolderTypeHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.Evolution.FolderType value = null;

  public FolderTypeHolder ()
  {
  }

  public FolderTypeHolder (GNOME.Evolution.FolderType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = GNOME.Evolution.FolderTypeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.Evolution.FolderTypeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.FolderTypeHelper.type ();
  }

}
