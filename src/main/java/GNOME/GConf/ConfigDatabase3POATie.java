/*
 * Delegation servant that lets any ConfigDatabase3Operations implementation be served over CORBA
 * without extending the skeleton. _invoke in ConfigDatabase3POA unmarshals each request and calls
 * the matching method here. That method passes the call to the _impl object, forwarding arguments,
 * holders, results and exceptions unchanged. The target can be swapped with _delegate(d), and
 * _default_POA returns the POA given at construction or the inherited default.
 */
package GNOME.GConf;

import GNOME.GConf.ConfigDatabase2Package.SchemaNameListHolder;
import GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder;
import GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder;
import GNOME.GConf.ConfigDatabasePackage.KeyListHolder;
import GNOME.GConf.ConfigDatabasePackage.ValueListHolder;

public class ConfigDatabase3POATie
  extends ConfigDatabase3POA
{
  //
  // Instance variables
  //

  private ConfigDatabase3Operations _impl;
  /**
   * Stays null when the one-argument constructor is used, and _default_POA then falls back to the
   * inherited default.
   */
  private org.omg.PortableServer.POA _poa;

  public ConfigDatabase3POATie (ConfigDatabase3Operations d)
  {
    _impl = d;
  }
  public ConfigDatabase3POATie (ConfigDatabase3Operations d, org.omg.PortableServer.POA p)
  {
    _impl = d;
    _poa = p;
  }

  public ConfigDatabase3Operations _delegate()
  {
    return _impl;
  }
  /**
   * Replaces the target object, so requests dispatched after the assignment go to d.
   */
  public void _delegate (ConfigDatabase3Operations d)
  {
    _impl = d;
  }
  public org.omg.PortableServer.POA _default_POA()
  {
   // A POA passed to the two-argument constructor takes precedence over the inherited default.
   if (_poa != null)
     return _poa;
   else
     return super._default_POA();
  }

  /**
   * Each method below forwards its arguments unchanged to _impl and returns its result. A
   * ConfigException from _impl passes through to _invoke, which sends it as an exception reply.
   */
  public int add_listener_with_properties (String where, ConfigListener who, ConfigStringProperty[] properties) throws ConfigException
  {
    return _impl.add_listener_with_properties (where, who, properties);
  }

  public void recursive_unset (String key, int flags) throws ConfigException
  {
    _impl.recursive_unset (key, flags);
  }

  public ConfigValue lookup_with_schema_name (String key, String locale, boolean use_schema_default, org.omg.CORBA.StringHolder schema_name, org.omg.CORBA.BooleanHolder value_is_default, org.omg.CORBA.BooleanHolder value_is_writable) throws ConfigException
  {
    // The holders are passed on as the same objects, so whatever _impl stores in them is what
    // _invoke writes to the reply.
    return _impl.lookup_with_schema_name (key, locale, use_schema_default, schema_name, value_is_default, value_is_writable);
  }

  public void all_entries_with_schema_name (String dir, String locale, KeyListHolder keys, ValueListHolder values, SchemaNameListHolder schema_names, IsDefaultListHolder is_defaults, IsWritableListHolder is_writables) throws ConfigException
  {
    _impl.all_entries_with_schema_name (dir, locale, keys, values, schema_names, is_defaults, is_writables);
  }

  /**
   * Like remove_listener and clear_cache, this method declares no checked exception, so the
   * dispatch case that calls it has no exception reply.
   */
  public int add_listener (String where, ConfigListener who)
  {
    return _impl.add_listener (where, who);
  }

  public void remove_listener (int cnxn)
  {
    _impl.remove_listener (cnxn);
  }

  public ConfigValue lookup (String key) throws ConfigException
  {
    return _impl.lookup (key);
  }

  public ConfigValue lookup_with_locale (String key, String locale, boolean use_schema_default, org.omg.CORBA.BooleanHolder value_is_default, org.omg.CORBA.BooleanHolder value_is_writable) throws ConfigException
  {
    return _impl.lookup_with_locale (key, locale, use_schema_default, value_is_default, value_is_writable);
  }

  public ConfigValue lookup_default_value (String key, String locale) throws ConfigException
  {
    return _impl.lookup_default_value (key, locale);
  }

  public void batch_lookup (String[] keys, String locale, ValueListHolder values, IsDefaultListHolder is_defaults, IsWritableListHolder is_writables) throws ConfigException
  {
    _impl.batch_lookup (keys, locale, values, is_defaults, is_writables);
  }

  public void set (String key, ConfigValue value) throws ConfigException
  {
    _impl.set (key, value);
  }

  public void unset (String key) throws ConfigException
  {
    _impl.unset (key);
  }

  public void unset_with_locale (String key, String locale) throws ConfigException
  {
    _impl.unset_with_locale (key, locale);
  }

  public void batch_change (String locale, String[] keys, ConfigValue[] values) throws ConfigException
  {
    _impl.batch_change (locale, keys, values);
  }

  public boolean dir_exists (String dir) throws ConfigException
  {
    return _impl.dir_exists (dir);
  }

  public void remove_dir (String dir) throws ConfigException
  {
    _impl.remove_dir (dir);
  }

  public void all_entries (String dir, String locale, KeyListHolder keys, ValueListHolder values, IsDefaultListHolder is_defaults, IsWritableListHolder is_writables) throws ConfigException
  {
    _impl.all_entries (dir, locale, keys, values, is_defaults, is_writables);
  }

  public void all_dirs (String dir, KeyListHolder subdirs) throws ConfigException
  {
    _impl.all_dirs (dir, subdirs);
  }

  public void set_schema (String key, String schema_key) throws ConfigException
  {
    _impl.set_schema (key, schema_key);
  }

  public void sync() throws ConfigException
  {
    _impl.sync ();
  }

  public void clear_cache()
  {
    _impl.clear_cache ();
  }

  public void synchronous_sync() throws ConfigException
  {
    _impl.synchronous_sync ();
  }

}
