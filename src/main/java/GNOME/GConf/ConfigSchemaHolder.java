/*
 * Wraps a ConfigSchema in a mutable Streamable so it can serve as an out or inout argument. _read
 * replaces value and _write sends it, both through ConfigSchemaHelper.
 */
package GNOME.GConf;

public final class ConfigSchemaHolder implements org.omg.CORBA.portable.Streamable
{
  public ConfigSchema value = null;

  public ConfigSchemaHolder ()
  {
  }

  public ConfigSchemaHolder (ConfigSchema initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ConfigSchemaHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ConfigSchemaHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ConfigSchemaHelper.type ();
  }

}
