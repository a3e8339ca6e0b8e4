/*
 * Wraps one AlreadyListening exception in a Streamable. Reading, writing and the TypeCode all come
 * from AlreadyListeningHelper, so the wire form is defined there.
 */
package GNOME.Evolution.StoragePackage;

public final class AlreadyListeningHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.Evolution.StoragePackage.AlreadyListening value = null;

  public AlreadyListeningHolder ()
  {
  }

  public AlreadyListeningHolder (GNOME.Evolution.StoragePackage.AlreadyListening initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Any earlier value is dropped and replaced by the newly decoded exception.
    value = GNOME.Evolution.StoragePackage.AlreadyListeningHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.Evolution.StoragePackage.AlreadyListeningHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.Evolution.StoragePackage.AlreadyListeningHelper.type ();
  }

}
