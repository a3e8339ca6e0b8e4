package com.peltetix.server.freebusy;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.event.AbstractEvent;
import com.reusable.event.EventException;
import com.reusable.logging.Logger;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.server.FreeBusyProcessor;
import com.peltetix.server.ServerProperties;
import com.peltetix.server.XCServerProperties;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * A recurring event that rebuilds the free/busy file of each public user whose calendar events
 * changed after the file was written, or whose file is more than a day old.
 */
public class FreeBusyUpdateEvent extends AbstractEvent {

	//logging
	private static Logger logger = Logger.getLogger(FreeBusyUpdateEvent.class.getName());
	
	//The number of free/busy files updated by the event
	int numUpdated = 0;

	//The interval between recurrences of the free/busy update event.
	private static long recurrenceInterval = 120000;

	//The server properties
	private static ServerProperties serverProperties = null;

	public FreeBusyUpdateEvent() {
		// Recurs every 120000 ms, which is 2 minutes.
		super(PRIORITY_MEDIUM, recurrenceInterval);
	}

	public String getDescription() {
		return "Successfully updated: " + numUpdated + " user free/busy files.";
	}


	/** 
	 * Checks all calendar events and the free busy file for each user.  If there
	 * have been modifications to the user's calendar events since the last modification
	 * to the free/busy information, the free/busy information for that user is updated.
	 *
	 */
	protected void processEvent() throws EventException {
		try {
			//get the server properties if we don't already have them.
			if (serverProperties == null) {
				serverProperties = XCServerProperties.getProperties();
			}
	
			//get the ID and last modified timestamp for all public users where that user
			//has a calendar event.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	
	
			IDBConnection dbConnection = XCDatabaseManager.getConnection();
			// Returns one row per public ('P') user who has at least one calendar event, carrying
			// that user's latest event modification time. Users with no events never appear, so
			// their files are not refreshed here.
			Vector results = dbConnection.executeQuery("Select max(xc_calendar_event.system_modification_date) as last_event_modification_date, xc_user.* " +
				"from xc_user, xc_calendar_event " +
				"where xc_user.xc_user_id = xc_calendar_event.xc_user_id " +
				"and xc_user.user_type_code = 'P' " +
				"group by xc_user.xc_user_id", new FreeBusyUpdateEventUser());
	
			// Reset on each run so getDescription reports only the latest pass.
			numUpdated = 0;
			for (int x = 0; x < results.size(); ++x) {
				FreeBusyUpdateEventUser freeBusyUser = (FreeBusyUpdateEventUser)results.elementAt(x);
	
				// Errors are caught per user, so one failure is logged and the remaining users are
				// still processed. A user is counted only after process() returns.
				try {
					//did the last modified timestamp get modified since the last time
					//this user's free/busy information was updated?
					File freeBusyFile = new File(FreeBusyProcessor.getFreeBusyFilePath(freeBusyUser.getUsername(), serverProperties));
					java.util.Date lastModifiedTimestamp = new java.util.Date(freeBusyFile.lastModified());
					// If the date could not be populated, this throws, and the user is skipped by
					// the catch below.
					java.util.Date lastModificationDate = freeBusyUser.getLastEventModificationDate().getTime();
	
					// A missing file gives lastModified() 0. The age limit is 1000*60*60*24 =
					// 86,400,000 ms, so any file older than 24 hours is rebuilt even if no event
					// changed.
					if ((! freeBusyFile.exists()) || freeBusyFile.lastModified() < lastModificationDate.getTime() ||
						freeBusyFile.lastModified() < (System.currentTimeMillis() - (1000 * 60 * 60 * 24))) {
						//update this users free/busy information
						logger.debug("Updating free/busy file for user: " + freeBusyUser.getUsername());
	
						FreeBusyProcessor processor = new FreeBusyProcessor(freeBusyUser, serverProperties);
						processor.process();
						++numUpdated;
					}
				}
				catch (Exception e) {
					logger.error("An exception occurred while processing the item for userID: " + freeBusyUser.getXCUserID() + " and username: " + freeBusyUser.getUsername(), e);	
				}
			}
		}
		catch (DBException e) {
			throw new EventException("A database exception occurred while processing the free busy update event.", e);
		}
		catch (Exception e) {
			throw new EventException("An unexpected exception occurred while processing the free busy update event.", e);
		}
	}

	/**
	 * Runs a single pass directly, outside any event scheduling.
	 */
	public static void main(String args[]) throws Exception {
		FreeBusyUpdateEvent updateEvent = new FreeBusyUpdateEvent();
		updateEvent.processEvent();
	}
}
