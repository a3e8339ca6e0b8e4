/*
 * IDL struct pairing an array of basic values with a list-type field. The no-argument constructor
 * leaves both fields null.
 */
package GNOME.GConf;

final public class ConfigList implements org.omg.CORBA.portable.IDLEntity
{
  public ConfigBasicValue[] seq = null;
  public ConfigBasicValueType list_type = null;

  public ConfigList ()
  {
  } // ctor

  public ConfigList (ConfigBasicValue[] _seq, ConfigBasicValueType _list_type)
  {
    seq = _seq;
    list_type = _list_type;
  } // ctor

} // class ConfigList
