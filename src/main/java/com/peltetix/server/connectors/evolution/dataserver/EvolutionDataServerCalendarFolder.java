package com.peltetix.server.connectors.evolution.dataserver;

import Bonobo.Unknown;

import com.reusable.logging.Logger;
import com.peltetix.common.CRC;
import com.peltetix.server.IcalDateFormat;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.DataRepositoryException;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.StoredItem;
import com.peltetix.server.connectors.StoredItemManager;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.connectors.evolution.EvolutionBaseItem;
import com.peltetix.server.connectors.evolution.EvolutionCalendarFolder;
import com.peltetix.server.connectors.evolution.EvolutionCalendarItem;
import com.peltetix.server.connectors.evolution.EvolutionContactFolder;
import com.peltetix.server.connectors.evolution.EvolutionFolder;
import com.peltetix.server.connectors.evolution.EvolutionStoredItem;
import com.peltetix.server.connectors.evolution.EvolutionTaskItem;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.VField;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.EscapedEncoder;
import com.peltetix.server.formats.encoders.NotEncodedEncoder;
import com.peltetix.server.formats.icalendar.ICalendarFormat;
import com.peltetix.server.formats.icalendar.VBaseObject;
import com.peltetix.server.formats.icalendar.VCalendar;
import com.peltetix.server.formats.icalendar.VEvent;
import com.peltetix.server.formats.icalendar.VToDo;
import com.peltetix.server.formats.types.DateValue;
import com.peltetix.server.formats.types.StringValue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import org.ALMEVIK.Evolution.Calendar.Cal;
import org.ALMEVIK.Evolution.Calendar.CalFactory;
import org.ALMEVIK.Evolution.Calendar.CalListener;
import org.ALMEVIK.Evolution.Calendar.CalListenerHelper;
import org.ALMEVIK.Evolution.Calendar.CalListenerOperations;
import org.ALMEVIK.Evolution.Calendar.CalListenerPOATie;
import org.ALMEVIK.Evolution.Calendar.CalListenerPackage.SetModeStatus;
import org.ALMEVIK.Evolution.Calendar.CalObjChange;
import org.ALMEVIK.Evolution.Calendar.CalView;
import org.ALMEVIK.Evolution.Calendar.CalViewListener;
import org.ALMEVIK.Evolution.Calendar.CalViewListenerHelper;
import org.ALMEVIK.Evolution.Calendar.CalViewListenerOperations;
import org.ALMEVIK.Evolution.Calendar.CalViewListenerPOATie;
import org.ALMEVIK.Evolution.Calendar.CallStatus;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

/**
 * Contains information about a calendar folder
 *
 */
public class EvolutionDataServerCalendarFolder extends EvolutionFolder implements CalListenerOperations, CalViewListenerOperations {
	private static final Logger logger = Logger.getLogger(EvolutionDataServerCalendarFolder.class.getName()); 
	
	// The encoders/decoders used for the fields
	private static final Encoder escapedEncoder = new EscapedEncoder();
	/**
	 * EscapedEncoder must also implement Decoder, or this cast fails when the class loads; the
	 * same applies to NotEncodedEncoder below.
	 */
	private static final Decoder escapedDecoder = (Decoder)escapedEncoder;
	private static final Encoder notEncodedEncoder = new NotEncodedEncoder();
	private static final Decoder notEncodedDecoder = (Decoder)notEncodedEncoder;

	private ORB orb = null;
    private POA poa = null;
    
    /**
     * The map used for keeping track of all the items in this
     * calendar as they are returned by the data server
     */
    protected Map eventMap = new HashMap();
    
	/**
	 * Indicates whether or not a response has been received from the data server.
	 */
	protected volatile boolean responseReceived = false;
	
	/**
	 * The response status of the last event that we sent to the data server.
	 */
	protected volatile int responseStatus = 0;
	
	/**
	 * Returned by some data server calls.
	 */
	protected volatile String currentIcal = null;
	
	/**
	 * Returned by some data server calls.
	 */
	protected volatile String currentUid = null;
	
    /**
     * The data server calendar object for this folder
     */
    protected Cal calendar = null;
    
    /**
     * The CalView object that we use to keep track of the items in our queries 
     */
    protected CalView calView = null;
    
    /**
     * Used to handle the items in this folder.
     */
    private StoredItemManager storedItemManager = null;
    
    // The last query value created
    private static int searchQueryValue = 0;

    // The query listener for the query that is being performed on this calendar
    private CalViewListener calViewListenerReference = null;

    // The data server calendar listener reference for this calendar
    private CalListener calListenerReference = null;

	// Calendar Factory
	private CalFactory calFactory = null;
	
	// The source xml for the configuration of this calendar
    private String sourceXml = null;
    
    // boolean used to indicate whether or not the calendar is currently
    // loading information.  Only while it is set does a finished query
    // signal the waiting request.
    private boolean populatingView = false;
    
    /**
     * Constructor for an EvolutionDataServerCalendarFolder
     * @param orb - The ORB used to interface with CORBA
     * @param poa - The POA used to activate CORBA objects.
     * @param displayName - The name of the calendar
     * @param entityGuid - The guid of the folder
     * @param evolutionGuid - The evolution guid of the folder
     */
    public EvolutionDataServerCalendarFolder(ORB orb, POA poa, String displayName, 
            String entityGuid, String evolutionGuid, boolean isPersonal, StoredItemManager inStoredItemManager) {
        super(displayName, entityGuid, StoredItemType.calendar, evolutionGuid, isPersonal);
        this.orb = orb;
        this.poa = poa;
        this.storedItemManager = inStoredItemManager;
    }

    /**
     * Constructor for an EvolutionDataServerCalendarFolder
     * @param orb - The ORB used to interface with CORBA
     * @param poa - The POA used to activate CORBA objects.
     * @param displayName - The name of the calendar
     * @param entityGuid - The guid of the folder
     * @param evolutionGuid - The evolution guid of the folder
     * @param itemType - The type of the items in this folder
     */
    public EvolutionDataServerCalendarFolder(ORB orb, POA poa, String displayName, 
            String entityGuid, String evolutionGuid, boolean isPersonal, StoredItemType itemType,  StoredItemManager inStoredItemManager) {
        // Same as above, except that the item type is given instead of fixed to calendar.
        super(displayName, entityGuid, itemType, evolutionGuid, isPersonal);
        this.orb = orb;
        this.poa = poa;
        this.storedItemManager = inStoredItemManager;
    }
    
