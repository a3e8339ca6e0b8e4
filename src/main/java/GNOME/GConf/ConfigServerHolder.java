/*
 * Carries a ConfigServer reference as an out or inout argument, marshalling value through
 * ConfigServerHelper in _read and _write. _type gives that helper's TypeCode.
 */
package GNOME.GConf;

public final class ConfigServerHolder implements org.omg.CORBA.portable.Streamable
{
  public ConfigServer value = null;

  public ConfigServerHolder ()
  {
  }

  public ConfigServerHolder (ConfigServer initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ConfigServerHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ConfigServerHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ConfigServerHelper.type ();
  }

}
