/*
 * Serves a plain ConfigServer2Operations implementation through the POA. Each of the seven
 * operations is forwarded, with its arguments and result unchanged, to the held delegate.
 */
package GNOME.GConf;

import org.omg.PortableServer.POA;

public class ConfigServer2POATie extends ConfigServer2POA
{

  // Constructors

  private ConfigServer2Operations _impl;
  private POA _poa;

  public ConfigServer2POATie(ConfigServer2Operations delegate) 
  {
    this._impl = delegate;
  }

  public ConfigServer2POATie(ConfigServer2Operations delegate, POA poa) 
  {
    this._impl = delegate;
    this._poa = poa;
  }

  public ConfigServer2Operations _delegate() 
  {
    return _impl;
  }

  /**
   * Replacing the delegate affects every call that arrives afterwards. The POA stays as it was set
   * at construction.
   */
  public void _delegate(ConfigServer2Operations delegate) 
  {
    this._impl = delegate;
  }

  /**
   * Returns the POA given to the two-argument constructor, or the base class's default when none
   * was given.
   */
  public POA _default_POA() 
  {
    if (_poa != null)
      return _poa;
    else
      return super._default_POA();
  }

  public GNOME.GConf.ConfigDatabase get_database_for_addresses(String[] addresses)
  {
    // Results come back from the delegate as they are. The dispatch in ConfigServer2POA then
    // writes them into the reply.
    return _impl.get_database_for_addresses(addresses);
  } // get_database_for_addresses

  public GNOME.GConf.ConfigDatabase get_default_database()
  {
    return _impl.get_default_database();
  } // get_default_database

  public GNOME.GConf.ConfigDatabase get_database(String address)
  {
    return _impl.get_database(address);
  } // get_database

  public void add_client(GNOME.GConf.ConfigListener client)
  {
    _impl.add_client(client);
  } // add_client

  public void remove_client(GNOME.GConf.ConfigListener client)
  {
    _impl.remove_client(client);
  } // remove_client

  public int ping()
  {
    return _impl.ping();
  } // ping

  public void shutdown()
  {
    _impl.shutdown();
  } // shutdown

} // class ConfigServer2POATie
