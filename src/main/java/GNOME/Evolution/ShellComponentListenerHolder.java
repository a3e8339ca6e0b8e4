/*
 * Streamable wrapper around one ShellComponentListener reference that starts as null. _read
 * replaces value with the reference read by ShellComponentListenerHelper, _write marshals it
 * through the same helper, and _type reports that helper's TypeCode.
 */
package GNOME.Evolution;

public final class ShellComponentListenerHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.Evolution.ShellComponentListener value = null;

  public ShellComponentListenerHolder ()
  {
  }

  public ShellComponentListenerHolder (GNOME.Evolution.ShellComponentListener initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = GNOME.Evolution.ShellComponentListenerHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.Evolution.ShellComponentListenerHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.ShellComponentListenerHelper.type ();
  }

}