    // Sets the calendar object after it has been successfully created by the calendar root
    void setCalendar(CalFactory inCalFactory, String inSourceXml) throws DataRepositoryException {
    	calFactory = inCalFactory;
    	sourceXml = inSourceXml;
    	loadCalendar();
    }
    
    private void loadCalendar() throws DataRepositoryException {
    	
        try {
            // Set up the folder listener so we can be notified when changes to the folder occur
            CalListenerPOATie calListenerPOATie = new CalListenerPOATie(this, this.poa);
            // Activating the tie on the POA yields the reference passed to getCal. The data server
            // uses it for the CalListener callbacks below.
            org.omg.CORBA.Object tempObject = this.poa.servant_to_reference(calListenerPOATie);
            this.calListenerReference = CalListenerHelper.narrow(tempObject);

	        // Load the actual calendar object for this folder (1 for events, 2 for tasks).
            logger.debug("About to ask for the calendar...");
            // 1 requests an events calendar and 2 a tasks calendar.
            if (this.isCalendarFolder()) {
            	this.calendar = this.calFactory.getCal(this.sourceXml.toString(), 1, this.calListenerReference);
            } else {
            	this.calendar = this.calFactory.getCal(this.sourceXml.toString(), 2, this.calListenerReference);
            }
            
            logger.debug("Trying to open the calendar...");
            // Cleared before open() so that handleEvolutionResponse waits for the notifyCalOpened
            // that belongs to this call.
            this.responseReceived = false;
            this.calendar.open(false, "", "");
            // allowFailure is false, so a non-zero open status throws. notifyCalOpened has already
            // set calendar to null by then, so later calls fail in checkCalendarStatus.
            this.handleEvolutionResponse(false);

            // Set up the view listener for this calendar
	        CalViewListenerPOATie calViewListenerPOATie = new CalViewListenerPOATie(this, this.poa);
	        tempObject = this.poa.servant_to_reference(calViewListenerPOATie);
	        this.calViewListenerReference = CalViewListenerHelper.narrow(tempObject);
	        
        } catch (DataRepositoryException e) {
            throw e;
        } catch (Exception e) {
            throw new DataRepositoryException("An unexpected error occurred while trying to create the listener reference.", e);
        }
    }
    
    /**
     * Does nothing.
     */
    void deleteCalendar() throws DataRepositoryException {
    }

    /**
     * Updates the item mapped to the given local guid on the data server.
     * If the item is not known to the data server, it is created instead.
     * 
     * @param   inRepositoryItem        The item we are updating changes for.
     * @param   connectorSession            The session used to notify changes to the item.
     * @throws  DataRepositoryException     If an error occurs while trying to update the item.
     */
    protected void updateFolderItem(RepositoryItem inRepositoryItem, ConnectorSession connectorSession) throws DataRepositoryException {
        // Typecast to an evolution item since that's all we're going to get passed.
        EvolutionBaseItem repositoryItem = (EvolutionBaseItem)inRepositoryItem;
        this.checkCalendarStatus();

        try {
            // Create the item if the data server does not know it yet
        	if (repositoryItem.getLocalGuid() == null || !this.eventMap.containsKey(inRepositoryItem.getLocalGuid())) {
        		this.createFolderItem(inRepositoryItem, connectorSession);
        		return;
        	}
            
            this.responseReceived = false;
            String evolutionString = null;
            // 7 modifies all instances of the object
            if (this.isTasksFolder()) {
            	evolutionString = EvolutionDataServerCalendarFolder.getEvolutionString(((EvolutionTaskItem)repositoryItem).getVCalendar(), this.getIsPersonalFolder());
            	this.calendar.modifyObject(evolutionString, 7);
            } else {
            	evolutionString = EvolutionDataServerCalendarFolder.getEvolutionString(((EvolutionCalendarItem)repositoryItem).getVCalendar(), this.getIsPersonalFolder());
            	this.calendar.modifyObject(evolutionString, 7);
            }
            
            // allowFailure is true, so status 4 reaches the branch below and leads to a create
            // rather than an exception.
            int callStatus = this.handleEvolutionResponse(true);
            if (callStatus == 0) {
                
                // Everything was successful so do a get on the item so that we can get 
                // our last modified date information.
                GregorianCalendar currentSystemDate = new GregorianCalendar();
                
                // Re-fetching after the modify makes the stored CRC and LAST-MODIFIED match what
                // getChangedFolderItems will later compare against.
                this.responseReceived = false;
                this.calendar.getObject(repositoryItem.getLocalGuid(), "");
                this.handleEvolutionResponse(false);
                
                repositoryItem.setItemCRC(CRC.quick(this.currentIcal));
                repositoryItem.setLastModifiedDate(EvolutionDataServerCalendarFolder.getLastModifiedDate(this.currentIcal));
                // Without a LAST-MODIFIED in the response, the current system time is used.
                if (repositoryItem.getLastModifiedDate() == null) {
                    // Since we could not find a date, we use the system date..
                    repositoryItem.setLastModifiedDate(new GregorianCalendar());
                }
                
                repositoryItem.setLocalGuid(repositoryItem.getLocalGuid());
                
                logger.debug("Successfully updated the " + this.getItemType().getName() + " item with local guid: " 
                        + repositoryItem.getLocalGuid() + " and server guid: " + repositoryItem.getServerGuid() 
                        + " and item CRC: " + repositoryItem.getItemCRC() + " and modification date: " 
                        + IcalDateFormat.getDate(repositoryItem.getLastModifiedDate(), true, true));
            } else if (callStatus == 4){
                // Create the item since we could not find it.
                this.createFolderItem(repositoryItem, connectorSession);
            } else {
                throw new DataRepositoryException("Could not update the item: " + repositoryItem.getLocalGuid() 
                        + ".  Failed with call status: " + callStatus);
            }
            
        } catch (Exception e) {
            throw new DataRepositoryException("Could not create the " + this.getItemType().getName() 
                    + " object with guid: " + repositoryItem.getServerGuid() 
                    + " due to an exception.", e);
        }
    }
    
