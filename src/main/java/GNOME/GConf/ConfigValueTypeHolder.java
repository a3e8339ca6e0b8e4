/*
 * Wraps one ConfigValueType in a public field so it can be passed as a CORBA out or inout
 * argument; reading, writing and the TypeCode all come from ConfigValueTypeHelper.
 */
package GNOME.GConf;

public final class ConfigValueTypeHolder implements org.omg.CORBA.portable.Streamable
{
  public ConfigValueType value = null;

  public ConfigValueTypeHolder ()
  {
  }

  public ConfigValueTypeHolder (ConfigValueType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = ConfigValueTypeHelper.read (istream);
  }

  public void _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    ConfigValueTypeHelper.write (ostream, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ConfigValueTypeHelper.type ();
  }

}
