/*
 * Mutable container that lets a ConfigErrorType travel as a CORBA out or inout parameter. It hands
 * marshalling and its type code to ConfigErrorTypeHelper.
 */
package GNOME.GConf;

public final class ConfigErrorTypeHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until a caller sets it or _read fills it.
   */
  public ConfigErrorType value = null;

  public ConfigErrorTypeHolder ()
  {
  }

  public ConfigErrorTypeHolder (ConfigErrorType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ConfigErrorTypeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ConfigErrorTypeHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ConfigErrorTypeHelper.type ();
  }

} // class ConfigErrorTypeHolder
