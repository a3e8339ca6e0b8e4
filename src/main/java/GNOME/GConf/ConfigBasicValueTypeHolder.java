/*
 * Holds one ConfigBasicValueType as a Streamable so a tag can be passed as an out or inout
 * argument; ConfigBasicValueTypeHelper does all marshalling.
 */
package GNOME.GConf;

public final class ConfigBasicValueTypeHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until set by the constructor, by _read, or by the caller.
   */
  public ConfigBasicValueType value = null;

  public ConfigBasicValueTypeHolder ()
  {
  }

  public ConfigBasicValueTypeHolder (ConfigBasicValueType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ConfigBasicValueTypeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ConfigBasicValueTypeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ConfigBasicValueTypeHelper.type ();
  }

}
