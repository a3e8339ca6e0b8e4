/*
 * Runs once a day at low priority to permanently remove contacts, calendar events and tasks that
 * were flagged deleted before the configured number of days ago. Each pass fetches up to fifty
 * matching rows per table, deletes each item's stored XML through TransactionHandler, then removes
 * the rows with one IN-list statement per table. Removed rows no longer match, so the same queries
 * are rerun until a pass returns fewer than fifty items, and the running total feeds the
 * description.
 */
package com.peltetix.server;

import com.reusable.dbconn.IDBConnection;
import com.reusable.event.AbstractEvent;
import com.reusable.event.EventException;
import com.reusable.logging.Logger;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCCalendarEvent;
import com.peltetix.model.XCContact;
import com.peltetix.model.XCTask;
import com.peltetix.server.handlers.XCTransferredItem;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Vector;

public class DeletedItemPurgeEvent extends AbstractEvent {

	/**
	 * 86,400,000 milliseconds, handed to the base class as the interval between runs.
	 */
	private static long RECURRENCE_INTERVAL = 1000 * 60 * 60 * 24; // one
	// day
	private static int SYNCH_DATE_CUSHION = 1;

	private static Logger logger = Logger.getLogger(DeletedItemPurgeEvent.class.getName());

	/**
	 * Cap passed to each of the three queries, so one pass handles at most 150 rows.
	 */
	private static int MAX_ITEMS_PER_CYCLE = 50;
	/**
	 * Reset at the start of each run and summed over its passes; getDescription reports it.
	 */
	private int numberOfItems = 0;

	public DeletedItemPurgeEvent() {
		super(AbstractEvent.PRIORITY_LOW, RECURRENCE_INTERVAL);
	}

	public String getDescription() {
		return "Successfully purged: " + numberOfItems + "  old items.";
	}

	protected void processEvent() throws EventException {

		try {
			ServerProperties properties = XCServerProperties.getProperties();
			GregorianCalendar currDate = new GregorianCalendar();
			// Moves the cutoff back by the configured days, e.g. 30 days before now; only rows
			// last modified before it are purged.
			currDate.add(GregorianCalendar.DAY_OF_YEAR, (-1 * properties.getDaysBeforePurge()));
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			IDBConnection dbConnection = XCDatabaseManager.getConnection();

			StringBuffer purgeQuery = null;

			boolean done = false;
			numberOfItems = 0;
			while (!done) {
				Vector itemsToDelete = new Vector();
				itemsToDelete.addAll(dbConnection.executeQuery("select * from xc_calendar_event where deleted_flag = 1 and system_modification_date < '"
					+ dateFormat.format(currDate.getTime()) + "'", new XCCalendarEvent(), MAX_ITEMS_PER_CYCLE,
					0));

				itemsToDelete.addAll(dbConnection.executeQuery("select * from xc_contact  where deleted_flag = 1 and system_modification_date < '"
					+ dateFormat.format(currDate.getTime()) + "'", new XCContact(), MAX_ITEMS_PER_CYCLE, 0));

				itemsToDelete.addAll(dbConnection.executeQuery("select * from xc_task where deleted_flag = 1 and system_modification_date < '"
					+ dateFormat.format(currDate.getTime()) + "'", new XCTask(), MAX_ITEMS_PER_CYCLE, 0));

				numberOfItems += itemsToDelete.size();

				StringBuffer contactIDsToDelete = new StringBuffer();
				StringBuffer eventIDsToDelete = new StringBuffer();
				StringBuffer taskIDsToDelete = new StringBuffer();
				for (int x = 0; x < itemsToDelete.size(); x++) {
					XCTransferredItem currItem = (XCTransferredItem) itemsToDelete.elementAt(x);
					TransactionHandler.deleteItemXml(currItem.getItemID(), currItem.getGuid(), properties);

					// Store the item's id, so that we can bulk delete at the
					// end
					StringBuffer currentIDList = null;

					if (currItem instanceof XCContact) {
						currentIDList = contactIDsToDelete;
					} else if (currItem instanceof XCCalendarEvent) {
						currentIDList = eventIDsToDelete;
					} else if (currItem instanceof XCTask) {
						currentIDList = taskIDsToDelete;
					}
					if (currentIDList != null) {
						// Puts a comma only between entries, giving e.g. 12, 15, 20 for the IN
						// list.
						if (currentIDList.length() > 0) {
							currentIDList.append(", ");
						}
						currentIDList.append(currItem.getItemID());
					}

				}

				// Empty lists are skipped so that no statement with an empty IN clause is sent.
				if (contactIDsToDelete.length() > 0) {
					dbConnection.executeStatement("Delete from xc_contact where xc_contact_id in ("
						+ contactIDsToDelete.toString() + ")");
				}
				if (eventIDsToDelete.length() > 0) {
					dbConnection.executeStatement("Delete from xc_calendar_event where xc_calendar_event_id in ("
						+ eventIDsToDelete.toString() + ")");
				}
				if (taskIDsToDelete.length() > 0) {
					dbConnection.executeStatement("Delete from xc_task where xc_task_id in ("
						+ taskIDsToDelete.toString() + ")");
				}
				
				// Checks the combined count of all three tables: a pass of 20, 20 and 5 items ends
				// the loop, while exactly 50 starts another pass, which may find nothing.
				if (itemsToDelete.size() < MAX_ITEMS_PER_CYCLE) {
					done = true;
				}
			}

		} catch (Exception e) {
			// Any failure, including database errors, is wrapped so the event framework receives
			// an EventException.
			throw new EventException("An unexpected exception occurred while processing the DeletedItemPurgeEvent.", e);
		}
	}

}
