/*
 * Tie servant that passes each Query request on to a QueryOperations delegate, using either a POA
 * given at construction or Servant's default.
 */
package GNOME.Evolution.Calendar;

import Bonobo.Unknown;

import org.omg.PortableServer.POA;

public class QueryPOATie
  extends QueryPOA
{
  /**
   * Used directly by every operation, so it must be non-null before requests arrive;
   * _delegate(QueryOperations) swaps it.
   */
  private QueryOperations _impl;
  private POA _poa;
  
  public QueryPOATie(QueryOperations delegate)
  {
    this._impl = delegate;
  }
  
  public QueryPOATie(QueryOperations delegate, POA poa)
  {
    this._impl = delegate;
    this._poa = poa;
  }
  
  public QueryOperations _delegate()
  {
    return this._impl;
  }
  
  public void _delegate(QueryOperations delegate)
  {
    this._impl = delegate;
  }
  
  public POA _default_POA()
  {
    if (this._poa != null) {
      return this._poa;
    }
    return super._default_POA();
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
