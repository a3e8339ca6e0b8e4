/*
 * Lists the two operations ConfigDatabase3 adds to ConfigDatabase2, each able to throw
 * ConfigException.
 */
package GNOME.GConf;

public interface ConfigDatabase3Operations extends ConfigDatabase2Operations
{

    public int add_listener_with_properties(String where, ConfigListener who,
            ConfigStringProperty[] properties) throws ConfigException;

  public void recursive_unset(String key, int unset_flags)
    throws ConfigException;
}
