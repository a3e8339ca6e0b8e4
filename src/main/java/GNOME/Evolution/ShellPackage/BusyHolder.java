/*
 * Wraps one Busy exception in a mutable Streamable so CORBA stream code can fill or emit it. _read
 * replaces value with what BusyHelper decodes, _write hands value to BusyHelper, and _type reports
 * BusyHelper's TypeCode.
 */
package GNOME.Evolution.ShellPackage;

public final class BusyHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.Evolution.ShellPackage.Busy value = null;

  public BusyHolder ()
  {
  }

  public BusyHolder (GNOME.Evolution.ShellPackage.Busy initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = GNOME.Evolution.ShellPackage.BusyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.Evolution.ShellPackage.BusyHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.ShellPackage.BusyHelper.type ();
  }

}
