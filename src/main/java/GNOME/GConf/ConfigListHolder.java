/*
 * Holder that lets a ConfigList be passed as a CORBA out or inout parameter. Marshalling and the
 * type code come from ConfigListHelper, and the value starts null.
 */
package GNOME.GConf;

public final class ConfigListHolder implements org.omg.CORBA.portable.Streamable
{
  public ConfigList value = null;

  public ConfigListHolder ()
  {
  }

  public ConfigListHolder (ConfigList initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ConfigListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ConfigListHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ConfigListHelper.type ();
  }

} // class ConfigListHolder