    /**
     * Deletes the folder item represented by the guid given.  This actually issues a remove call
     * on the data server to remove this item.  It does not delete the StoredItem
     * from the database..  The storage manager does that.
     * 
     * @param   localGuid                   The local guid of the item we are deleting.
     * @param   connectorSession                The session used to notify changes to the item.
     * @throws  DataRepositoryException     If an error occurs while trying to delete the item.
     */
    protected void deleteFolderItem(String localGuid, ConnectorSession connectorSession) throws DataRepositoryException {
        // Check to make sure that the calendar has been accessed successfully.
        this.checkCalendarStatus();

        try {
            // Once a view exists, an item it does not hold is taken as already gone, and no remove
            // call is made. Before any view, the remove is always sent.
            if (this.calView != null && !this.eventMap.containsKey(localGuid)) {
                return;
            }

            this.responseReceived = false;
            this.calendar.removeObject(localGuid, "", 7);
            int callStatus = this.handleEvolutionResponse(true);
            if (callStatus == 0) {
                // Nothing to do here.
            } else if (callStatus == 4){
                logger.debug("Could not find the object to delete with local guid: " + localGuid);
            } else {
                throw new DataRepositoryException("Could not remove the " + this.getItemType().getName() 
                        + " object with guid: " + localGuid 
                        + ".  Failed with call status: " + callStatus);
            }
            
        } catch (Exception e) {
            logger.error("An error occurred while trying to remove the object with guid: " + localGuid, e);
            throw new DataRepositoryException("Could not remove the calendar object with guid: " + localGuid 
                    + " due to an exception.", e);
        }
    }
    
    /**
     * Gets a list of the changed folder items in the database as compared with the list of changes
     * returned by the data server.  Anything in the data server not in the database is new,
     * anything in the stored items list that was not in the data server was deleted
     * and anything that exists in both places but has changed was modified.
     * 
     * @param   storedItemsMap              The list of stored items in our database.
     * @param   connectorSession                The session used to notify changes to the item.
     * @param   createdGuids               A vector we put the guids of all items found in the data server but not the database.
     * @param   updatedGuids               A vector we put the guids of all items that were modified in the data server.
     * @param   deletedGuids               A vector we put the guids of all items found in the database but not the data server.
     * @throws  DataRepositoryException     If an error occurs while trying to get the changes.
     */
    protected void getChangedFolderItems(Map storedItemsMap, ConnectorSession connectorSession, 
            Vector createdGuids, Vector updatedGuids, Vector deletedGuids, Calendar rangeStartDate) throws DataRepositoryException {
        
        this.checkCalendarStatus();
        try {
            org.omg.CORBA.Object tempObject = null;
            this.responseReceived = false;
            // The object list is fetched only while no view has been set.
            // notifyObjectListRequested replaces eventMap and wakes this wait. populatingView is
            // true only around the wait, so a finished query signals nothing at other times.
            if (this.calView == null) {
            	this.populatingView = true;
            	String queryString = "(contains? \"any\" \"\")";
            	
            	logger.debug("Executing query: " + queryString);
                this.calendar.getObjectList(queryString);
                this.handleEvolutionResponse(false);
                this.populatingView = false;
            }

            logger.debug("Checking: " + this.eventMap.size() + " objects...");
            String currItemUid = null;
            String currentIcal = null;
            EvolutionStoredItem storedItemEntry = null;
            Iterator keyIter = this.eventMap.keySet().iterator();
            while (keyIter.hasNext()) {
            	currItemUid = (String)keyIter.next();
            	currentIcal = (String)this.eventMap.get(currItemUid);
            	
                // Removing each matched entry from the caller's map leaves only the items the data
                // server no longer has. The loop below reports those as deleted, so this mutates
                // the map that was passed in.
                storedItemEntry = (EvolutionStoredItem)storedItemsMap.remove(currItemUid);
                if (storedItemEntry == null) {
                    // This is a new item
                    logger.debug("New item found... sending to the server guid: " + currItemUid + " with ical: \n" + currentIcal);
                    createdGuids.add(currItemUid);
                    continue;
                }
                
                boolean itemModified = false;
                boolean processed = false;
                
                // This item already exists in the repository on the server
                // We can check this one of two ways.  
                // The first is by comparing the last modified date of the item.
                // The second is by getting the actual item and calculating its CRC
                // We will attempt to do it by date if possible.  If there is no modification date
                // supplied, then we do it using the CRC value.
                if (storedItemEntry.getDateStamp() != null) {
                    // The item counts as modified only when LAST-MODIFIED is strictly after the
                    // stored date stamp; an equal date means unchanged. processed is set even when
                    // unchanged, so the CRC check runs only when no date could be compared.
                    GregorianCalendar modificationDate = EvolutionDataServerCalendarFolder.getLastModifiedDate(currentIcal);
                    if (modificationDate != null) {
                        // We have a date to compare.
                        logger.debug("Comparing: " + IcalDateFormat.getDate(storedItemEntry.getDateStamp(), true, true) 
                                + " with: " + IcalDateFormat.getDate(modificationDate, true, true));
                        processed = true;
                        if (modificationDate.after(storedItemEntry.getDateStamp())) {
                            itemModified = true;
                        }
                    }
                }
                
                if (!processed) {
                    // We could not do it by date.. so we now need to calculate the CRC
                    // of each item to see if it was modified
                	logger.debug("No modification date was found...");
                    // The stored CRC is always taken from a getObject response (see
                    // createFolderItem, updateFolderItem and getFolderItem). The view's copy of
                    // the same item can be text that differs, so its CRC alone only triggers a
                    // second check. The item counts as modified only if the CRC of a fresh
                    // getObject copy also differs.
                    int itemCRC = CRC.quick(currentIcal);
                    
                    // Remove the item from the list so that we just have
                    // items that don't exist in the view left.
                    storedItemsMap.remove(currItemUid);
                    
                    // A failed fetch, including a non-zero status that handleEvolutionResponse
                    // turns into an exception, is only logged. The item is then treated as
                    // unmodified for this pass.
                    try {
                        if (itemCRC != storedItemEntry.getItemCRC()) {
                        	logger.debug("View CRC: " + itemCRC);
                        	
                        	// Do an extra check here...
                            // Get a copy of the item
                            this.responseReceived = false;
                            this.calendar.getObject(currItemUid, "");
                            this.handleEvolutionResponse(false);
                            itemCRC = CRC.quick(this.currentIcal);
                            logger.debug("getObject CRC: " + itemCRC);
                            
                    		if (itemCRC != storedItemEntry.getItemCRC()) {
                    			logger.debug("Current itemCRC: " + itemCRC + " stored CRC: " + storedItemEntry.getItemCRC());
                    			// Mark this item as modified.
                    			itemModified = true;
                    		}
                        }
                    } catch (Exception e) {
                    	logger.error(e);
                    }
                }

                if (itemModified) {
                    logger.debug("Item has been modified... sending to the server guid: " + currItemUid 
                            + " stored item local guid: " + storedItemEntry.getLocalGuid() 
                            + " server guid: " + storedItemEntry.getServerGuid());
                    updatedGuids.add(currItemUid);
                }
            }
			
			// Find all the stored items that were not represented in the folder.
            Set keySet = storedItemsMap.keySet();
            keyIter = keySet.iterator();
			while (keyIter.hasNext()) {
				StoredItem storedItem = (StoredItem)storedItemsMap.get(keyIter.next());
				logger.debug("The item with server guid: " + storedItem.getServerGuid() + " and local guid: " + storedItem.getLocalGuid() + " has been deleted...");
				deletedGuids.add(storedItem.getLocalGuid());
			}
        } catch (Exception e) {
            throw new DataRepositoryException("An unexpected exception occurred while trying to get the list of changes.", e);
        }
    }
    
