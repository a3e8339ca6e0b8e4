package com.peltetix.server;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.event.AbstractEvent;
import com.reusable.event.EventException;
import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.ParserException;
import com.peltetix.XCException;
import com.peltetix.common.CRC;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCCalendarEvent;
import com.peltetix.model.XCContact;
import com.peltetix.model.XCTask;
import com.peltetix.server.formats.encoders.XmlEncoder;
import com.peltetix.server.formats.icalendar.VCalendar;
import com.peltetix.server.formats.icalendar.VEventFieldProxy;
import com.peltetix.server.formats.icalendar.VToDoFieldProxy;
import com.peltetix.server.formats.icalendar.XCalFormat;
import com.peltetix.server.formats.vcard.VCard;
import com.peltetix.server.formats.vcard.VCardFieldProxy;
import com.peltetix.server.formats.vcard.XCardFormat;
import com.peltetix.server.handlers.XCTransferredItem;

import java.text.ParseException;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * This is the class responsible for calculating the values needed on the 
 * items to detect duplicates, and then to look for duplicates and clean them up.<p>
 * 
 * You can configure how many items are processed by altering the MAX_PROCESS_COUNT
 * variable.  The duplicate comparison cost grows quadratically, so no more than 100
 * items should be processed at a time.<p>
 * 
 */

public class ItemCRCUpdaterEvent extends AbstractEvent {
	
    private static final Logger logger = Logger.getLogger(ItemCRCUpdaterEvent.class.getName());

	// Parsing helper classes
	private XmlEncoder xmlEncoder = new XmlEncoder();
	private XCardFormat xcardFormat = new XCardFormat( xmlEncoder, xmlEncoder );
	private XCalFormat xcalFormat = new XCalFormat( xmlEncoder, xmlEncoder );
    /**
     * Loaded on first use by updateItem or processDuplicateList.
     */
    private ServerProperties serverProperties = null;
	
	// This is something we need to be sure never corrupts
	// so, fire it off every 10 seconds.
	private static int RECURRENCE_INTERVAL = 10000;
	// Event is recurring by default
	private boolean recurring = true;
	// The description so we can see what needs to be done
	private String description = null;
	// The maximum number of items to process at a time.
	private int MAX_PROCESS_COUNT = 100;
	// Counter for the number of items we have processed so far
	// so we know when to start looking for duplicates
	private int processedItemCount = 0;
	// Are we processing CRC fields or looking duplicates?
	private boolean handleDuplicates = false;
	// Duplicates already looked up
	private Map checkedDuplicateContactsMap = new HashMap(); 
	/**
	 * Keys are the ids of items already compared. The maps only grow, and they feed the NOT IN
	 * lists of the duplicate queries.
	 */
	private Map checkedDuplicateEventsMap = new HashMap();
	private Map checkedDuplicateTasksMap = new HashMap(); 
	/**
	 * The priority level is low here, more of a precautionary thing to recalculate
	 * outlier conditions, and this hook provides a way to do it.
	 */		
	public ItemCRCUpdaterEvent(){
		super(AbstractEvent.PRIORITY_LOW,RECURRENCE_INTERVAL,true);
	}

	public String getDescription(){
		return description;
	}
	
