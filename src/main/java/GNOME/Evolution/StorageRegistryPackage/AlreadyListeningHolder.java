/*
 * Wraps one AlreadyListening in a mutable Streamable so it can travel as an out or inout value;
 * reading, writing and the type code are all delegated to AlreadyListeningHelper.
 */
package GNOME.Evolution.StorageRegistryPackage;

public final class AlreadyListeningHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Starts null and is set by the constructor, by _read, or directly by the caller.
   */
  public AlreadyListening value = null;

  public AlreadyListeningHolder ()
  {
  }

  public AlreadyListeningHolder (AlreadyListening initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = AlreadyListeningHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    AlreadyListeningHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return AlreadyListeningHelper.type ();
  }

}
