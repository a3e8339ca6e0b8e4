/*
 * Lets any CalViewListenerOperations implementation serve listener requests. CalViewListenerPOA's
 * _invoke calls the methods here, and each one forwards its arguments unchanged to the current
 * delegate. The delegate can be replaced after construction, and an optional POA from the
 * two-argument constructor overrides the default POA.
 */
package org.ALMEVIK.Evolution.Calendar;

import Bonobo.Unknown;

import org.omg.PortableServer.POA;

public class CalViewListenerPOATie
  extends CalViewListenerPOA
{
  /**
   * Target of every forwarded call. It is not checked for null, so a null delegate makes any
   * operation throw NullPointerException.
   */
  private CalViewListenerOperations _delegate;

  /**
   * Null unless the two-argument constructor set it. Only _default_POA reads it.
   */
  private POA poa;
  public CalViewListenerPOATie(CalViewListenerOperations delegate)
  {
    _delegate = delegate;
  }
  public CalViewListenerPOATie(CalViewListenerOperations delegate, POA poa)
  {
    _delegate = delegate;
    this.poa = poa;
  }
  public CalViewListenerOperations _delegate()
  {
    return _delegate;
  }
  public void _delegate(CalViewListenerOperations delegate)
  {
    _delegate = delegate;
  }
  /**
   * Returns the POA given at construction if there was one, and otherwise the Servant base class
   * default.
   */
  public POA _default_POA()
  {
    if (poa != null)
      {
        return poa;
      }
    else
      {
        return super._default_POA();
      }
  }
  public void notifyObjectsAdded (java.lang.String[] objects)
  {
    _delegate.notifyObjectsAdded (objects);
  } // notifyObjectsAdded

  public void notifyObjectsModified (java.lang.String[] objects)
  {
    _delegate.notifyObjectsModified (objects);
  } // notifyObjectsModified

  public void notifyObjectsRemoved (java.lang.String[] uids)
  {
    _delegate.notifyObjectsRemoved (uids);
  } // notifyObjectsRemoved

  public void notifyQueryProgress (java.lang.String message, short percent)
  {
    _delegate.notifyQueryProgress (message, percent);
  } // notifyQueryProgress

  public void notifyQueryDone (org.ALMEVIK.Evolution.Calendar.CallStatus status)
  {
    _delegate.notifyQueryDone (status);
  } // notifyQueryDone

  public void ref ()
  {
    _delegate.ref ();
  } // ref

  public void unref ()
  {
    _delegate.unref ();
  } // unref

  /**
   * The returned reference goes back to the POA's queryInterface case, which writes it into the
   * reply.
   */
  public Unknown queryInterface (java.lang.String repoid)
  {
    return _delegate.queryInterface (repoid);
  } // queryInterface

} // class CalViewListenerPOATie
