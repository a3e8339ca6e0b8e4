/*
 * Carries a Shell reference for CORBA out and inout parameters. _read replaces value with a
 * reference read from the stream, _write writes the current value, both through ShellHelper, and
 * value starts as null.
 */
package GNOME.Evolution;

public final class ShellHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.Evolution.Shell value = null;

  public ShellHolder ()
  {
  }

  public ShellHolder (GNOME.Evolution.Shell initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = GNOME.Evolution.ShellHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.Evolution.ShellHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.ShellHelper.type ();
  }

}
