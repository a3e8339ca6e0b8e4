/*
 * Streamable wrapper around one ShellComponent reference that starts as null. _read, _write and
 * _type delegate to ShellComponentHelper, so the reference is marshalled as an object reference.
 */
package GNOME.Evolution;

public final class ShellComponentHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.Evolution.ShellComponent value = null;

  public ShellComponentHolder ()
  {
  }

  public ShellComponentHolder (GNOME.Evolution.ShellComponent initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = GNOME.Evolution.ShellComponentHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.Evolution.ShellComponentHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.ShellComponentHelper.type ();
  }

}
