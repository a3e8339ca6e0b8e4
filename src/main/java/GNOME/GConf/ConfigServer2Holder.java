/*
 * Carries a ConfigServer2 reference as an out or inout argument. _read and _write marshal value
 * through ConfigServer2Helper, and _type reports that helper's TypeCode.
 */
package GNOME.GConf;

public final class ConfigServer2Holder implements org.omg.CORBA.portable.Streamable
{
  public ConfigServer2 value = null;

  public ConfigServer2Holder ()
  {
  }

  public ConfigServer2Holder (ConfigServer2 initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ConfigServer2Helper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ConfigServer2Helper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ConfigServer2Helper.type ();
  }

}
