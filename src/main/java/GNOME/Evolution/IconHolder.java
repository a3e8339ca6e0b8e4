/*
 * Streamable wrapper around one Icon reference that starts as null. Reading, writing and the
 * TypeCode are all delegated to IconHelper.
 */
package GNOME.Evolution;

public final class IconHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.Evolution.Icon value = null;

  public IconHolder ()
  {
  }

  public IconHolder (GNOME.Evolution.Icon initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = GNOME.Evolution.IconHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.Evolution.IconHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.IconHelper.type ();
  }

}
