/*
 * Key and value string pair for transfer over CORBA. Both fields start null with the no-argument
 * constructor.
 */
package GNOME.GConf;

public final class ConfigStringProperty
	implements org.omg.CORBA.portable.IDLEntity
{
  public String key = null;
  public String value = null;

  public ConfigStringProperty ()
  {
  } // ctor

  public ConfigStringProperty (String _key,String _value)
  {
    key = _key;
    value = _value;
  } // ctor

} // class ConfigStringProperty
