/*
 * Mutable container for passing a ConfigException as a CORBA parameter. It reads, writes and
 * reports its type code through ConfigExceptionHelper, and its value stays null until set or read.
 */
package GNOME.GConf;

public final class ConfigExceptionHolder implements org.omg.CORBA.portable.Streamable
{
  public ConfigException value = null;

  public ConfigExceptionHolder ()
  {
  }

  public ConfigExceptionHolder (ConfigException initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ConfigExceptionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ConfigExceptionHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ConfigExceptionHelper.type ();
  }

} // class ConfigExceptionHolder