    /**
     * Gets the repository item that corresponds to the given local guid.  This
     * information may be cached locally or brand new on the server.  It's up
     * to the implementing folder to use it or not.
     * 
     * @param   localGuid                   The local guid of the item we are interested in.
     * @param   connectorSession                The session used to notify changes to the item.
     * @param   storedRepositoryItem        The previous repository item that we had for
     * 				                        this item.
     * @throws  DataRepositoryException     If an error occurs while trying to get the item.
     */
    protected RepositoryItem getFolderItem(String localGuid, ConnectorSession connectorSession, RepositoryItem storedRepositoryItem)
    	throws DataRepositoryException {
        
        this.checkCalendarStatus();
        
        EvolutionBaseItem retItem = null;
        try {
            this.responseReceived = false;
            this.calendar.getObject(localGuid, "");
            int callStatus = this.handleEvolutionResponse(true);
            if (callStatus == 0) {
            	int itemCRC = CRC.quick(this.currentIcal);
            	logger.debug("Retrieved item with CRC: " + itemCRC + " and item: \n" + this.currentIcal);
            	
                boolean privateFlag = false;
                
    			VCalendar vcalendar = EvolutionDataServerCalendarFolder.getVCalendar(this.currentIcal, (EvolutionBaseItem)storedRepositoryItem, this.getIsPersonalFolder());
    			GregorianCalendar lastModified = EvolutionDataServerCalendarFolder.getLastModifiedDate(this.currentIcal);
    			if (lastModified == null) {
    				lastModified = new GregorianCalendar();
    			}
    			if (this.isTasksFolder()) {
    				retItem = EvolutionBaseItem.getTaskRepositoryItem(localGuid, vcalendar, lastModified, privateFlag);
    			} else {
    				retItem = EvolutionBaseItem.getCalendarRepositoryItem(localGuid, vcalendar, lastModified, privateFlag);
    			}
                retItem.setItemCRC(itemCRC);
                return retItem;
            } else if (callStatus == 4){
                logger.debug("Could not find the item with local guid: " + localGuid);
                return null;
            } else {
                throw new DataRepositoryException("An unexpected error occurred while trying to retrieve the item with local guid: " 
    	            + localGuid + " returned call status: " + callStatus);
            }
        } catch (Exception e) {
            throw new DataRepositoryException("Could not get the " + this.getItemType().getName() 
                    + " object with local guid: " + localGuid 
                    + " due to an exception.", e);
        }
    }

