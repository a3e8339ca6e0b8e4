/*
 * Lets a ConfigStringProperty travel as an out or inout argument. _read replaces value from the
 * stream and _write sends it, each through ConfigStringPropertyHelper, and _type reports that
 * helper's TypeCode.
 */
package GNOME.GConf;

public final class ConfigStringPropertyHolder implements org.omg.CORBA.portable.Streamable
{
  public ConfigStringProperty value = null;

  public ConfigStringPropertyHolder ()
  {
  }

  public ConfigStringPropertyHolder (ConfigStringProperty initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ConfigStringPropertyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ConfigStringPropertyHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ConfigStringPropertyHelper.type ();
  }

}
