/*
 * Holder for passing a ConfigListener reference as a CORBA out or inout parameter. Reading,
 * writing and the type code go through ConfigListenerHelper, and the value stays null until set.
 */
package GNOME.GConf;

public final class ConfigListenerHolder implements org.omg.CORBA.portable.Streamable
{
  public ConfigListener value = null;

  public ConfigListenerHolder ()
  {
  }

  public ConfigListenerHolder (ConfigListener initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ConfigListenerHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ConfigListenerHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ConfigListenerHelper.type ();
  }

} // class ConfigListenerHolder
