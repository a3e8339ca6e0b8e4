/*
 * Lets an object that implements ConfigDatabase2Operations be served without extending the
 * skeleton: the tie inherits the request unpacking from ConfigDatabase2POA and forwards each
 * operation, with its arguments and holders unchanged, to the delegate in _impl. The delegate can
 * be swapped through _delegate, and a POA given at construction overrides the default one.
 */
package GNOME.GConf;

public class ConfigDatabase2POATie extends ConfigDatabase2POA
{
  /**
   * Receives every forwarded call; either constructor or the setter assigns it, and each operation
   * reads it anew, so a replacement takes effect from the next request.
   */
  private ConfigDatabase2Operations _impl;
  /**
   * Null unless the two-argument constructor was used, in which case _default_POA falls back to
   * the inherited default.
   */
  private org.omg.PortableServer.POA _poa;
  /**
   * With this constructor _poa stays null.
   */
  public ConfigDatabase2POATie(ConfigDatabase2Operations delegate)
  {
    this._impl = delegate;
  }
  public ConfigDatabase2POATie(ConfigDatabase2Operations delegate, org.omg.PortableServer.POA poa)
  {
    this._impl = delegate;
    this._poa = poa;
  }
  public ConfigDatabase2Operations _delegate()
  {
    return this._impl;
  }
  public void _delegate(ConfigDatabase2Operations delegate)
  {
    this._impl = delegate;
  }
  /**
   * Returns the POA given at construction when there is one, otherwise whatever the Servant base
   * chooses.
   */
  public org.omg.PortableServer.POA _default_POA()
  {
    if (_poa != null)
    {
      return _poa;
    }
    return super._default_POA();
  }
  /**
   * Holders pass straight through, so the values the delegate stores in them are the ones the
   * skeleton writes into the reply.
   */
  public ConfigValue lookup_with_schema_name(String key, String locale, boolean use_schema_default, org.omg.CORBA.StringHolder schema_name, org.omg.CORBA.BooleanHolder value_is_default, org.omg.CORBA.BooleanHolder value_is_writable)
    throws ConfigException

  {
    return _impl.lookup_with_schema_name(key, locale, use_schema_default, schema_name, value_is_default, value_is_writable);
  }

  public void all_entries_with_schema_name(String dir, String locale, GNOME.GConf.ConfigDatabasePackage.KeyListHolder keys, GNOME.GConf.ConfigDatabasePackage.ValueListHolder values, GNOME.GConf.ConfigDatabase2Package.SchemaNameListHolder schema_names, GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder is_defaults, GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder is_writables)
    throws ConfigException

  {
    _impl.all_entries_with_schema_name(dir, locale, keys, values, schema_names, is_defaults, is_writables);
  }

  /**
   * Returns the delegate's connection id unchanged; the skeleton sends it as an unsigned long.
   */
  public int add_listener(String where, ConfigListener who)
  {
    return _impl.add_listener(where, who);
  }

  public void remove_listener(int cnxn)
  {
    _impl.remove_listener(cnxn);
  }

  public ConfigValue lookup(String key)
    throws ConfigException

  {
    return _impl.lookup(key);
  }

  public ConfigValue lookup_with_locale(String key, String locale, boolean use_schema_default, org.omg.CORBA.BooleanHolder value_is_default, org.omg.CORBA.BooleanHolder value_is_writable)
    throws ConfigException

  {
    return _impl.lookup_with_locale(key, locale, use_schema_default, value_is_default, value_is_writable);
  }

  public ConfigValue lookup_default_value(String key, String locale)
    throws ConfigException

  {
    return _impl.lookup_default_value(key, locale);
  }

  public void batch_lookup(String[] keys, String locale, GNOME.GConf.ConfigDatabasePackage.ValueListHolder values, GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder is_defaults, GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder is_writables)
    throws ConfigException

  {
    _impl.batch_lookup(keys, locale, values, is_defaults, is_writables);
  }

  public void set(String key, ConfigValue value)
    throws ConfigException

  {
    _impl.set(key, value);
  }

  public void unset(String key)
    throws ConfigException

  {
    _impl.unset(key);
  }

  public void unset_with_locale(String key, String locale)
    throws ConfigException

  {
    _impl.unset_with_locale(key, locale);
  }

  public void batch_change(String locale, String[] keys, ConfigValue[] values)
    throws ConfigException

  {
    _impl.batch_change(locale, keys, values);
  }

  public boolean dir_exists(String dir)
    throws ConfigException

  {
    return _impl.dir_exists(dir);
  }

  public void remove_dir(String dir)
    throws ConfigException

  {
    _impl.remove_dir(dir);
  }

  public void all_entries(String dir, String locale, GNOME.GConf.ConfigDatabasePackage.KeyListHolder keys, GNOME.GConf.ConfigDatabasePackage.ValueListHolder values, GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder is_defaults, GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder is_writables)
    throws ConfigException

  {
    _impl.all_entries(dir, locale, keys, values, is_defaults, is_writables);
  }

  public void all_dirs(String dir, GNOME.GConf.ConfigDatabasePackage.KeyListHolder subdirs)
    throws ConfigException

  {
    _impl.all_dirs(dir, subdirs);
  }

  public void set_schema(String key, String schema_key)
    throws ConfigException

  {
    _impl.set_schema(key, schema_key);
  }

  public void sync()
    throws ConfigException

  {
    _impl.sync();
  }

  /**
   * Declares no ConfigException, matching the case without a catch in the skeleton.
   */
  public void clear_cache()
  {
    _impl.clear_cache();
  }

  public void synchronous_sync()
    throws ConfigException

  {
    _impl.synchronous_sync();
  }

}
