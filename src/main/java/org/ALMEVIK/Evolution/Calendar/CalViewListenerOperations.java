/*
 * Declares the five notification operations a listener implements, on top of those inherited from
 * UnknownOperations. CalViewListenerPOA dispatches incoming requests to them.
 */
package org.ALMEVIK.Evolution.Calendar;

import Bonobo.UnknownOperations;

public interface CalViewListenerOperations
  extends UnknownOperations
{
  void notifyObjectsAdded (java.lang.String[] objects);
  void notifyObjectsModified (java.lang.String[] objects);
  void notifyObjectsRemoved (java.lang.String[] uids);
  void notifyQueryProgress (java.lang.String message, short percent);
  void notifyQueryDone (org.ALMEVIK.Evolution.Calendar.CallStatus status);
} // CalViewListenerOperations
