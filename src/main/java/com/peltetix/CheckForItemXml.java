/*
 * Finds contact, calendar event and task rows whose deleted_flag is 0 but that have no matching
 * xml file on disk. check() merges three queries into one list of row maps, turns each row into an
 * ItemInstance through getItemInstance, then asks itemXmlExists about each one and keeps only the
 * misses, sorted by type into id lists. main() runs check, logs every miss and prints one delete
 * statement per table, built by getDeleteString from those id lists. Any exception inside check is
 * logged, and the partly filled result is still returned.
 */
package com.peltetix;

import com.reusable.dbconn.IDBConnection;
import com.reusable.event.EventProcessor;
import com.reusable.logging.Logger;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.server.IcalDateFormat;
import com.peltetix.server.ServerProperties;
import com.peltetix.server.XCServerProperties;

import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.Vector;

/** Checks that every non-deleted contact, event and task has its item xml file, and reports
  * the items that are missing it along with delete statements that would remove them.
  *
  */
public class CheckForItemXml
{
	private static Logger logger 						= Logger.getLogger(CheckForItemXml.class.getName());
	/**
	 * Ids are spread over numbered subdirectories of this many ids each: id 250 divided by 100
	 * gives subdirectory 2, and ids 0 to 99 share subdirectory 0.
	 */
	private static int DIRECTORY_ROLLOVER_NUMBER = 100;

	public class ItemInstance
	{
		public String guid;
		public Long id;
		public Long createdByUserID;
		public Long userID;
		public Long lastModifiedByUserID;
		public String type;
		public GregorianCalendar systemModificationDate;
	}

	public class CheckForItemXmlResult
	{
		/**
		 * One list per type holds the ids of items that lack an xml file; itemInstanceList holds
		 * the matching ItemInstance objects in scan order.
		 */
		public Vector contactIDList      = new Vector();
		public Vector eventIDList        = new Vector();
		public Vector taskIDList         = new Vector();
		public Vector itemInstanceList   = new Vector();
		/**
		 * Set to the total row count before any file is checked, so it counts found and missing
		 * items alike.
		 */
		public int checkedItemCount  = 0;

	}

	/**
	 * Builds the path from the configured directory, the id's subdirectory and the guid, so id 250
	 * with guid abc gives <dir>/2/abc.xml; a directory with that name does not count as a file.
	 */
	private boolean itemXmlExists(ServerProperties inProperties, ItemInstance inItem)
	{
		String itemDirectoryString = inProperties.getItemXmlDirectory();
		long directoryOffset       = inItem.id.longValue() / DIRECTORY_ROLLOVER_NUMBER;
		itemDirectoryString        = itemDirectoryString + "/" + directoryOffset;

		// check if an individual item exists
		File itemFile = new File(itemDirectoryString, inItem.guid + ".xml");
		if (itemFile.exists() && itemFile.isFile())
			return true;
		else
			return false;
	}

	public CheckForItemXmlResult check()
	{
		CheckForItemXmlResult activityResult = new CheckForItemXmlResult();

		// get all contacts, events and tasks that aren't deleted
		try
		{
			Vector itemInstances      = new Vector();
			ServerProperties properties = XCServerProperties.getProperties();
			IDBConnection dbConnection = XCDatabaseManager.getConnection();

			// Each query tags its rows with a type literal and aliases its own key column to id,
			// so rows from all three tables share the keys that getItemInstance reads.
			Vector itemInstanceList = dbConnection.executeQuery("Select 'contact' as type, guid, xc_contact_id as id, last_modified_by_user_id, created_by_user_id, xc_user_id, system_modification_date from xc_contact where deleted_flag=0");
			itemInstanceList.addAll(dbConnection.executeQuery("Select 'calendar' as type, guid, xc_calendar_event_id as id, last_modified_by_user_id, created_by_user_id, xc_user_id, system_modification_date from xc_calendar_event where deleted_flag=0"));
			itemInstanceList.addAll(dbConnection.executeQuery("Select 'task' as type, guid, xc_task_id as id, last_modified_by_user_id, created_by_user_id, xc_user_id, system_modification_date from xc_task where deleted_flag=0"));

			logger.debug("Checking: " + itemInstanceList.size() + " items.");
			activityResult.checkedItemCount = itemInstanceList.size();

			// extract all the relevant information, and turn that into an ItemInstance
			Map currRow;
			ItemInstance newItem;
			for (int x=0; x<itemInstanceList.size(); x++)
			{
				currRow = (Map) itemInstanceList.elementAt(x);
				newItem = getItemInstance(currRow);
				itemInstances.add(newItem);
			}

			// now check all the items to see if there is item xml for it
			ItemInstance currInstance;
			for (int x=0; x<itemInstances.size(); x++)
			{
				currInstance = (ItemInstance) itemInstances.elementAt(x);

				// Items that have their file are removed from the working list, and x is stepped
				// back so that the element shifted into slot x is not skipped.
				if (itemXmlExists(properties, currInstance))
				{
					itemInstances.remove(x);
					x--;
				}
				else
				{
					// place the item ids in its respective vector
					if (currInstance.type.equals("contact"))
						activityResult.contactIDList.add(currInstance.id);
					else if (currInstance.type.equals("calendar"))
						activityResult.eventIDList.add(currInstance.id);
					else if (currInstance.type.equals("task"))
						activityResult.taskIDList.add(currInstance.id);
					else
						throw new Exception("Could not process the item type: " + currInstance.type);

					activityResult.itemInstanceList.add(currInstance);
				}
			}

		}
		catch(Exception ex)
		{
			// A failed query, a bad row or an unknown type ends up here, and the result keeps
			// whatever had been added before the failure.
			logger.error(ex);
		}

		return activityResult;
	}

