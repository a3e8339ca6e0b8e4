package com.peltetix.server;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.event.AbstractEvent;
import com.reusable.event.EventException;
import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCConnectUserPreferences;
import com.peltetix.server.formats.encoders.XmlEncoder;
import com.peltetix.server.formats.icalendar.XCalFormat;
import com.peltetix.server.formats.vcard.XCardFormat;
import com.peltetix.server.handlers.AbstractTransferredItemHandler;
import com.peltetix.server.handlers.CalendarItemHandler;
import com.peltetix.server.handlers.ContactItemHandler;
import com.peltetix.server.handlers.TaskItemHandler;
import com.peltetix.server.handlers.XCTransferredItem;
import com.peltetix.server.web.XCWebItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * WebItemUpdater is an event that execute fairly regularly and checks for items in the
 * database that need to be updated to be accessible via the xc_web_* tables.
 *
 */
public class WebItemUpdater extends AbstractEvent {
	/** Logger instance for this class logging needs */
	private static final Logger logger = Logger.getLogger(WebItemUpdater.class.getName());
		
	/** Default information about the private web availability */
	private static final Boolean PRIVATE_AVAILABLE_DEFAULT = new Boolean(true);
	
	/** Encoder used by the item formats */
	private XmlEncoder xmlEncoder = new XmlEncoder();
	
	/** Contact format to translate transferred contacts to the normalized data store format */
	private XCardFormat xcardFormat = new XCardFormat(xmlEncoder, xmlEncoder);
	
	/** Calendar format to translate transferred calendars */
	private XCalFormat xcalFormat = new XCalFormat(xmlEncoder, xmlEncoder);
	
	/** Current server properties for this instance */
	private ServerProperties serverProperties = null;
	
	/** Recurrence interval expressed in milliseconds (10 seconds) */
	private static int RECURRENCE_INTERVAL = 10000;
	
	/** Flag indicating whether or not this event is recurring */
	private boolean recurring = true;
	
	/** Current description of what was done during the processing */
	private String description = null;
	
	/** Maximum number of items to process before releasing control of the processor */
	private int MAX_PROCESS_COUNT = 100;
	
	/** Number of items processed so far */
	private int processedItemCount = 0;
	
	/** Map of user IDs of users that are private_web_available for use with private contacts, etc */
	private Map privateAvailableMap = new HashMap();
	
	/** User id of the user to process the items for */
	private Long userID = null;

	/** Indicates whether the next pass is the first one */
	private boolean firstCall = true;
	/**
	 * Creates an instance of the web item updater event that checks for web items that haven't been processed.
	 */
	public WebItemUpdater() {
		// Shared updater that recurs every 10,000 ms at low priority.
		super(AbstractEvent.PRIORITY_LOW, RECURRENCE_INTERVAL, true);
	}
	
	/**
	 * Creates an instance of the web item updater event that checks for web items that haven't been processed.  Allows the user
	 * to indicate a specific user id to update all items for.
	 * 
	 * @param inUserID User web items that should all be updated as soon as possible
	 * @param inPrivateAvailable Indicates whether or not private web items should be available
	 */
	public WebItemUpdater(Long inUserID, boolean inPrivateAvailable) {
		// A per-user run repeats every 1000 ms. The caller's private flag is seeded into the map,
		// so this user is never looked up in xc_connect_user_preferences and the caller's value
		// wins.
		super(AbstractEvent.PRIORITY_LOW, 1000L, true);
		userID = inUserID;
		privateAvailableMap.put(userID, new Boolean(inPrivateAvailable));
	}
	
	/**
	 * Returns a friendly name for this event, this is used most commonly by UI's or
	 * logging mechanisms to readily identify instances of the event.
	 * 
	 * @return A description of this event.
	 */
	public String getDescription() { return description; }	
	
	/**
	 * Returns true if the event is recurring, false otherwise.  Some events (tasks, etc) are set 
	 * to only execute once while others repeat over and over again.
	 * 
	 * @return True if this is a recurring event, false otherwise.
	 */
	public boolean isRecurring() { return recurring; }
	
