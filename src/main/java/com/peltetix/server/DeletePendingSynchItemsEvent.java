package com.peltetix.server;

import com.reusable.event.AbstractEvent;
import com.reusable.event.EventException;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.security.AbstractSession;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This event deletes the pending synch items that a client has stopped asking for.
 * A pending synch item is stale when its synch status has had no synch request for
 * HOURS_BEFORE_DELETE hours, or when its synch status no longer exists.  A client that
 * comes back asks for its items again from its last synch date.
 **/
public class DeletePendingSynchItemsEvent extends AbstractEvent {

	/**
	 * The event runs hourly, so a stale item can outlive the 24-hour limit by up to about one more
	 * interval.
	 */
	private static long RECURRENCE_INTERVAL = 1000 * 60 * 60; // one hour
	private static int HOURS_BEFORE_DELETE = 24;

	public DeletePendingSynchItemsEvent() {
		super(AbstractEvent.PRIORITY_LOW, RECURRENCE_INTERVAL);
	}

	public String getDescription() {
		return "Deleted the pending synch items with no synch request for " + HOURS_BEFORE_DELETE + " hours.";
	}

	protected void processEvent() throws EventException {
		try {
			GregorianCalendar staleDate = new GregorianCalendar();
			// The cutoff is the current time minus 24 hours.
			staleDate.add(GregorianCalendar.HOUR_OF_DAY, -HOURS_BEFORE_DELETE);
			SimpleDateFormat dateFormat = new SimpleDateFormat(AbstractSession.MYSQL_TIMESTAMP_FORMAT);
			// Formatted in GMT, so last_synch_request_date is compared with a GMT timestamp
			// whatever the server's own time zone.
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

			// The left join keeps pending items whose synch status row is gone. Their status id
			// reads as null, so they are deleted as well.
			XCDatabaseManager.getConnection().executeStatement("delete xc_pending_synch_item from xc_pending_synch_item " +
				"left join xc_user_synch_status on xc_pending_synch_item.xc_user_synch_status_id = " +
				"xc_user_synch_status.xc_user_synch_status_id where xc_user_synch_status.xc_user_synch_status_id is null " +
				"or xc_user_synch_status.last_synch_request_date < '" + dateFormat.format(staleDate.getTime()) + "'");
		} catch (Exception e) {
			throw new EventException("An unexpected exception occurred while deleting the pending synch items.", e);
		}
	}

}