    /**
     * Gets the VCalendar object for the given Evolution ical object string.
     * 
     * @param evolutionString   The ical string returned by the data server.
     * @param baseItem          The item that previously corresponded to this string.
     * @param personalFolder    True if this is a personal folder and false if it's not.
     * @return The appropriate VCalendar for the given ical.
     * @throws DataRepositoryException  If an error occurs that parsing the string.
     */
    public static VCalendar getVCalendar(String evolutionString, EvolutionBaseItem baseItem, boolean personalFolder) throws DataRepositoryException {
        
		// When baseItem is given, its own VCalendar is cleared and parsed into in place, so the
		// stored item's object is changed by this call. Only when baseItem is null is a new
		// VCalendar built.
		ICalendarFormat icalFormat = new ICalendarFormat(escapedEncoder, escapedDecoder);
		VCalendar vcalendar = null;
		Vector oldAlarmList = null;
		boolean processReminders = false;
		
		// If we have no vcalendar, we will create a new one with the values
		// from the evolution string, otherwise we will restore the (handled) values
		// from the store and only parse the additional from evolution such as
		// description, etc.
		if (baseItem != null) {
			if (baseItem instanceof EvolutionCalendarItem) {
				vcalendar = ((EvolutionCalendarItem)baseItem).getVCalendar();
			} else {
				vcalendar = ((EvolutionTaskItem)baseItem).getVCalendar();
			}
		}

		// Alarms are processed for personal folders or new calendars.
		if (personalFolder || vcalendar == null) {
			processReminders = true;
		}
		
		if (vcalendar == null) {
			vcalendar = new VCalendar();
		} else {
			// We clear out the fields that we have handled in the parsing of the ical string
			// This allows them to be repopulated by the parser.
			EvolutionCalendarFolder.clearHandledFields(vcalendar, personalFolder);
			
			// Captured before parse(), which would otherwise repopulate or replace the alarms.
			if (vcalendar.getEvent() != null) {
				oldAlarmList = vcalendar.getEvent().getAlarmList();
			} else if (vcalendar.getTodo() != null){
				oldAlarmList = vcalendar.getTodo().getAlarmList();
			}
		}

		try {
		    icalFormat.parse(vcalendar, evolutionString);
		} catch (Exception e) {
		    throw new DataRepositoryException("An unexpected error occurred while parsing the evolution vcalendar:\n" + evolutionString, e);
		}
		
		VBaseObject baseObject = null;
		VEvent event = null;
		VToDo todo = null;
		if (vcalendar.getEvent() != null) {
		    // Add our extended fields to the event...
			// Now we do some inspection to see if we need to set our own fields.				
			event = vcalendar.getEvent();
			baseObject = event;

			// An event must carry a start date; the end date may be null. TZID and VALUE are
			// removed so that the stored dates carry no zone or DATE marker. getEvolutionString
			// puts VALUE=DATE back for all-day events.
			DateValue startDate = (DateValue)event.getDateStart();
			DateValue endDate = (DateValue)event.getDateEnd();
			startDate.getParameters().remove("TZID");
			startDate.getParameters().remove("VALUE");
			if (endDate != null) {
				endDate.getParameters().remove("TZID");
				endDate.getParameters().remove("VALUE");
			}
			
			Field currField = null;
			
			Vector experimentalFields = event.getExperimentalFields();
			// An event counts as all-day only if neither date has a time part. An event with a
			// date-only start and no end counts as all-day.
			if (startDate.getHasTime() || (endDate != null && endDate.getHasTime())) {
                // Not all day
                event.setIsAllDay(false);
                
                logger.debug("Item is not all-day... removing experimental allday field");
                for (int x = 0; x < experimentalFields.size(); x++) {
                    currField = (Field)experimentalFields.elementAt(x);
                    if (currField.getName().equalsIgnoreCase("x-peltetix-allday") 
                            || currField.getName().equalsIgnoreCase("x-evolution-allday")) {
                        // Remove this field since we only want it to appear when we're
                        // dealing with all-day items.
                        experimentalFields.remove(x);
                        x--;
                        event.setExperimentalFields(experimentalFields);
                    }
                }
            } else {
                // All day
                event.setIsAllDay(true);
                
				logger.debug("This item is an all-day event..");
				boolean found = false;
				// Any existing all-day marker under either name is set to "1". If there is none,
				// x-peltetix-allday=1 is added, which is the name getEvolutionString reads.
				for (int x = 0; x < experimentalFields.size(); x++) {
					currField = (Field)experimentalFields.elementAt(x);
					if (currField.getName().equalsIgnoreCase("x-peltetix-allday") 
							|| currField.getName().equalsIgnoreCase("x-evolution-allday")) {
					    found = true;
					    StringValue allDayValue = (StringValue)currField.getValue();
					    allDayValue.setValue("1");
				        
					}
				}
				
				if (!found) {
                    StringValue allDayValue = new StringValue();
                    allDayValue.setValue("1");
                    Field tempField = VField.getInstance("x-peltetix-allday", allDayValue);
                    event.addExperimentalField(tempField);
				}
            }
				
			
			// Next we check to see if we need to bother with the 
			// transparent parameter.
			String availabilityValue = null;
			Field availabilityField = null;
			StringValue tempStringValue = null;
			// If several availability fields exist, the last one found wins.
			for (int x = 0; x < experimentalFields.size(); x++) {
				Field experimentalField = (Field)experimentalFields.elementAt(x);
				if (experimentalField.getName().equalsIgnoreCase("x-peltetix-availability")) {
					tempStringValue = (StringValue)experimentalField.getValue();
					if (tempStringValue != null) {
						availabilityValue = tempStringValue.getValue();
					}
					availabilityField = experimentalField;
				}
			}
			
			// Rules, in order: TRANSP TRANSPARENT sets availability to FREE. Otherwise a missing
			// or FREE availability becomes BUSY. Any other existing value is kept. For example,
			// TRANSP OPAQUE with availability FREE gives BUSY.
			boolean setAvailability = false;
			if (event.getTransparency() != null) {
			    tempStringValue = (StringValue)event.getTransparency();
			    logger.debug("Transparency value: [" + tempStringValue.getValue() + "]");
			    if (tempStringValue.getValue().equalsIgnoreCase("transparent")) {
			        logger.debug("Setting the peltetix availability field to FREE");
			        tempStringValue = new StringValue();
				    tempStringValue.setValue("FREE");
				    
			        if (availabilityField == null) {
						Field tempField = VField.getInstance("x-peltetix-availability", tempStringValue);
						event.addExperimentalField(tempField);
			        } else {
			            availabilityField.setValue(tempStringValue);
			        }
			        setAvailability = true;
			    }
			}
				
			if (!setAvailability && (availabilityValue == null || availabilityValue.equalsIgnoreCase("free"))) {
				// We need to add the extended field to the ical string and 
				// set the availability to busy.
				tempStringValue = new StringValue();
				tempStringValue.setValue("BUSY");
				
				if (availabilityField == null) {
					Field tempField = VField.getInstance("x-peltetix-availability", tempStringValue);
					event.addExperimentalField(tempField);
				} else {
					availabilityField.setValue(tempStringValue);
				}
			}

		} else if (vcalendar.getTodo() != null) {
			todo = vcalendar.getTodo();
			// The percent is moved out of PERCENT-COMPLETE into the percent field.
			// getEvolutionString moves it back.
			todo.setPercent(todo.getPercentComplete());
			todo.setPercentComplete(null);
			baseObject = todo;
			if (todo.getStatus() != null && todo.getStatus() instanceof StringValue) {
				StringValue statusValue = (StringValue)todo.getStatus();
                String statusString = statusValue.getValue();
                String newStatusString = null;
                  
                // IN-PROCESS is mapped to IN-PROGRESS here. getEvolutionString maps it back.
                if (statusString.equalsIgnoreCase("IN-PROCESS")) {
					newStatusString = "IN-PROGRESS";
				}		
			        
                if (newStatusString != null)
                    statusValue.setValue(newStatusString);
			}
			
			if (todo.getPriority() != null) {
                FieldValue priorityValue = todo.getPriority();
                if (priorityValue instanceof StringValue) {
                    StringValue priorityStringValue = (StringValue)priorityValue;
                    try {
                        // Priority mapping: 0 becomes 5, 1 to 3 become 2, 7 and above become 9. 4
                        // to 6 and negative values are unchanged. A non-numeric value is left as
                        // is.
                        int priority = Integer.parseInt(priorityStringValue.getValue());
                        if (priority == 0) {
                            priority = 5;
                        } else if (priority > 0 && priority < 4) {
                            priority = 2;
                        } else if (priority > 6) {
                            priority = 9;
                        }
                        priorityStringValue.setValue(Integer.toString(priority));
                    } catch (Exception e) {
                    }
                }
            }
		}

		if (baseObject != null) {
			// Attach the description to the comment.
			baseObject.setComment(baseObject.getDescription());
			
			// Set the reminder list
			if (!processReminders) {
				// Falls back to an empty list rather than null when the earlier item had no
				// alarms.
				if (oldAlarmList == null) {
					oldAlarmList = new Vector();
				}
				baseObject.setAlarmList(oldAlarmList);
			}
		}
		
		return vcalendar;
    }

