/*
 * Pairs a MessageType with a name as a plain record; both public fields start null unless the
 * two-argument constructor sets them.
 */
package GNOME.Evolution.StorageRegistryPackage;

public final class NotifyResult implements org.omg.CORBA.portable.IDLEntity
{
  public MessageType type = null;
  public String name = null;

  public NotifyResult ()
  {
  } // ctor

  public NotifyResult (MessageType _type, String _name)
  {
    type = _type;
    name = _name;
  } // ctor

} // class NotifyResult