	/**
	 * Primary entry point for the event, this execution of this method has to be 
	 * idempotent and run in a consistent state. 
	 *
	 * @throws EventException Thrown if an exception occurs in this method.
	 */
	protected void processEvent() throws EventException {
		try {
			// Get the server properties
			if(serverProperties == null) serverProperties = XCServerProperties.getProperties();
			IDBConnection dbConnection = XCDatabaseManager.getConnection();
			int itemCount = 0;

			// All three handlers get the same firstCall value, so each table has its private reset
			// done in the same first pass.
			itemCount += updateWebItemsForHandler(new ContactItemHandler(), firstCall, dbConnection);
			itemCount += updateWebItemsForHandler(new TaskItemHandler(), firstCall, dbConnection);
			itemCount += updateWebItemsForHandler(new CalendarItemHandler(), firstCall, dbConnection);
			
			// Indicate the number of items that were updated for this pass
			description = "Updated: " + itemCount + " web items...";
			// The event stops recurring after a pass in which none of the three tables had pending
			// rows. main relies on this to end its loop.
			recurring = (itemCount > 0);
			// This is cleared only after all three handlers succeed. A pass that throws before
			// this line repeats the private reset on the next pass.
			firstCall = false;
		} catch(Exception ex) {
			// Any failure is rethrown as an EventException so the event processor sees it.
			logger.debug("A problem occurred...", ex);
			throw new EventException("An exception occurred while processing the event.", ex);
		}
	}
	
