/*
 * Wraps one ConfigValue in a public field so it can be passed as a CORBA out or inout argument,
 * delegating reading, writing and its TypeCode to ConfigValueHelper.
 */
package GNOME.GConf;

public final class ConfigValueHolder implements org.omg.CORBA.portable.Streamable
{
  public ConfigValue value = null;

  public ConfigValueHolder ()
  {
  }

  public ConfigValueHolder (ConfigValue initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = ConfigValueHelper.read (istream);
  }

  public void _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    ConfigValueHelper.write(ostream, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ConfigValueHelper.type ();
  }

}
