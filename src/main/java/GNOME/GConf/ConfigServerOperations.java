/*
 * The six operations of the config server, shared by the remote reference type, the servant base
 * and the tie.
 */
package GNOME.GConf;

public interface ConfigServerOperations
{
  ConfigDatabase get_default_database ();
  ConfigDatabase get_database (String address);
  void add_client (ConfigListener client);
  void remove_client (ConfigListener client);
  int ping ();
  void shutdown ();
} // interface ConfigServerOperations
