/*
 * Holds one NotReady exception so it can be moved through CORBA streams, with every encoding step
 * delegated to NotReadyHelper.
 */
package GNOME.Evolution.ShellPackage;

public final class NotReadyHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.Evolution.ShellPackage.NotReady value = null;

  public NotReadyHolder ()
  {
  }

  public NotReadyHolder (GNOME.Evolution.ShellPackage.NotReady initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Discards any previous value; the result is whatever NotReadyHelper.read builds from the
    // stream.
    value = GNOME.Evolution.ShellPackage.NotReadyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.Evolution.ShellPackage.NotReadyHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.ShellPackage.NotReadyHelper.type ();
  }

}
