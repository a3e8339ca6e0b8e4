package GNOME.Evolution.Calendar;

import Bonobo.Unknown;

import GNOME.Evolution.Calendar.ListenerPackage.OpenStatus;
import GNOME.Evolution.Calendar.ListenerPackage.SetModeStatus;

import org.omg.PortableServer.POA;

/**
 * Forwards all nine operations to _impl, so the implementation is free to extend another class.
 */
public class ListenerPOATie extends ListenerPOA
{

  //  implementation of the Listener IDL interface
  private ListenerOperations _impl;

  //  The POA which owns this servant
  private org.omg.PortableServer.POA _poa;

  //  Create a new servant for a given tie delegate
  public ListenerPOATie (ListenerOperations delegate)
  {
    this._impl = delegate;
  }
  /**
   * A POA given here is returned by _default_POA in place of the servant default, and _this() uses
   * it.
   */
  public ListenerPOATie (ListenerOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._impl = delegate;
    this._poa = poa;
  }
  // Get the delegate (the implementation of the Listener IDL interface)
  public ListenerOperations _delegate() 
  {
    return this._impl;
  }
  // Set the delegate
  public void _delegate (ListenerOperations delegate) 
  {
    // The new delegate is used from the next call on; a null delegate makes forwarded calls throw
    // NullPointerException.
    this._impl = delegate;
  }
  // Return the associated POA
  public POA _default_POA()
  {
    if (_poa != null)
      {
        return _poa;
      }
    else
      {
        return super._default_POA();
      }
  }

  public void notifyCalOpened (OpenStatus status, Cal cal)
  {
    _impl.notifyCalOpened(status,cal);
  }
  
  public void notifyCalSetMode (SetModeStatus status, int mode)
  {
    _impl.notifyCalSetMode(status,mode);
  }
  
  public void notifyObjUpdated (String uid)
  {
    _impl.notifyObjUpdated(uid);
  }
  
  public void notifyObjRemoved (String uid)
  {
    _impl.notifyObjRemoved(uid);
  }
  
  /**
   * The array is handed on as received, without copying.
   */
  public void notifyCategoriesChanged (String[] categories)
  {
    _impl.notifyCategoriesChanged(categories);
  }
  
  public void notifyErrorOccurred (String message)
  {
    _impl.notifyErrorOccurred(message);
  }
  
  public void ref ()
  {
    _impl.ref();
  }
  
  public void unref ()
  {
    _impl.unref();
  }
  
  public Unknown queryInterface (String repoid)
  {
    return _impl.queryInterface(repoid);
  }
  
} // class ListenerPOATie
