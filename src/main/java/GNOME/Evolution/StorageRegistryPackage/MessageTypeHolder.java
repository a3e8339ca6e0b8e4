/*
 * Holds one MessageType as a Streamable so the enum can be passed as an out or inout argument; all
 * marshalling and the type code come from MessageTypeHelper.
 */
package GNOME.Evolution.StorageRegistryPackage;

public final class MessageTypeHolder implements org.omg.CORBA.portable.Streamable
{
  public MessageType value = null;

  public MessageTypeHolder ()
  {
  }

  public MessageTypeHolder (MessageType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = MessageTypeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    MessageTypeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return MessageTypeHelper.type ();
  }

}
