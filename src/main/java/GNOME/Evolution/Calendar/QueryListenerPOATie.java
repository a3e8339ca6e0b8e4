/*
 * Tie servant that forwards every QueryListener and Bonobo Unknown operation to a separate
 * QueryListenerOperations object, so the implementation need not extend QueryListenerPOA. The
 * skeleton's _invoke calls these forwarding methods.
 */
package GNOME.Evolution.Calendar;

import Bonobo.Unknown;

import GNOME.Evolution.Calendar.QueryListenerPackage.QueryDoneStatus;

import org.omg.PortableServer.POA;

public class QueryListenerPOATie
  extends QueryListenerPOA
{
  /**
   * Target of every forwarded call; it must be non-null before requests arrive, or the call throws
   * NullPointerException.
   */
  private QueryListenerOperations _impl;
  private POA _poa;
  
  public QueryListenerPOATie(QueryListenerOperations delegate)
  {
    this._impl = delegate;
  }
  
  public QueryListenerPOATie(QueryListenerOperations delegate, POA poa)
  {
    this._impl = delegate;
    this._poa = poa;
  }
  
  public QueryListenerOperations _delegate()
  {
    return this._impl;
  }
  
  /**
   * Replaces the target; later requests go to the new delegate.
   */
  public void _delegate(QueryListenerOperations delegate)
  {
    this._impl = delegate;
  }
  
  public POA _default_POA()
  {
    // A POA given to the constructor takes precedence; otherwise Servant's default is used.
    if (this._poa != null) {
      return this._poa;
    }
    return super._default_POA();
  }
  
  public void notifyObjUpdated(String[] uids, boolean queryInProgress, int scannedCount, int totalCount)
  {
    this._impl.notifyObjUpdated(uids, queryInProgress, scannedCount, totalCount);
  }
  
  public void notifyObjRemoved(String uid)
  {
    this._impl.notifyObjRemoved(uid);
  }
  
  public void notifyQueryDone(QueryDoneStatus status, String errorText)
  {
    this._impl.notifyQueryDone(status, errorText);
  }
  
  public void notifyEvalError(String errorText)
  {
    this._impl.notifyEvalError(errorText);
  }
  
  public void ref()
  {
    this._impl.ref();
  }
  
  public void unref()
  {
    this._impl.unref();
  }
  
  public Unknown queryInterface(String repositoryId)
  {
    return this._impl.queryInterface(repositoryId);
  }
}