	/**
	 * Executes a single pass of the web item updates for the specified transferred item handler.
	 * 
	 * @param handler An instance of the transaction handler to execute
	 * @param firstCall Indicates the first pass at updating these items
	 * @param dbConnection Current database connection.
	 * 
	 * @return Total number of web items updated
	 * 
	 * @throws DBException Thrown if an error occurs in the database.
	 * @throws ParserException Thrown if an error occurs while parsing item xml.
	 */
	private int updateWebItemsForHandler( AbstractTransferredItemHandler handler, boolean firstCall,
			IDBConnection dbConnection ) throws DBException, ParserException {
		// This reset runs only on the first pass of a per-user run. It deletes the user's private
		// web items and clears web_version on the private rows, so the query below selects them
		// again.
		if( firstCall && (userID != null) ) {
			// If we're updating only a specific users items, then we're most likely in a recover or update
			// situation so we want to make sure we update these items as fast as we can
			XCWebItem webItemQuery = handler.getWebItemInstance();
			webItemQuery.setXCUserID( userID );
			webItemQuery.setPrivateFlag( new Long(1));
			
			// Delete all the web items for items that are private
			dbConnection.executeDeleteMultiple( webItemQuery );
			XCTransferredItem transferredItemQuery = handler.getTransferredItemInstance();
			dbConnection.executeStatement( "Update " + transferredItemQuery.getTableName() + 
					" set web_version = NULL where xc_user_id = " + userID  + " AND private_flag = 1" );
		}
		
		XCTransferredItem itemQuery = handler.getTransferredItemInstance();		
		
		Vector results = null;
		// A row is pending while web_version is null or below 1. The update at the end of this
		// method sets it to 1.
		if( userID == null ) {
			results = dbConnection.executeQuery( "Select * from " + itemQuery.getTableName() + 
					" where deleted_flag = 0 and (web_version is null or web_version < 1) and repopulate_request is NULL", 
					itemQuery, 50, 0);
		} else {
			results = dbConnection.executeQuery( "Select * from " + itemQuery.getTableName() + 
					" where deleted_flag = 0 and (web_version is null or web_version < 1) and xc_user_id = " 
					+ userID.toString() + " and repopulate_request is NULL", 
					itemQuery, 50, 0);
		}
		
		Vector idList = new Vector();
		StringBuffer idBuffer = new StringBuffer();
		DomParser parser = new DomParser();
		
		StringBuffer userIDsToCheck = new StringBuffer();
		
		// Create a list of the new user ID's that we don't already know about them
		for( int x = 0; x < results.size(); x++ ) {
			XCTransferredItem transferredItem = (XCTransferredItem)results.elementAt(x);
			if( privateAvailableMap.get( transferredItem.getXCUserID() ) == null ) {
				privateAvailableMap.put( transferredItem.getXCUserID(), PRIVATE_AVAILABLE_DEFAULT );
				if( userIDsToCheck.length() > 0 ) userIDsToCheck.append(", ");
				userIDsToCheck.append( transferredItem.getXCUserID().toString() );
			}
				
			idList.add( transferredItem.getItemID() );
			if( idBuffer.length() > 0 ) {
				idBuffer.append(", ");
			}
			idBuffer.append(transferredItem.getItemID());
		}
		
		// Search for the new user ID's in the xc_connect_user_preferences table to see if the items should be added
		if( userIDsToCheck.length() > 0 ) {
			Vector preferenceResults = dbConnection.executeQuery( "select * from xc_connect_user_preferences where xc_user_id in (" +
					userIDsToCheck.toString() + ")", new XCConnectUserPreferences() );
			
			for( int x = 0; x < preferenceResults.size(); x++ ) {
				XCConnectUserPreferences currentPreferences = (XCConnectUserPreferences)preferenceResults.elementAt(x);
				// Only a stored flag of 0 turns private items off. Users with no preferences row
				// keep the default of true.
				if( currentPreferences.getPrivateWebAvailableFlag().longValue() == 0 ) {
					privateAvailableMap.put(currentPreferences.getXCUserID(), new Boolean(false) );
				}
			}
		}
		
		// Existing web items are deleted for every fetched id, including private ones skipped
		// below. A skipped item therefore ends up with no web item.
		handler.deleteMultipleWebItems( idList, dbConnection );
		for( int x = 0; x < results.size(); x++ ) {
			XCTransferredItem transferredItem = (XCTransferredItem)results.elementAt(x);

			// If it is private and no private items are supported, ignore this item
			if( (transferredItem.getPrivateFlag() == null) ||
					(transferredItem.getPrivateFlag().longValue() == 0) ||
					((Boolean)privateAvailableMap.get( transferredItem.getXCUserID() )).booleanValue() ) {
				
				StringBuffer itemXml = new StringBuffer();
				
				try {
					TransactionHandler.getItemXml(transferredItem, serverProperties, itemXml);					
					SimpleNode xmlNode = parser.parseXmlString(itemXml.toString());
					
					// This better be valid xml, so convert from it to our internal format
					XCWebItem webItem = handler.getWebItemInstance();
					// Only try to update a web item if there's content to work with
					if( itemXml.length() > 0 ) {
						handler.populateWebItemFromXml( transferredItem, webItem, xmlNode );
						handler.updateWebItem(webItem, dbConnection);
					}
				} catch(Exception ex) {
					// A failing item is logged with its xml and skipped. It is still marked
					// web_version = 1 below, so later passes do not pick it up again.
					logger.error("Item xml: \n" + itemXml.toString(), ex);
				}
			}		
		}
		
		// The guard keeps an empty "in ()" list out of the update.
		if( idBuffer.length() > 0 ) {
			StringBuffer updateBuffer = new StringBuffer("update " + itemQuery.getTableName() + " set web_version = 1 where " + itemQuery.getTableName() + "_id in (" + idBuffer.toString() + ")");
			dbConnection.executeStatement(updateBuffer.toString());
		}		
		
		// This counts every fetched row, including private items that were skipped and items that
		// failed.
		return results.size();
	}
	
	/**
	 * Main method used to test the WebItemUpdater event before dropping it into the current server instance.
	 *
	 * @param args Command line parameters passed to the event.
	 */
	public static void main(String[] args) {
		try {
			WebItemUpdater updater = new WebItemUpdater();
			while(updater.isRecurring()) updater.processEvent();
		} catch(Exception ex) {
			logger.error(ex);
		}
	}
}
