/*
 * Adds one call that returns a database for a list of addresses.
 */
package GNOME.GConf;

public interface ConfigServer2Operations extends ConfigServerOperations
{
  ConfigDatabase get_database_for_addresses (String[] addresses);
} // interface ConfigServer2Operations
