/*
 * Wraps one ConfigDatabase2 reference as a Streamable so it can be returned through an argument;
 * ConfigDatabase2Helper performs the reading, writing and typing.
 */
package GNOME.GConf;

public final class ConfigDatabase2Holder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stores the object reference itself, starting as null.
   */
  public ConfigDatabase2 value = null;

  public ConfigDatabase2Holder ()
  {
  }

  public ConfigDatabase2Holder (ConfigDatabase2 initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ConfigDatabase2Helper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ConfigDatabase2Helper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ConfigDatabase2Helper.type ();
  }

}
