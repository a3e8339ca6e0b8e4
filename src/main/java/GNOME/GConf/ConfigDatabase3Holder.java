/*
 * Carries a ConfigDatabase3 reference for out and inout parameters: _read and _write go through
 * the helper, and _type reports the helper's type code.
 */
package GNOME.GConf;

public final class ConfigDatabase3Holder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until the constructor or _read sets it.
   */
  public ConfigDatabase3 value = null;

  public ConfigDatabase3Holder()
  {
  }

  public ConfigDatabase3Holder(ConfigDatabase3 initialValue)
  {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = ConfigDatabase3Helper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    ConfigDatabase3Helper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return ConfigDatabase3Helper.type();
  }

}
