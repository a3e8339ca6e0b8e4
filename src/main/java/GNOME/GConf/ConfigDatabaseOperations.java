/*
 * Declares the eighteen ConfigDatabase operations that ConfigDatabase3POA dispatches as case
 * numbers 4 to 21 and that ConfigDatabase3POATie forwards. Holder parameters are outputs that an
 * implementation fills. add_listener, remove_listener and clear_cache declare no ConfigException,
 * so their dispatch cases never send an exception reply.
 */
package GNOME.GConf;

import GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder;
import GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder;
import GNOME.GConf.ConfigDatabasePackage.KeyListHolder;
import GNOME.GConf.ConfigDatabasePackage.ValueListHolder;

public interface ConfigDatabaseOperations
{
  /**
   * The int returned here is sent to the client as an IDL unsigned long.
   */
  int add_listener (String where, ConfigListener who);
  /**
   * cnxn is read from the request as an IDL unsigned long.
   */
  void remove_listener (int cnxn);
  ConfigValue lookup (String key) throws ConfigException;
  ConfigValue lookup_with_locale (String key, String locale, boolean use_schema_default, org.omg.CORBA.BooleanHolder value_is_default, org.omg.CORBA.BooleanHolder value_is_writable) throws ConfigException;
  ConfigValue lookup_default_value (String key, String locale) throws ConfigException;
  void batch_lookup (String[] keys, String locale, ValueListHolder values, IsDefaultListHolder is_defaults, IsWritableListHolder is_writables) throws ConfigException;
  void set (String key, ConfigValue value) throws ConfigException;
  void unset (String key) throws ConfigException;
  void unset_with_locale (String key, String locale) throws ConfigException;
  void batch_change (String locale, String[] keys, ConfigValue[] values) throws ConfigException;
  boolean dir_exists (String dir) throws ConfigException;
  void remove_dir (String dir) throws ConfigException;
  void all_entries (String dir, String locale, KeyListHolder keys, ValueListHolder values, IsDefaultListHolder is_defaults, IsWritableListHolder is_writables) throws ConfigException;
  void all_dirs (String dir, KeyListHolder subdirs) throws ConfigException;
  void set_schema (String key, String schema_key) throws ConfigException;
  void sync() throws ConfigException;
  void clear_cache();
  void synchronous_sync() throws ConfigException;
}
