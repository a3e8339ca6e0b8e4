/*
 * Declares the callbacks a calendar query listener receives: updated object UIDs with scan
 * progress, single removals, query completion with status and error text, and evaluation errors.
 */
package GNOME.Evolution.Calendar;

import Bonobo.UnknownOperations;

import GNOME.Evolution.Calendar.QueryListenerPackage.QueryDoneStatus;

public abstract interface QueryListenerOperations
  extends UnknownOperations
{
  public abstract void notifyObjUpdated(String[] uids, boolean queryInProgress, int scannedCount, int totalCount);
  
  public abstract void notifyObjRemoved(String uid);
  
  public abstract void notifyQueryDone(QueryDoneStatus status, String errorText);
  
  public abstract void notifyEvalError(String errorText);
}