	/**
	 * Joins the ids with commas into one statement, so ids 3 and 7 with table xc_contact give
	 * "delete from xc_contact where xc_contact_id in (3, 7);"; an empty list gives an empty
	 * string.
	 */
	private static String getDeleteString(Vector inIDList, String inDatabaseTable)
	{
		StringBuffer idBuffer = new StringBuffer();
		for (int x=0; x<inIDList.size(); x++)
		{
			if (idBuffer.length() > 0)
				idBuffer.append(", ");

			idBuffer.append(inIDList.elementAt(x));
		}

		if (inIDList.size() > 0)
			return "delete from " + inDatabaseTable + " where " + inDatabaseTable + "_id in (" + idBuffer.toString() + ");";
		else
			return "";
	}

	/**
	 * Copies one row into an ItemInstance by column name, casting the ids to Long and turning
	 * system_modification_date into a GregorianCalendar set to the same instant.
	 */
	private ItemInstance getItemInstance(Map inRow)
	{
		ItemInstance newItem = new ItemInstance();
		newItem.createdByUserID = (Long) inRow.get("created_by_user_id");
		newItem.lastModifiedByUserID = (Long) inRow.get("last_modified_by_user_id");
		newItem.guid = (String) inRow.get("guid");
		newItem.id   = (Long) inRow.get("id");
		newItem.userID     = (Long) inRow.get("xc_user_id");
		newItem.type       = (String) inRow.get("type");

		Date date = (Date) inRow.get("system_modification_date");
		newItem.systemModificationDate = new GregorianCalendar();
		newItem.systemModificationDate.setTime(date);

		return newItem;
	}

	/**
	 * Runs the scan once and logs the details and delete statements only when at least one item is
	 * missing its file.
	 */
	public static void main(String argv[])
	{
		CheckForItemXml checkForItemXml = new CheckForItemXml();
		CheckForItemXmlResult activityResult = checkForItemXml.check();

		Vector itemInstances = activityResult.itemInstanceList;

		// output some debug about the items missing their item xml
		if (itemInstances.size() > 0)
		{
			logger.debug(itemInstances.size() + " items are missing the accompanying item xml files!");

			ItemInstance currInstance;
			for (int x=0; x<itemInstances.size(); x++)
			{
				currInstance = (ItemInstance) itemInstances.elementAt(x);
				logger.debug(currInstance.type + " Modification time: " + IcalDateFormat.getDate(currInstance.systemModificationDate, true, true) + " item with id: " + currInstance.id + " user_id: " + currInstance.userID + " created by: " + currInstance.createdByUserID);
			}

			// output delete string that would remove all from the database that
			// do not have item xml files
			logger.debug("Contact delete string: " + CheckForItemXml.getDeleteString(activityResult.contactIDList, "xc_contact"));
			logger.debug("Calendar delete string: " + CheckForItemXml.getDeleteString(activityResult.eventIDList, "xc_calendar_event"));
			logger.debug("Task delete string: " + CheckForItemXml.getDeleteString(activityResult.taskIDList, "xc_task"));
	      EventProcessor.stopProcessing();
		}

	}

}