    /**
     *
     * Creates the folder item in the data server format.
     * This will do the data server call and create the item on the server based on our
     * local guid.  After the item has been created, we then check the item we created for the 
     * last modification date and item CRC and set it to the repository item.
     * 
     * @param   inRepositoryItem     The item we are creating on the data server.
     * @param   connectorSession              The session used to notify changes to the item.
     * @throws  DataRepositoryException           If an error occurs while trying to create the item.
     */
    protected void createFolderItem(RepositoryItem inRepositoryItem, ConnectorSession connectorSession) 
		    throws DataRepositoryException {
    	
        // Typecast to an evolution item since that's all we're going to get passed.
        EvolutionBaseItem repositoryItem = (EvolutionBaseItem)inRepositoryItem;
        this.checkCalendarStatus();

        try {
            // A temporary local guid; it is replaced by the UID the data server returns once the
            // create succeeds.
            if (repositoryItem.getLocalGuid() == null) {
                // Use the server guid as the local guid.
                repositoryItem.setLocalGuid(repositoryItem.getServerGuid());
            } 
            
            this.responseReceived = false;
            String evolutionString = null;
            if (this.isTasksFolder()) {
            	evolutionString = EvolutionDataServerCalendarFolder.getEvolutionString(((EvolutionTaskItem)repositoryItem).getVCalendar(), this.getIsPersonalFolder());
            	this.calendar.createObject(evolutionString);
            } else {
            	evolutionString = EvolutionDataServerCalendarFolder.getEvolutionString(((EvolutionCalendarItem)repositoryItem).getVCalendar(), this.getIsPersonalFolder());
            	this.calendar.createObject(evolutionString);
            }
            
            // allowFailure is false, so any non-zero create status throws before currentUid is
            // read.
            this.handleEvolutionResponse(false);
            repositoryItem.setLocalGuid(this.currentUid);
            
            // Everything was successful so do a get on the item so that we can get 
            // our last modified date information.
            GregorianCalendar currentSystemDate = new GregorianCalendar();
            
            // Fetching the created object gives the CRC and LAST-MODIFIED of the server's copy.
            this.responseReceived = false;
            this.calendar.getObject(repositoryItem.getLocalGuid(), "");
            this.handleEvolutionResponse(false);
            
            repositoryItem.setItemCRC(CRC.quick(this.currentIcal));
            repositoryItem.setLastModifiedDate(EvolutionDataServerCalendarFolder.getLastModifiedDate(this.currentIcal));
            if (repositoryItem.getLastModifiedDate() == null) {
                // Since we could not find a date, we use the system date..
                repositoryItem.setLastModifiedDate(new GregorianCalendar());
            }
            
            repositoryItem.setLocalGuid(repositoryItem.getLocalGuid());
            
            logger.debug("Successfully created the " + this.getItemType().getName() + " item with local guid: " 
                    + repositoryItem.getLocalGuid() + " and server guid: " + repositoryItem.getServerGuid() 
                    + " and item CRC: " + repositoryItem.getItemCRC() + " and modification date: " 
                    + IcalDateFormat.getDate(repositoryItem.getLastModifiedDate(), true, true));
        } catch (Exception e) {
            throw new DataRepositoryException("Could not create the " + this.getItemType().getName() 
                    + " object with guid: " + repositoryItem.getServerGuid() 
                    + " due to an exception.", e);
        }
    }

    /**
     * Converts the VCalendar object given to an ICal string suitable for returning to the data server.
     * 
     * @param vcalendar          The VCalendar object to convert into a string.
     * @param personalFolder    True if this is a personal folder and false if this is not.
     * @return A valid string for use with the data server.
     * @throws DataRepositoryException  If an error occurs during formatting.
     */
    public static String getEvolutionString(VCalendar vcalendar, boolean personalFolder) throws DataRepositoryException { 
	    // Mutates the given VCalendar in place (transparency, all-day dates, percent, description,
	    // alarms) before formatting it.
	    StringValue tempStringValue = new StringValue();
		VBaseObject baseObject = null;
		VEvent event = null;
		if (vcalendar.getEvent() != null) {
			event = vcalendar.getEvent();
			baseObject = event;
			Vector experimentalFields = event.getExperimentalFields();
			boolean allDayEvent = false;
			boolean availabilityFree = false;
			for (int x = 0; x < experimentalFields.size(); x++) {
				Field currField = (Field)experimentalFields.elementAt(x);
				// Only x-peltetix-allday and x-peltetix-availability drive the output. A value of
				// exactly "1" marks all-day; "free" in any case marks transparency.
				if (currField.getName().equalsIgnoreCase("x-peltetix-allday")) {
					StringValue fieldValue = (StringValue)currField.getValue();
					if (fieldValue.getValue().equals("1")) {
						allDayEvent = true;
					}
				}
				if (currField.getName().equalsIgnoreCase("x-peltetix-availability")) {
					StringValue fieldValue = (StringValue)currField.getValue();
					if (fieldValue.getValue().equalsIgnoreCase("free")) {
						availabilityFree = true;
					}
				}
			}
			
			// Set the all day event flag.
			event.setIsAllDay(allDayEvent);
			
			if (allDayEvent) {
				logger.debug("This item is an all-day event..");
				// All-day events need both a start and an end date here, since neither is checked
				// for null.
				DateValue startDate = (DateValue)event.getDateStart();
				DateValue endDate = (DateValue)event.getDateEnd();
				
				Map parameters = startDate.getParameters();
				parameters.put("VALUE", "DATE");
				parameters = endDate.getParameters();
				parameters.put("VALUE", "DATE");
			
				startDate.setHasTime(false);
				endDate.setHasTime(false);
			
				Calendar startCalendar = startDate.getValue();
				Calendar endCalendar = endDate.getValue();
				
				// We remove the local offset so that the date will be stored back
				// to GM time.
				int offset = TimeZone.getDefault().getOffset(startCalendar.getTime().getTime())/1000;
				startCalendar.add(GregorianCalendar.SECOND, -1*offset);
				// Remove the offset for our local TZ.
				offset = TimeZone.getDefault().getOffset(endCalendar.getTime().getTime())/1000;
				endCalendar.add(GregorianCalendar.SECOND, -1*offset);
				
				logger.debug("New all day start: " + startCalendar.getTime().toGMTString() + " end: " + endCalendar.getTime().toGMTString());
			}
			
			// The transparency sent is derived only from the availability field: FREE gives
			// TRANSPARENT, and anything else clears it.
			if (availabilityFree) {
				tempStringValue.setValue("TRANSPARENT");
				event.setTransparency(tempStringValue);
			} else {
			    event.setTransparency(null);
			}
			
		} else if (vcalendar.getTodo() != null) {
			VToDo todo = vcalendar.getTodo();
			baseObject = todo;
			todo.setPercentComplete(todo.getPercent());
			todo.setPercent(null);
			if (todo.getStatus() != null && todo.getStatus() instanceof StringValue) {
				StringValue statusValue = (StringValue)todo.getStatus();
                String statusString = statusValue.getValue();
                String newStatusString = null;
                  
                if (statusString.equalsIgnoreCase("IN-PROGRESS")) {
					newStatusString = "IN-PROCESS";
				}					
                if (newStatusString != null)
                    statusValue.setValue(newStatusString);               
			}
		}
		
		if (baseObject != null) {
			// Attach the comment to the description.
			baseObject.setDescription(baseObject.getComment());
			
			// Clear out the alarm vector in the item if we are not a personal folder.
			if (!personalFolder && baseObject.getAlarmList() != null) {
				baseObject.getAlarmList().clear();
			}
		}
		
		ICalendarFormat icalFormat = new ICalendarFormat(escapedEncoder, escapedDecoder);
		// Set the conversion to the local time zone.
		icalFormat.setOutputLocalDates(true);
		try {
			String icalString = icalFormat.format(baseObject);
			logger.debug("icalString: \n" + icalString);
			StringBuffer tempBuffer = new StringBuffer(icalString);

			// Characters above code 256 are replaced with '?'. For example, é (233) passes
			// through, and € (8364) becomes '?'.
			for (int x = 0; x < tempBuffer.length(); x++) {
			    if (tempBuffer.charAt(x) > 256) {
			        // Set the buffer character to a ?
			        tempBuffer.setCharAt(x, '?');
			    }
			}
			
			icalString = tempBuffer.toString();
			logger.debug("icalString: \n" + icalString);
			return icalString;
		} catch (Exception e) {
			throw new DataRepositoryException("An unexpected error occurred while trying to format the vcalendar object.", e);
		}
    }

