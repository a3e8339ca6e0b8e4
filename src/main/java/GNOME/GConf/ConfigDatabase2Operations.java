/*
 * Adds two lookups to ConfigDatabaseOperations that also report schema names; results beyond the
 * return value come back through Holder objects the caller passes in.
 */
package GNOME.GConf;

public interface ConfigDatabase2Operations extends ConfigDatabaseOperations 
{
  /**
   * Returns the value for key; locale, is_default and is_writable are holders through which the
   * extra results come back, and failures arrive as ConfigException.
   */
  GNOME.GConf.ConfigValue lookup_with_schema_name (String key, String schema_name, boolean use_schema_default, org.omg.CORBA.StringHolder locale, org.omg.CORBA.BooleanHolder is_default, org.omg.CORBA.BooleanHolder is_writable) throws GNOME.GConf.ConfigException;
  /**
   * Returns nothing directly; all results for entries under dir come back through the five list
   * holders, and errors arrive as ConfigException.
   */
  void all_entries_with_schema_name (String dir, String schema_name, GNOME.GConf.ConfigDatabasePackage.KeyListHolder key_list, GNOME.GConf.ConfigDatabasePackage.ValueListHolder value_list, GNOME.GConf.ConfigDatabase2Package.SchemaNameListHolder schema_name_list, GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder is_default_list, GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder is_writable_list) throws GNOME.GConf.ConfigException;
} // interface ConfigDatabase2Operations
