/*
 * Adapts any ConfigServerOperations object to the POA. Each operation is passed straight to the
 * delegate, which can be swapped later with _delegate.
 */
package GNOME.GConf;

import org.omg.PortableServer.POA;

public class ConfigServerPOATie extends ConfigServerPOA
{

  // Constructors

  private ConfigServerOperations _impl;
  private POA _poa;

  /**
   * With this constructor _poa stays null, so _default_POA falls back to the base class's choice.
   */
  public ConfigServerPOATie(ConfigServerOperations delegate) 
  {
    this._impl = delegate;
  }

  public ConfigServerPOATie(ConfigServerOperations delegate, POA poa) 
  {
    this._impl = delegate;
    this._poa = poa;
  }

  public ConfigServerOperations _delegate() 
  {
    return _impl;
  }

  public void _delegate(ConfigServerOperations delegate) 
  {
    this._impl = delegate;
  }

  public POA _default_POA() 
  {
    if (_poa != null)
      return _poa;
    else
      return super._default_POA();
  }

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

  /**
   * The delegate's int is returned unchanged, and ConfigServerPOA writes it into the reply as a
   * long.
   */
  public int ping()
  {
    return _impl.ping();
  } // ping

  public void shutdown()
  {
    _impl.shutdown();
  } // shutdown

} // class ConfigServerPOATie
