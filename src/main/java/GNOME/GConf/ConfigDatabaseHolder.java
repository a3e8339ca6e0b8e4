/*
 * Streamable wrapper that carries a ConfigDatabase reference as a holder parameter: _read and
 * _write delegate to ConfigDatabaseHelper, and value stays null until it is set or read.
 */
package GNOME.GConf;

final public class ConfigDatabaseHolder
  implements org.omg.CORBA.portable.Streamable
{
  //
  // Instance variables
  //
  public ConfigDatabase value = null;

  public ConfigDatabaseHolder ()
  {
  }

  public ConfigDatabaseHolder(ConfigDatabase initial)
  {
    value = initial;
  }

  public void _read (org.omg.CORBA.portable.InputStream is)
  {
    value = ConfigDatabaseHelper.read(is);
  }

  public void _write (org.omg.CORBA.portable.OutputStream os)
  {
    ConfigDatabaseHelper.write(os,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return ConfigDatabaseHelper.type();
  }

} // ConfigDatabaseHolder
