/*
 * Receives calendar callbacks and collects calendar objects into one shared list. In a query,
 * notifyQuery empties the list and starts the view, and notifyObjectsAdded appends each batch.
 * Then notifyQueryDone publishes the list to TestGConf.eventList and sets TestGConf.ready.
 * notifyObjectListRequested instead refills and publishes the list in a single call. The list is
 * handed over by reference, so a later clear also empties what TestGConf holds. Most other
 * callbacks do nothing or only log.
 */
package com.peltetix.server.connectors.evolution;

import Bonobo.Unknown;

import com.reusable.logging.Logger;

import java.util.Vector;

import org.ALMEVIK.Evolution.Calendar.CalListenerOperations;
import org.ALMEVIK.Evolution.Calendar.CalListenerPackage.SetModeStatus;
import org.ALMEVIK.Evolution.Calendar.CalObjChange;
import org.ALMEVIK.Evolution.Calendar.CalView;
import org.ALMEVIK.Evolution.Calendar.CalViewListenerOperations;
import org.ALMEVIK.Evolution.Calendar.CallStatus;

/**
* This class implements the CalListener and CalViewListener interfaces.  It allows information 
* to be retrieved from calendar objects and calendar views.
*/
class CalendarListener implements CalListenerOperations, CalViewListenerOperations
{
	private final static Logger logger = Logger.getLogger(CalendarListener.class.getName());
	/**
	 * One Vector is reused across requests and cleared rather than replaced, so every
	 * TestGConf.eventList assignment points at this same object.
	 */
	private Vector eventList = new Vector();
	
	public CalendarListener()
	{
      super();
	}
   	
	public void notifyAlarmDiscarded(CallStatus status)
	{
	}

	public void notifyAlarmEmailAddress(CallStatus status, java.lang.String address)
	{
	}

	public void notifyAuthRequired()
	{
	}

	public void notifyCalAddress(CallStatus status, java.lang.String address)
	{
	}

	/**
	 * The ready flag is set whatever the status value is; the status is only logged.
	 */
	public void notifyCalOpened(CallStatus status)
	{
		logger.debug("The calendar was opened: " + status.value());
		TestGConf.ready = true;
	}

	public void notifyCalRemoved(CallStatus status)
	{
		logger.debug("This calendar was removed: " + status.value());
	}

	public void notifyCalSetMode(SetModeStatus status, int mode)
	{
	}

	public void notifyChanges(CallStatus status, CalObjChange[] changes)
	{
	}

	public void notifyDefaultObjectRequested(CallStatus status, java.lang.String object)
	{
	}

	public void notifyDefaultTimezoneSet(CallStatus status)
	{
	}

	public void notifyErrorOccurred(java.lang.String message)
	{
		logger.debug("An error occurred: " + message);
	}

	public void notifyFreeBusy(CallStatus status, java.lang.String[] freebusy)
	{
	}

	public void notifyLDAPAttribute(CallStatus status, java.lang.String ldap_attribute)
	{
	}

	public void notifyObjectCreated(CallStatus status, java.lang.String uid)
	{
		logger.debug("An object was created with uid: " + uid + " and status: " + status.value());
		TestGConf.ready = true;
	}

	/**
	 * Replaces the list contents with the given objects: an array of three strings leaves exactly
	 * three entries, and an empty array leaves the list empty.
	 */
	public void notifyObjectListRequested(CallStatus status, java.lang.String[] objects)
	{
		logger.debug("Got a list of objects: " + status.value());
		TestGConf.ready = true;
	
		//empty event list
		eventList.clear();
	
		for(int x = 0; x < objects.length; x++)
		{
			eventList.add(objects[x]);
		}
	
		TestGConf.eventList = eventList;
	}

	public void notifyObjectModified(CallStatus status)
	{
		logger.debug("An object was modified with status: " + status.value());
	}

	public void notifyObjectRemoved(CallStatus status)
	{
		logger.debug("An object was removed with status: " + status.value());
	}

	public void notifyObjectRequested(CallStatus status, java.lang.String object)
	{
	}

	public void notifyObjectsReceived(CallStatus status)
	{
	}

	public void notifyObjectsSent(CallStatus status, java.lang.String[] users, java.lang.String calobj)
	{
	}

	/**
	 * Clearing before start matters because results are appended by notifyObjectsAdded, so entries
	 * left from an earlier query would otherwise mix into this one.
	 */
	public void notifyQuery(CallStatus status, CalView query)
	{
		logger.debug("Notifying of a query: " + status.value());
	
		logger.debug("Starting the query...");
		eventList.clear();
		query.start();
	}

	public void notifyReadOnly(CallStatus status, boolean read_only)
	{
	}

	public void notifyStaticCapabilities(CallStatus status, java.lang.String capabilities)
	{
	}

	public void notifyTimezoneAdded(CallStatus status, java.lang.String tzid)
	{
	}

	public void notifyTimezoneRequested(CallStatus status, java.lang.String tz)
	{
	}

	/**
	 * Appends each batch in order and keeps duplicates, so batches of 2 and 3 objects give 5
	 * entries.
	 */
	public void notifyObjectsAdded(String[] objects)
	{
		logger.debug("Added objects: " + objects.length);
		for(int x = 0; x < objects.length; x++)
		{
			eventList.add(objects[x]);
		}
	}

	public void notifyObjectsModified(String[] objects)
	{
		logger.debug("Modified objects...");
	}

	public void notifyObjectsRemoved(String[] uids)
	{
		logger.debug("Removed objects...");
	}

	/**
	 * The accumulated list is published before the ready flag is raised, and the status is not
	 * examined.
	 */
	public void notifyQueryDone(CallStatus status)
	{
		logger.debug("Query done...");
		TestGConf.eventList = eventList;
		TestGConf.ready = true;

	}

	public void notifyQueryProgress(String message, short percent)
	{
		logger.debug("progress: " + message + " " + percent);
	}

	/**
	 * Rejects interface queries by logging and throwing UnsupportedOperationException, while ref
	 * and unref below do nothing.
	 */
	public Unknown queryInterface(String repoid)
 	{
		logger.error("Query interface called!");
		throw new UnsupportedOperationException();
	}

	public void ref()
	{
	}

	public void unref()
	{
	}
}
