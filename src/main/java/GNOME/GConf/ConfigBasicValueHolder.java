/*
 * Wraps one ConfigBasicValue as a Streamable for out or inout arguments, with
 * ConfigBasicValueHelper doing the reading, the writing and the TypeCode lookup.
 */
package GNOME.GConf;

public final class ConfigBasicValueHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until set; _write passes it to the helper as it is.
   */
  public ConfigBasicValue value = null;

  public ConfigBasicValueHolder ()
  {
  }

  public ConfigBasicValueHolder (ConfigBasicValue initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ConfigBasicValueHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ConfigBasicValueHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ConfigBasicValueHelper.type ();
  }

}
