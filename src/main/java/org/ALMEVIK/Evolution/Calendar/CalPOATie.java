/*
 * Lets any CalOperations implementation serve Cal requests without itself extending CalPOA.
 * CalPOA's _invoke unmarshals a request and calls one of the methods here. Each method forwards
 * its arguments unchanged to the current delegate and returns the delegate's result, if any. The
 * delegate can be swapped after construction, and a POA passed to the two-argument constructor
 * overrides the inherited default POA.
 */
package org.ALMEVIK.Evolution.Calendar;

import Bonobo.Unknown;

import org.omg.PortableServer.POA;

public class CalPOATie
  extends CalPOA
{
  /**
   * Receives every forwarded call. Nothing checks it for null, so a null delegate makes any
   * operation throw NullPointerException.
   */
  private CalOperations _delegate;

  /**
   * Stays null unless the two-argument constructor supplied a POA. Only _default_POA reads it.
   */
  private POA poa;
  public CalPOATie(CalOperations delegate)
  {
    _delegate = delegate;
  }
  public CalPOATie(CalOperations delegate, POA poa)
  {
    _delegate = delegate;
    this.poa = poa;
  }
  public CalOperations _delegate()
  {
    return _delegate;
  }
  /**
   * Requests dispatched after this call go to the new delegate. The servant's POA and activation
   * are not affected.
   */
  public void _delegate(CalOperations delegate)
  {
    _delegate = delegate;
  }
  /**
   * Uses the POA given at construction when there is one, and otherwise falls back to the Servant
   * base class default.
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
  public java.lang.String uri ()
  {
    // uri and queryInterface are the only forwarders here that return a value. CalPOA writes those
    // values into the reply.
    return _delegate.uri ();
  } // uri

  public void open (boolean only_if_exists, java.lang.String username, java.lang.String password)
  {
    _delegate.open (only_if_exists, username, password);
  } // open

  public void remove ()
  {
    _delegate.remove ();
  } // remove

  public void isReadOnly ()
  {
    _delegate.isReadOnly ();
  } // isReadOnly

  public void getStaticCapabilities ()
  {
    _delegate.getStaticCapabilities ();
  } // getStaticCapabilities

  public void getCalAddress ()
  {
    _delegate.getCalAddress ();
  } // getCalAddress

  public void getAlarmEmailAddress ()
  {
    _delegate.getAlarmEmailAddress ();
  } // getAlarmEmailAddress

  public void getLdapAttribute ()
  {
    _delegate.getLdapAttribute ();
  } // getLdapAttribute

  public void setMode (int mode)
  {
    _delegate.setMode (mode);
  } // setMode

  public void getDefaultObject ()
  {
    _delegate.getDefaultObject ();
  } // getDefaultObject

  public void getObject (java.lang.String uid, java.lang.String rid)
  {
    _delegate.getObject (uid, rid);
  } // getObject

  public void getObjectList (java.lang.String query)
  {
    _delegate.getObjectList (query);
  } // getObjectList

  public void getTimezone (java.lang.String tzid)
  {
    _delegate.getTimezone (tzid);
  } // getTimezone

  public void addTimezone (java.lang.String tz)
  {
    _delegate.addTimezone (tz);
  } // addTimezone

  public void setDefaultTimezone (java.lang.String tzid)
  {
    _delegate.setDefaultTimezone (tzid);
  } // setDefaultTimezone

  public void getChanges (java.lang.String change_id)
  {
    _delegate.getChanges (change_id);
  } // getChanges

  /**
   * The users array and the start and end values are passed through exactly as CalPOA read them.
   * No range or ordering check is made here.
   */
  public void getFreeBusy (java.lang.String[] users, int start, int end)
  {
    _delegate.getFreeBusy (users, start, end);
  } // getFreeBusy

  public void discardAlarm (java.lang.String uid, java.lang.String auid)
  {
    _delegate.discardAlarm (uid, auid);
  } // discardAlarm

  public void createObject (java.lang.String calobj)
  {
    _delegate.createObject (calobj);
  } // createObject

  public void modifyObject (java.lang.String calobj, int mod)
  {
    _delegate.modifyObject (calobj, mod);
  } // modifyObject

  public void removeObject (java.lang.String uid, java.lang.String rid, int mod)
  {
    _delegate.removeObject (uid, rid, mod);
  } // removeObject

  public void receiveObjects (java.lang.String calobj)
  {
    _delegate.receiveObjects (calobj);
  } // receiveObjects

  public void sendObjects (java.lang.String calobj)
  {
    _delegate.sendObjects (calobj);
  } // sendObjects

  /**
   * The listener reference is handed to the delegate unchanged. Any callbacks the delegate makes
   * go through that reference.
   */
  public void getQuery (java.lang.String sexp, org.ALMEVIK.Evolution.Calendar.CalViewListener ql)
  {
    _delegate.getQuery (sexp, ql);
  } // getQuery

  public void ref ()
  {
    _delegate.ref ();
  } // ref

  public void unref ()
  {
    _delegate.unref ();
  } // unref

  public Unknown queryInterface (java.lang.String repoid)
  {
    // The result goes back to CalPOA's queryInterface case, which marshals it with UnknownHelper.
    return _delegate.queryInterface (repoid);
  } // queryInterface

} // class CalPOATie
