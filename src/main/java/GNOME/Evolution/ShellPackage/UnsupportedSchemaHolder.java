/*
 * Wraps one UnsupportedSchema exception as a Streamable. _read refills value from a stream, _write
 * emits it, and _type names its TypeCode, all by delegating to UnsupportedSchemaHelper.
 */
package GNOME.Evolution.ShellPackage;

public final class UnsupportedSchemaHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.Evolution.ShellPackage.UnsupportedSchema value = null;

  public UnsupportedSchemaHolder ()
  {
  }

  public UnsupportedSchemaHolder (GNOME.Evolution.ShellPackage.UnsupportedSchema initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = GNOME.Evolution.ShellPackage.UnsupportedSchemaHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // Nothing is encoded here; UnsupportedSchemaHelper alone decides the wire form of value.
    GNOME.Evolution.ShellPackage.UnsupportedSchemaHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.ShellPackage.UnsupportedSchemaHelper.type ();
  }

}