	/**
	 * Runs in two phases. Each run first stamps up to MAX_PROCESS_COUNT items with a CRC until a
	 * run finds none. Then, only if some item was stamped, later runs look for duplicates until
	 * none are left. Clearing recurring ends the event.
	 */
	protected void processEvent() throws EventException {
		try {
			// The current DB connection
			IDBConnection dbConnection = XCDatabaseManager.getConnection();
			
			String whereClause = null;
			Vector results;
			
			if( !handleDuplicates ){
				// Get a list of xc items where the crc is not currectly calculated
				whereClause = "where deleted_flag = 0 " +
					"and (item_crc is null or item_crc_version < 1) " +
					"and repopulate_request is null";
				// Contacts fill the batch first, and each later table is asked only for what is
				// left; for example, 70 contacts leave room for 30 events. Rows whose CRC step
				// failed carry a repopulate request, so they are not picked again.
				results = dbConnection.executeQuery("select * from xc_contact " + whereClause, new XCContact(), MAX_PROCESS_COUNT, 0 );
				if( results.size() < MAX_PROCESS_COUNT ){
					results.addAll( dbConnection.executeQuery("select * from xc_calendar_event " + whereClause, new XCCalendarEvent(), MAX_PROCESS_COUNT - results.size(), 0 ) );
				}
				if( results.size() < MAX_PROCESS_COUNT ){
					results.addAll( dbConnection.executeQuery("select * from xc_task " + whereClause, new XCTask(), MAX_PROCESS_COUNT - results.size(), 0 ) );
				}

				// For each XCTransferredItem in the list, calculate the CRC and save it.
				for( int x = 0; x < results.size(); x++ ){
					XCTransferredItem transferredItem = (XCTransferredItem)results.elementAt(x);
					// Update the values
					updateItem(transferredItem);
					// Execute the update
					dbConnection.executeUpdate( transferredItem );
				} // end for( int x = 0; ...

				if( results.size() == 0 ){
					// Determine if there is anything to do
					description = "Done processing items without CRC values";
					if( processedItemCount > 0 ){
						// Move on to processing duplicates
						this.handleDuplicates = true;
						logger.debug("Beginning check for duplicate items...");
					} else {
						// Nothing to do, so don't call this event again...
						recurring = false;
					}
				} else {
					// Only compared with zero, to decide whether the duplicate phase is needed.
					processedItemCount += results.size();
					description = "Processed: " + results.size() + " items without crc values.";
				}
			} else {
				// Handle the duplicates
				whereClause = " where item1.deleted_flag = 0 and item2.deleted_flag = 0 and item1.item_crc = item2.item_crc" +
						" and item1.guid <> item2.guid";
				// Sorting by CRC and then by modification date puts candidate copies together,
				// oldest first. processDuplicateList keeps the earlier entry, so the oldest copy
				// survives.
				String orderByClause = " order by item1.item_crc, item1.system_modification_date";
				
				// The self-join pairs rows with equal CRC but different guid, and distinct keeps
				// each row once however many partners it has. SQL equality skips null CRCs, so
				// every row returned has one.
				results = dbConnection.executeQuery("select distinct(item1.xc_contact_id), item1.* from xc_contact item1, xc_contact item2 " + whereClause +
						" and item1.xc_contact_id not in (" + getNotInIDListString(checkedDuplicateContactsMap) + ") and item2.xc_contact_id not in (" + getNotInIDListString(checkedDuplicateContactsMap) + ")" +
						orderByClause, new XCContact(), MAX_PROCESS_COUNT, 0 );

				if( results.size() < MAX_PROCESS_COUNT ){
					// This query and the task query ask for a full MAX_PROCESS_COUNT, so one batch
					// can hold up to three times that many items.
					results.addAll( dbConnection.executeQuery("select distinct(item1.xc_calendar_event_id), item1.* from xc_calendar_event item1, xc_calendar_event item2 " + whereClause + 
							" and item1.xc_calendar_event_id not in (" + getNotInIDListString(checkedDuplicateEventsMap) + ") and item2.xc_calendar_event_id  not in (" + getNotInIDListString(checkedDuplicateEventsMap) + ")" +
							orderByClause, new XCCalendarEvent(), MAX_PROCESS_COUNT, 0 ));
				}
				if( results.size() < MAX_PROCESS_COUNT ){
					results.addAll( dbConnection.executeQuery("select distinct(item1.xc_task_id), item1.* from xc_task item1, xc_task item2 " + whereClause + 
							" and item1.xc_task_id not in (" + getNotInIDListString(checkedDuplicateTasksMap) + ") and item2.xc_task_id not in (" + getNotInIDListString(checkedDuplicateTasksMap) + ")" +
							orderByClause, new XCTask(), MAX_PROCESS_COUNT, 0 ));
				}
				
				// Stop this when all duplicates have been handled
				if( results.size() == 0 ){
					// processDuplicateList still runs on the empty list, so the description is
					// updated.
					recurring = false;
				}
				// Process duplicates
				processDuplicateList(dbConnection, results);
			} // end if( !handleDuplicates )

			
		} catch( Exception e){
			throw new EventException("An exception occurred while processing the event.",e);
		} // end try/catch
		
	} // end processEvent()
	public boolean isRecurring(){
		return recurring;
	}
	/**
	 * This method will update an XCTransferredItem with the proper CRC information
	 * @param inItem The XCTransferredItem to update, will set the items CRC fields,
	 * or request a repopulation if the item xml could not be handled.
	 */
	private void updateItem( XCTransferredItem inItem ) throws XCException, ParseException, ParserException {
        if( serverProperties == null ){
            serverProperties = XCServerProperties.getProperties();
        }
        StringBuffer itemXml = new StringBuffer();
		TransactionHandler.getItemXml( inItem, serverProperties, itemXml ); 
         // Make sure the item xml is well formed
		DomParser parser = new DomParser();
		// This check is outside the try below, so malformed XML is thrown out of processEvent
		// instead of marking the item for repopulation.
		parser.parseXmlString(itemXml.toString());

		String crcString = null;
		try {
			if( inItem instanceof XCContact ){
				VCard vcard = xcardFormat.parse( itemXml );
				VCardFieldProxy fieldProxy = new VCardFieldProxy(vcard, xcardFormat);
				crcString = fieldProxy.getCRCString();
			} else if( inItem instanceof XCCalendarEvent ){
				logger.debug("Processing the calendar event...");
				VCalendar vcalendar = xcalFormat.parse( itemXml );
				// Logging only. A null calendar then throws on the next line, and the catch
				// requests repopulation.
				if( vcalendar == null || vcalendar.getEvent() == null ){
					logger.debug("The event is invalid...");
				}
				VEventFieldProxy fieldProxy = new VEventFieldProxy(vcalendar.getEvent(), xcalFormat); 
				crcString = fieldProxy.getCRCString();
			} else if( inItem instanceof XCTask ){
				VCalendar vcalendar = xcalFormat.parse( itemXml );
				VToDoFieldProxy fieldProxy = new VToDoFieldProxy(vcalendar.getTodo(), xcalFormat);
				crcString = fieldProxy.getCRCString(); 
			}
			int crcValue = CRC.quick(crcString);
			inItem.setItemCrc( new Long( crcValue ));
			// Version 1 fails the item_crc_version < 1 test, so a stamped row is not selected
			// again.
			inItem.setItemCrcVersion( new Long( 1 ));
		} catch( Exception e ){
			// The item is somehow in a bad state, we need to repopulate it.
			logger.debug("Repopulating the item due to the problem parsing the xml:\n" + itemXml, e );
			// A repopulate request and a null CRC keep the item out of both the CRC query and the
			// duplicate query.
			inItem.setRepopulateRequest( new GregorianCalendar() );
			inItem.setItemCrc( null );
			inItem.setItemCrcVersion( null );
		}
	}
	/**
	 * 
	 * @param dbConnection The currently active DB connection
	 * @param inList The list of possible duplicates.
	 */
	private void processDuplicateList(IDBConnection dbConnection, Vector inList ) throws XCException, ParseException, DBException, ParserException {
		// Taken before duplicates are removed, so the description reports the batch size as
		// fetched.
		int itemsChecked = inList.size();
		// The items found to be duplicates
		Vector duplicateList = new Vector();
        if( serverProperties == null ){
            serverProperties = XCServerProperties.getProperties();
        }
		// Pairwise comparison, quadratic in the batch size. The cheap class and CRC test runs
		// first, and XML is fetched and parsed only for pairs that pass it.
		for(int x = 0; x < inList.size(); x++ ){
			XCTransferredItem transferredItem = (XCTransferredItem)inList.elementAt( x );
			StringBuffer currentItemXml = new StringBuffer();			
			TransactionHandler.getItemXml( transferredItem, serverProperties, currentItemXml );
			logger.debug("Checking item id: " + transferredItem.getItemID() );
			for(int y = x + 1; y < inList.size(); y++ ){
				XCTransferredItem compareItem = (XCTransferredItem)inList.elementAt( y );
				if( compareItem.getClass().equals( transferredItem.getClass() )
						&& compareItem.getItemCrc().equals( transferredItem.getItemCrc() ) ){
					StringBuffer compareItemXml = new StringBuffer();
					TransactionHandler.getItemXml( compareItem, serverProperties, compareItemXml );
					boolean isDuplicate = false;
					if( transferredItem instanceof XCContact ){
						VCard currentVCard = xcardFormat.parse(currentItemXml);
						VCard compareVCard = xcardFormat.parse(compareItemXml);
						if( currentVCard.equals( compareVCard )){
							isDuplicate = true;
						}
					} else if( transferredItem instanceof XCCalendarEvent ){
						VCalendar currentVCalendar = xcalFormat.parse( currentItemXml );
						VCalendar compareVCalendar = xcalFormat.parse( compareItemXml );
						if( currentVCalendar.getEvent() != null && compareVCalendar.getEvent() != null &&
								currentVCalendar.getEvent().equals( compareVCalendar.getEvent() ) ){
							isDuplicate = true;
						}
					} else if( transferredItem instanceof XCTask ){
						VCalendar currentVCalendar = xcalFormat.parse( currentItemXml );
						VCalendar compareVCalendar = xcalFormat.parse( compareItemXml );
						if( currentVCalendar.getTodo() != null && compareVCalendar.getTodo() != null &&
								currentVCalendar.getTodo().equals( compareVCalendar.getTodo() ) ){
							isDuplicate = true;
						}
					}
					if( isDuplicate ){
						logger.debug("Item id: " + compareItem.getItemID() + " was a duplicate...");
						duplicateList.add( compareItem );
						// Removing the duplicate keeps it from being compared again as a later x.
						// The y-- step revisits the item that moved into slot y.
						inList.remove(y);
						// Step back since an item was just removed
						y--; 
					}
				}  // end if( compareItem.getClass().equals( transferredItem.getClass() )

				/** 
				 * Since we will checking both directions within the duplicate search, this will
				 * tells us no matter which items are returned at the last level statement we will
				 * be able to ignore them the next time
				 */
				if( transferredItem instanceof XCContact ){
					// Deleted duplicates are not recorded here. Once they are saved, the
					// deleted_flag = 0 condition drops them from the next query.
					checkedDuplicateContactsMap.put(transferredItem.getItemID(), new Boolean(true) );
				} else if( transferredItem instanceof XCCalendarEvent ){
					checkedDuplicateEventsMap.put(transferredItem.getItemID(), new Boolean(true) );
				} else if( transferredItem instanceof XCTask ){
					checkedDuplicateTasksMap.put(transferredItem.getItemID(), new Boolean(true) );
				}
			} // end for(int y = x + 1; y < inList.size(); y++ )
		} // end for(int x = 0; x < inList.size(); x++ )

		// Save the changes to the deleted flag for the items...
		if( duplicateList.size() > 0 ){
			for( int x = 0; x < duplicateList.size(); x++){
				XCTransferredItem duplicateItem = (XCTransferredItem)duplicateList.elementAt(x);
				// Soft delete: the row stays, marked deleted, with both modification dates set to
				// now and both modifier ids set to 0.
				duplicateItem.setDeletedFlag( new Long( 1 ));
				// Audit stuff for good measure
				duplicateItem.setSystemModificationDate( new GregorianCalendar() );
				duplicateItem.setClientModificationDate( new GregorianCalendar() );
				duplicateItem.setLastModifiedByClientInstanceID( new Long(0));
				duplicateItem.setLastModifiedByUserID( new Long( 0 ));
				dbConnection.executeUpdate( duplicateItem );
			}
		}
		// Only indexes above x are removed, so the first entry always stays and this holds
		// whenever the batch was not empty.
		if( inList.size() > 0 ){
			description = "Checked: " + itemsChecked + " for duplicates and found: " + duplicateList.size() + " duplicates.";
		} else {
			description = "No items needed to be checked for duplicates.";
		}
	}
	/**
	 * Starts with 0 so the NOT IN list is never empty. For example, ids 12 and 40 give "0, 12,
	 * 40", and no ids give "0".
	 */
	private String getNotInIDListString( Map inMap ){
		StringBuffer idBuffer = new StringBuffer("0");
		if( inMap.size() > 0 ){
			Iterator iterator = inMap.keySet().iterator();
			while( iterator.hasNext()){
				if( idBuffer.length() > 0 ){
					idBuffer.append(", ");
				}
				idBuffer.append( iterator.next() );
			}
		}
		return idBuffer.toString();
	}
}
