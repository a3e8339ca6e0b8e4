/*
 * Holds one InvalidURI exception for stream transfer. _read overwrites value with the exception
 * InvalidURIHelper decodes, _write gives the current value to InvalidURIHelper, and _type returns
 * that helper's TypeCode.
 */
package GNOME.Evolution.ShellPackage;

public final class InvalidURIHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.Evolution.ShellPackage.InvalidURI value = null;

  public InvalidURIHolder ()
  {
  }

  public InvalidURIHolder (GNOME.Evolution.ShellPackage.InvalidURI initialValue)
  {
    // Keeps the given reference itself, so later changes to that exception object show through
    // value.
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = GNOME.Evolution.ShellPackage.InvalidURIHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.Evolution.ShellPackage.InvalidURIHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.ShellPackage.InvalidURIHelper.type ();
  }

}
