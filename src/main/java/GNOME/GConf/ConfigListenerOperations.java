/*
 * Callback operations a listener object offers. Several of them receive the originating
 * ConfigDatabase reference; _notify and update_listener also receive a connection id.
 */
package GNOME.GConf;

public interface ConfigListenerOperations 
{

  // Operations
  void _notify(ConfigDatabase db, int cnxn, String key, ConfigValue value, boolean is_default, boolean is_writable);
  void ping();
  void update_listener(ConfigDatabase db, String where, int cnxn, String key, int type);
  void invalidate_cached_values(ConfigDatabase db, String[] keys);
  void drop_all_caches();
} // interface ConfigListenerOperations
