/*
 * Lets an object that only implements the listener operations be served through the POA. Each
 * operation is forwarded unchanged to the held delegate, so the delegate need not extend the
 * servant base class.
 */
package GNOME.GConf;

import org.omg.PortableServer.POA;

public class ConfigListenerPOATie extends ConfigListenerPOA
{

  // Constructors

  private ConfigListenerOperations _impl;
  private POA _poa;

  public ConfigListenerPOATie(ConfigListenerOperations delegate) 
  {
    this._impl = delegate;
  }

  public ConfigListenerPOATie(ConfigListenerOperations delegate, POA poa) 
  {
    this._impl = delegate;
    this._poa = poa;
  }

  public ConfigListenerOperations _delegate() 
  {
    return _impl;
  }

  /**
   * Swapping the delegate redirects every later incoming call. A null delegate makes the next
   * forwarded call throw NullPointerException.
   */
  public void _delegate(ConfigListenerOperations delegate) 
  {
    this._impl = delegate;
  }

  /**
   * Uses the POA passed to the constructor when there is one, and otherwise the servant's default
   * from the base class.
   */
  public POA _default_POA() 
  {
    if (_poa != null)
      return _poa;
    else
      return super._default_POA();
  }

  public void _notify(GNOME.GConf.ConfigDatabase db,int cnxn_id,String key,GNOME.GConf.ConfigValue value,boolean is_default,boolean is_writable)
  {
    _impl._notify(db,cnxn_id,key,value,is_default,is_writable);
  } // _notify

  public void ping()
  {
    _impl.ping();
  } // ping

  public void update_listener(GNOME.GConf.ConfigDatabase db,String old_address,int old_cnxn,String new_address,int new_cnxn)
  {
    _impl.update_listener(db,old_address,old_cnxn,new_address,new_cnxn);
  } // update_listener

  public void invalidate_cached_values(GNOME.GConf.ConfigDatabase db,String[] where)
  {
    _impl.invalidate_cached_values(db,where);
  } // invalidate_cached_values

  public void drop_all_caches()
  {
    _impl.drop_all_caches();
  } // drop_all_caches

} // class ConfigListenerPOATie