	/**
	 * Indicates whether or not this folder is available for syncing.
	 */
	public boolean isAvailable() {
		try { 
		    this.checkCalendarStatus();
		    
		    // If we find out whether or not the calendar is ReadOnly we'll know
		    // for certain if it's valid..
			this.calendar.isReadOnly();
			// Any exception, including the one from checkCalendarStatus, makes this return false.
			if (this.calendar == null) {
				return false;
			}
			this.calendar.isReadOnly();
			return true;
		} catch (Exception e) {
			// The calendar is not reachable.
		}
		
		return false;
	}
    
    /**
     * Gets the last modification date from an ical string
     * @param   itemString      The string to get the modification date from.
     * @return  The GregorianCalendar object that represents the last modification date for the given
     *          ical string or null if there is none.
     * @throws  DataRepositoryException If an error occurs while parsing the string.
     */
    public static GregorianCalendar getLastModifiedDate(String itemString) throws DataRepositoryException {
        return EvolutionDataServerRepository.getModificationDate(itemString, "LAST-MODIFIED:");
    }
    
    /**
     * Checks to ensure that the calendar is accessible.  If not
     * a DataRepositoryException will be thrown.
     *
     */
    private void checkCalendarStatus() throws DataRepositoryException {
        // calendar stays null until setCalendar succeeds and is reset when an open fails.
        if (this.calendar == null) {
            throw new DataRepositoryException("Error: The Calender object for the folder: " + this.getDisplayName() + " is not accessible.");
        }        
    }
	
	/**
	 * Notifies this folder that a response has been received for a given corba operation.
	 * @param inStatus - The status of the returned corba operation.
	 */
	private synchronized void notifyResponseReceived(int inStatus) {
		// Runs on the CORBA callback thread. The status is stored before notify(), and both
		// methods are synchronized, so the waiting request thread reads the status that belongs to
		// this response.
		this.responseReceived = true;
		this.responseStatus = inStatus;
		notify();
	}	
	
	/**
     * Handles a response from the data server for all operations
     * 
     * @return The status that was returned with the response.
     * @throws DataRepositoryException - If we time out waiting for the response.
     */
    private synchronized int handleEvolutionResponse(boolean allowFailure) throws DataRepositoryException {
        // Wait three times ten seconds for the data server to respond.
    	int x = 0;
        // Waits up to three 10-second rounds, 30 seconds in all, for a callback to set
        // responseReceived. Every caller clears the flag before issuing its data server call, so a
        // callback that arrives before this wait begins is still seen here and not lost. If the
        // flag were left true from an earlier call, this would return at once with that call's
        // stale status. An interrupted wait still uses up one of the three rounds.
        while (x < 3 && !this.responseReceived) {
            try {
                this.wait(10000);
            } catch (Exception e) {
            }
            
            x++;
        }
        
        if (!this.responseReceived) {
        	throw new DataRepositoryException("No response received from Evolution for the request... waited 30 seconds.");
        } else if (this.responseStatus != 0 && !allowFailure) {
        	throw new DataRepositoryException("The request was not successful and failed with status: " + this.responseStatus);
        }
        
        return this.responseStatus;
    }
    
    /**
     * This takes into account the difference between the Data Servers
     * GMT based all-day dates with our local all-day dates and keeps
     * the local date information correct by increasing the date by the
     * incremental offset it returns.
     *  
     * @param   inDate      The date we want to offset.
     */
    private static void offsetDateForAllDayEvent(Calendar inDate) {
        
        // The local offset is added in milliseconds. For example, at UTC-5 the offset is
        // -18000000, so the date moves 5 hours earlier.
        long currentTime = inDate.getTime().getTime();
        
        TimeZone localZone = TimeZone.getDefault();
        
        int offset = localZone.getOffset(currentTime);
        
        currentTime = currentTime + offset;
        
        Date newDate = new Date(currentTime);
        inDate.setTime(newDate);
    }
	
    
    //**************************************************************
    // Begin CalListener and CalViewListener implementation
    //**************************************************************
    public void notifyAlarmDiscarded(CallStatus call_status) {
    }

    public void notifyAlarmEmailAddress(CallStatus call_status, String email_address) {
    }

    public void notifyAuthRequired() {
    }

    public void notifyCalAddress(CallStatus call_status, String address) {
    }

    /**
     * On failure the calendar reference is dropped before the waiter is woken. The request thread
     * then finds calendar null when it resumes.
     */
    public void notifyCalOpened(CallStatus status) {
        if (status.value() == 0) {
    		logger.debug("The calendar: " + this.getDisplayName() + " was successfully opened...");
    	} else {
    		logger.debug("Failed to open the calendar: " + this.getDisplayName() + " with status: " + status.value());
    		this.calendar = null;
    	}
	    this.notifyResponseReceived(status.value());
    }

