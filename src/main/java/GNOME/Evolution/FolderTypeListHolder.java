/*
 * Streamable wrapper around a FolderType array that starts as null. _read, _write and _type all
 * delegate to FolderTypeListHelper, and _read replaces value with the array read from the stream.
 */
package GNOME.Evolution;

public final class FolderTypeListHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.Evolution.FolderType[] value = null;

  public FolderTypeListHolder ()
  {
  }

  public FolderTypeListHolder (GNOME.Evolution.FolderType[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = GNOME.Evolution.FolderTypeListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.Evolution.FolderTypeListHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.FolderTypeListHelper.type ();
  }

}