    public void notifyCalRemoved(CallStatus status) {
        logger.debug("Calendar was removed with status: " + status.value());
	    this.notifyResponseReceived(status.value());
    }

    public void notifyCalSetMode(SetModeStatus status, int mode) {
    }

    public void notifyChanges(CallStatus call_status, CalObjChange[] change) {
    }

    public void notifyDefaultObjectRequested(CallStatus status, String object) {
    }

    public void notifyDefaultTimezoneSet(CallStatus status) {
    }

    public void notifyErrorOccurred(String message) {
    	logger.debug("An error occurred in calendar: " + this.getDisplayName() + " with message: " + message);
    }

    public void notifyFreeBusy(CallStatus status, String[] freebusy) {
    }

    public void notifyLDAPAttribute(CallStatus call_status, String ldap_attribute) {
    }

    public void notifyObjectCreated(CallStatus status, String uid) {
    	logger.debug("Object created in calendar: " + this.getDisplayName() + " with status: " + status.value());
	    // The uid is stored before the waiter is woken. createFolderItem reads it right after
	    // handleEvolutionResponse returns.
	    this.currentUid = uid;
	    this.notifyResponseReceived(status.value());
    }

    public void notifyObjectListRequested(CallStatus status, String[] objects) {
        logger.debug("An object list was received for calendar: " + this.getDisplayName() + " of length: " + objects.length);
        // The whole list replaces eventMap. An object whose UID cannot be read is logged and left
        // out, so it will not be reported as created.
        this.eventMap.clear();
        for (int x = 0; x < objects.length; x++) {
           	try {
			    String guid = EvolutionContactFolder.getVCardUID(objects[x]);
			    this.eventMap.put(guid, objects[x]); 
           	} catch (DataRepositoryException e) {
           	    logger.error(e);
           	}
        }

    	this.notifyResponseReceived(status.value());
    }

    public void notifyObjectModified(CallStatus status) {
        logger.debug("An object was modified in calendar: " + " " + this.getDisplayName() + " with status: " + status.value());
	    this.notifyResponseReceived(status.value());
    }

    public void notifyObjectRemoved(CallStatus status) {
        logger.debug("An object was removed in calendar: " + this.getDisplayName() + " with status: " + status.value());
	    this.notifyResponseReceived(status.value());
    }

    public void notifyObjectRequested(CallStatus status, String object) {
        logger.debug("An object was requested in calendar: " + this.getDisplayName() + " with status: " + status.value());
	    // Stored whatever the status, before notify. Callers read this.currentIcal only after a
	    // successful wait.
	    this.currentIcal = object;
	    this.notifyResponseReceived(status.value());
    }

    /**
     * View updates keep eventMap current between syncs. They do not touch responseReceived,
     * because no request waits on them. Objects without a readable UID are skipped.
     */
    public void notifyObjectsAdded(String[] objects) {
        for (int x = 0; x < objects.length; x++) {
           	try {
			    String uid = EvolutionContactFolder.getVCardUID(objects[x]);
				if (uid != null) {
			        logger.debug("Object with uid: " + uid + " was added to calendar: " + this.getDisplayName());
					this.eventMap.put(uid, objects[x]);
				}
           	} catch (DataRepositoryException e) {
           	    logger.error(e);
           	}
        }
    }

    public void notifyObjectsModified(String[] objects) {
        for (int x = 0; x < objects.length; x++) {
           	try {
			    String uid = EvolutionContactFolder.getVCardUID(objects[x]);
		        logger.debug("Object with uid: " + uid + " was modified in calendar " + this.getDisplayName());
			    if (uid != null) { 
				    this.eventMap.put(uid, objects[x]);
			    }
           	} catch (DataRepositoryException e) {
           	    logger.error(e);
           	}
        }
    }

    public void notifyObjectsReceived(CallStatus call_status) {
    }

    public void notifyObjectsRemoved(String[] uids) {
        for (int x = 0; x < uids.length; x++) {
	        logger.debug("Object with uid: " + uids[x] + " was removed from calendar: " + this.getDisplayName());
            this.eventMap.remove(uids[x]);
        }
    }

    public void notifyObjectsSent(CallStatus call_status, String[] users, String calobj) {
    }

    /**
     * On success the view is started and the waiter is not woken here; notifyQueryDone does that
     * later, but only while populatingView is set. On failure the waiter is woken now with the
     * failure status.
     */
    public void notifyQuery(CallStatus status, CalView query) {
        logger.debug("A query was started for calendar: " + this.getDisplayName() + " with status: " + status.value());
        if (status.value() == 0) {
            this.eventMap.clear();
	    	this.calView = query;
	    	logger.debug("Starting the query...");
	        this.calView.start();
	    } else {
	        logger.debug("Query start failed with status: " + status.value());
	        this.notifyResponseReceived(status.value());
	    }
    }

    public void notifyQueryDone(CallStatus status) {
        logger.debug("Query done in folder: " + this.getDisplayName() + " with count: " + this.eventMap.size() + " and status: " + status.value());
		
		// Query completions outside the initial population do not wake anyone.
		if (this.populatingView) {
		    this.notifyResponseReceived(status.value());
		}
    }

    public void notifyQueryProgress(String message, short percent) {
        logger.debug("Notifying the query progress: " + message + " with percent: " + percent);
    }

    public void notifyReadOnly(CallStatus call_status, boolean read_only) {
    }

    public void notifyStaticCapabilities(CallStatus call_status, String capabilities) {

    }

    public void notifyTimezoneAdded(CallStatus call_status, String tzid) {

    }

    public void notifyTimezoneRequested(CallStatus call_status, String tz) {

    }
    //**************************************************************
    // End CalListener and CalViewListener implementation
    //**************************************************************

    
    
    
    //**************************************************************
    // Begin Bonobo Unknown implementation
    //**************************************************************
    public Unknown queryInterface(String repoid) {
        // No other interfaces are offered through queryInterface.
        throw new UnsupportedOperationException();
    }

    /**
     * ref and unref do nothing; the lifetime of this object is not reference-counted here.
     */
    public void ref()
    {
    }

    public void unref()
    {
    }
    

    //**************************************************************
    // End Bonobo Unknown implementation
    //**************************************************************
}
