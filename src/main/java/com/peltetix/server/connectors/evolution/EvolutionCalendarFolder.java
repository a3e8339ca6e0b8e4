/*
 * Adapts an Evolution calendar or task store, reached through a remote Cal object, to the
 * connector's folder operations: deleting, writing, fetching and detecting changed items. The
 * class is also the listener for the open request: notifyCalOpened stores the Cal handle and
 * raises openResponseReceived, and every data method first waits on that flag through
 * checkCalendarStatus. Items move as iCalendar text. getEvolutionString reshapes a VCalendar into
 * the form written to Evolution, and getVCalendar parses Evolution text back, merging it into a
 * previously stored VCalendar after clearHandledFields has emptied the fields Evolution supplies.
 * Change detection compares a CRC of each item's raw text with the CRC saved for it.
 */
package com.peltetix.server.connectors.evolution;

import Bonobo.Unknown;

import GNOME.Evolution.Calendar.Cal;
import GNOME.Evolution.Calendar.CalPackage.NotFound;
import GNOME.Evolution.Calendar.ListenerOperations;
import GNOME.Evolution.Calendar.ListenerPackage.OpenStatus;
import GNOME.Evolution.Calendar.ListenerPackage.SetModeStatus;

import com.reusable.logging.Logger;
import com.peltetix.common.CRC;
import com.peltetix.server.IcalDateFormat;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.DataRepositoryException;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.StoredItem;
import com.peltetix.server.connectors.StoredItemType;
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

public class EvolutionCalendarFolder extends EvolutionFolder implements ListenerOperations{

    private static final Logger logger = Logger.getLogger(EvolutionCalendarFolder.class.getName());
    
    /**
     * Stays null until notifyCalOpened reports status 0. It is volatile so that a value set by the
     * notifying thread is seen by a thread polling in checkCalendarStatus.
     */
    private volatile Cal calendar = null;
    /**
     * Set after any open notification, whether it succeeded or failed, which ends the wait in
     * checkCalendarStatus.
     */
    private volatile boolean openResponseReceived = false;
    
    /**
     * One EscapedEncoder instance serves as both the encoder and the decoder; the cast on the next
     * line requires that class to implement Decoder as well. Both conversion methods build their
     * ICalendarFormat from this pair.
     */
    private static final Encoder escapedEncoder = new EscapedEncoder();
    private static final Decoder escapedDecoder = (Decoder)escapedEncoder;
    
    private static final Encoder notEncodedEncoder = new NotEncodedEncoder();
    private static final Decoder notEncodedDecoder = (Decoder)notEncodedEncoder;

    /**
     * Folders built with this constructor hold calendar items; the second constructor lets the
     * caller pick the item type.
     */
    protected EvolutionCalendarFolder(String displayName, String entityGuid){
        super(displayName, entityGuid, StoredItemType.calendar);
    }
    protected EvolutionCalendarFolder(String displayName, String entityGuid, StoredItemType itemType){
        super(displayName, entityGuid, itemType);
    }
    
    /**
     * Probes the connection by calling isReadOnly and ignores the answer. Any exception from the
     * call, or a handle that never arrived, counts as unavailable.
     */
    public boolean isAvailable(){
        if(calendar == null){
            return false;
        }
        try{
            calendar.isReadOnly();
        }catch(Exception ex){
            return false;
        }
        return true;
    }
    
    /**
     * Polls once a second for up to ten seconds, about ten seconds in all, until an open response
     * arrives, swallowing interruptions. It then throws if there is still no Cal handle, either
     * because opening failed or because no answer came. The flag is never reset, so after a failed
     * open later calls throw without waiting; if no answer arrives at all, each call waits again.
     */
    private void checkCalendarStatus()throws DataRepositoryException{
        if(!openResponseReceived){
            logger.debug("Waiting to see if the calendar for folder: " + this.getDisplayName() + " will become available...");
            for(int x=0; x < 10; x++){
                if(openResponseReceived){
                    break;
                }
                try{
                    Thread.sleep(1000);
                }catch(Exception ex){}
            }
        }
        if(calendar == null){
            throw new DataRepositoryException("Error: The Calender object for the folder: " + this.getDisplayName() + " is not accessible.");
        }
    }
    
    protected void deleteFolderItem(String localGuid, ConnectorSession connectorSession)throws DataRepositoryException{
        checkCalendarStatus();
        
        // A NotFound from removeObject counts as success, so deleting an item that is already gone
        // does not fail the sync.
        try{
            // Tasks folders pass 2 and all other folders pass 1. updateObjects and getUIDs take
            // the same pair of codes.
            if(isTasksFolder()){
                calendar.removeObject(localGuid, 2);
            }else{
                calendar.removeObject(localGuid, 1);
            }
        }catch(NotFound notFound){
            logger.debug("The item to delete no longer exists...");
        }catch(Exception ex){
            logger.error("An error occurred while trying to remove the object with guid: " + localGuid, ex);
            throw new DataRepositoryException("Could not remove the calendar object with guid: " + localGuid + " due to an exception.", ex);
        }
    }
    protected void updateFolderItem(RepositoryItem inRepositoryItem, ConnectorSession connectorSession)throws DataRepositoryException{
        EvolutionBaseItem repositoryItem = (EvolutionBaseItem)inRepositoryItem;
        checkCalendarStatus();
        
        String evolutionString = null;
        
        try{
            // A new item has no local guid yet, so it takes the server guid. The getObject lookup
            // below then searches for the item under that uid.
            if(repositoryItem.getLocalGuid() == null){
                repositoryItem.setLocalGuid(repositoryItem.getServerGuid());
            }
            if(isTasksFolder()){
                evolutionString = getEvolutionString(((EvolutionTaskItem)repositoryItem).getVCalendar(), this.getIsPersonalFolder());
                calendar.updateObjects(evolutionString, 2);
            }else{
                evolutionString = getEvolutionString(((EvolutionCalendarItem)repositoryItem).getVCalendar(), this.getIsPersonalFolder());
                calendar.updateObjects(evolutionString, 1);
            }
            // Starts at the current time; getLastModifiedDate overwrites it with the LAST-MODIFIED
            // value of the stored text when one is present.
            GregorianCalendar lastModifiedDate = new GregorianCalendar();            
            
            // The CRC is computed from the text Evolution returns after the write, not from
            // evolutionString. That makes it equal to the value getChangedFolderItems computes
            // later from getObject, so the item is not reported as modified on the next scan.
            String updatedItem = calendar.getObject(repositoryItem.getLocalGuid());
            repositoryItem.setItemCRC(CRC.quick(updatedItem));
            getLastModifiedDate(updatedItem, lastModifiedDate);
            repositoryItem.setLastModifiedDate(lastModifiedDate);
            
            repositoryItem.setLocalGuid(repositoryItem.getLocalGuid());
            
            logger.debug("Successfully updated the " + this.getItemType().getName() + " item with local guid: " + repositoryItem.getLocalGuid() + " and server guid: " +
                        repositoryItem.getServerGuid() + " and item CRC: " + repositoryItem.getItemCRC());
            
        }catch(Exception ex){
            throw new DataRepositoryException("Could not create the " + this.getItemType().getName() + " object with guid: " + repositoryItem.getServerGuid() + " due to an exception.", ex);
        }        
    }
    
    /**
     * There is no separate create path: creation delegates to the inherited updateItem, and
     * updateObjects in this class both adds and replaces items.
     */
    protected void createFolderItem(RepositoryItem repositoryItem, ConnectorSession connectorSession)throws DataRepositoryException{
        updateItem(repositoryItem, connectorSession);
    }
    
    /**
     * Returns null when getObject yields null or throws NotFound. The stored item is passed to
     * getVCalendar so that its previous VCalendar is used as the base for the merge.
     */
    protected RepositoryItem getFolderItem(String localGuid, ConnectorSession connectorSession, RepositoryItem storedRepositoryItem)throws DataRepositoryException{
        checkCalendarStatus();
        EvolutionBaseItem retItem = null;
        try{
            String itemString = calendar.getObject(localGuid);
            if(itemString != null){
                logger.debug("Retrieved item: " + itemString);
                // Items built here are never flagged private.
                boolean privateFlag = false;
                Calendar lastModified = new GregorianCalendar();
                getLastModifiedDate(itemString, lastModified);
                VCalendar vcalendar = getVCalendar(itemString, (EvolutionBaseItem)storedRepositoryItem, getIsPersonalFolder());
                
                if(this.isTasksFolder()){
                    retItem = EvolutionBaseItem.getTaskRepositoryItem(localGuid, vcalendar, lastModified, privateFlag);
                }else{
                    retItem = EvolutionBaseItem.getCalendarRepositoryItem(localGuid, vcalendar, lastModified, privateFlag);
                }
                // A CRC of the raw text, computed the same way as in getChangedFolderItems, so an
                // unchanged item produces a matching CRC later.
                int itemCRC = CRC.quick(itemString);
                retItem.setItemCRC(itemCRC);
            }
        }catch(NotFound notFound){
            
        }catch(Exception ex){
            throw new DataRepositoryException("Could not get the " + this.getItemType().getName() + " object with local guid: " + localGuid + " due to an exception.", ex);
        }
        return retItem;
    }
    protected void getChangedFolderItems(Map storedItemsSnapshot, ConnectorSession connectorSession, 
                                            Vector createdLocalGuids, Vector updatedLocalGuids, Vector deletedLocalGuids, Calendar rangeStartDate)throws DataRepositoryException{
        checkCalendarStatus();
        
        // This is the caller's map itself, not a copy: entries for items still present are removed
        // from it, and what remains is treated as deleted.
        Map currStoredItems = storedItemsSnapshot;                
        
        try{
            int folderType = 1;
            if(isTasksFolder()){
                folderType = 2;
            }
            String [] uidList = calendar.getUIDs(folderType);
               
            logger.debug("Looking for changed items in folder: " + this.getDisplayName() + " has: " + uidList.length + " items...");

            // Each uid is looked up in the snapshot. An unknown uid counts as created, and a known
            // uid whose CRC changed counts as updated. For example, with stored entries A and B
            // and Evolution holding a changed A plus a new C, A is reported as updated, C as
            // created and B as deleted.
            for(int x=0; x < uidList.length; x++){

                EvolutionStoredItem storedItemEntry = (EvolutionStoredItem)currStoredItems.remove(uidList[x]);

                String currItem = calendar.getObject(uidList[x]);
                int itemCRC = CRC.quick(currItem);

                if(storedItemEntry == null){
                    logger.debug("New item found... sending to the server guid: " + uidList[x]);
                    createdLocalGuids.add(uidList[x]);
                }else{
                    // Also drops any entry filed under the stored item's own local guid, for the
                    // case where it differs from the uid used in the lookup, so that entry is not
                    // later reported as deleted.
                    currStoredItems.remove(storedItemEntry.getLocalGuid());
                    // A failure while comparing one item is logged and skipped, so it does not
                    // abort the rest of the scan.
                    try{
                        if(itemCRC != storedItemEntry.getItemCRC()){
                            logger.debug("Item has been modified... sending to the server guid: " + uidList[x] + " stored item local guid: " +
                                         storedItemEntry.getLocalGuid() + " server guid: " + storedItemEntry.getServerGuid());
                            logger.debug("Current itemCRC: " + itemCRC + " stored CRC: " + storedItemEntry.getItemCRC());
                            updatedLocalGuids.add(uidList[x]);
                        }
                    }catch(Exception ex){
                        logger.error(ex);
                    }
                }
            }

            //anything left at this point has been deleted            
            Set keySet = currStoredItems.keySet();
            StoredItem storedItem = null;
            Iterator keyIter = null;

            // Tracks server guids already reported. When two leftover entries share a server guid,
            // only the local guid of the first one met in the map's iteration order is added to
            // deletedLocalGuids.
            Map deletedServerGuids = new HashMap();
            
            for(keyIter = keySet.iterator(); keyIter.hasNext(); ){
                storedItem = (StoredItem)currStoredItems.get(keyIter.next());
                if(deletedServerGuids.get(storedItem.getServerGuid()) == null){
                    logger.debug("The item with server guid: " + storedItem.getServerGuid() + " and local guid: " +
                                    storedItem.getLocalGuid() + " has been deleted...");
                    deletedLocalGuids.add(storedItem.getLocalGuid());
                    deletedServerGuids.put(storedItem.getServerGuid(), storedItem);
                }
            }
        }catch(Exception ex){
            // Any failure outside the per-item comparison, including from getUIDs or getObject,
            // aborts the scan and is wrapped.
            throw new DataRepositoryException("An unexpected exception occurred while trying to get the list of changes.", ex);
        }
    }

    /**
    *
    * Implementation of the ListenerOperations interface
    */
    public void notifyCalOpened(OpenStatus status, Cal cal){
        logger.debug("Notified for calendar: " + this.getDisplayName() + " with status: " + status.value());
        // A status value of 0 means the open succeeded; any other value leaves calendar null. The
        // flag is set afterwards either way, so a poller that sees it true also sees the handle
        // written before it.
        if(status.value() != 0){
            //error
            logger.error("Could not open the calendar: " + this.getDisplayName());
        }else{
            logger.debug("Opened calendar: " + this.getDisplayName());
            calendar = cal;
        }        
        this.openResponseReceived = true;
    }
    /**
     * Mode changes are ignored; the notification callbacks below only log.
     */
    public void notifyCalSetMode(SetModeStatus status, int mode){
        
    }
    public void notifyObjUpdated(String uid){
        logger.debug("Updated object with uid: " + uid + " in folder: " + this.getDisplayName());
    }
    public void notifyObjRemoved(String uid){
        logger.debug("Removed object with uid: " + uid + " in folder: " + this.getDisplayName());
    }
    public void notifyCategoriesChanged(String [] categories){
    }
    public void notifyErrorOccurred(String message) {
        logger.debug("Error occurred: " + message + " in folder: " + this.getDisplayName());
    }
    /**
     * Callers of queryInterface, ref or unref on this listener get an
     * UnsupportedOperationException.
     */
    public Unknown queryInterface(String repoId) {
        throw new UnsupportedOperationException();
    }
    public void ref() {
        throw new UnsupportedOperationException();
    }
    public void unref() {
        throw new UnsupportedOperationException();
    }
    
    /**
     * Finds the first "LAST-MODIFIED:" in the text, provided it does not start the string. It
     * copies at most 16 characters, stopping at the first whitespace, and parses them with
     * IcalDateFormat. A value in the form yyyyMMdd'T'HHmmss'Z' is exactly 16 characters. When no
     * match is found, lastModified is set to the current time, but a value that is present and
     * does not parse throws.
     */
    public static void getLastModifiedDate(String itemString, Calendar lastModified)throws DataRepositoryException{
        if(itemString.indexOf("LAST-MODIFIED:") > 0){
            //Get the date string
            String substring = itemString.substring(itemString.indexOf("LAST-MODIFIED:") + "LAST-MODIFIED:".length());
            StringBuffer lastModifiedBuffer = new StringBuffer();

            for(int x=0; x < substring.length() && x < 16; x++){
                char currentChar = substring.charAt(x);
                // Setting x to the length ends the loop, so the date stops at the first
                // whitespace, such as the line break after the value.
                if(Character.isWhitespace(currentChar)){
                    //end gathering for date
                    x = substring.length();
                }else{
                    lastModifiedBuffer.append(currentChar);
                }
            }
            if(substring.length() > 0){
                try{
                    Calendar tempDate = IcalDateFormat.getDate(lastModifiedBuffer.toString());
                    lastModified.setTime(tempDate.getTime());
                    return;
                }catch(Exception ex){
                    throw new DataRepositoryException("Could not parse the date: " + lastModifiedBuffer.toString(), ex);
                }
            }
        }
        lastModified.setTime(new Date());
    }
    

    /**
     * Works on the passed VCalendar in place, changing its all-day dates, transparency,
     * description, alarms, percent and status before formatting it. Calling it twice on the same
     * object therefore shifts all-day dates twice.
     */
    public static String getEvolutionString(VCalendar vcalendar, boolean personalFolder)throws DataRepositoryException{
        StringValue tempStringValue = new StringValue();
        VBaseObject baseObject = null;
        String icalString = null;
        
        if(vcalendar.getEvent() != null){
             VEvent event = vcalendar.getEvent();
             baseObject = event;             
             
             Vector experimentalFields = event.getExperimentalFields();
             boolean allDayEvent = false;
             boolean availabilityFree = false;
             
             // Reads the flags set on the server side: x-peltetix-allday equal to "1" marks an
             // all-day event, and x-peltetix-availability equal to free, in any case, marks free
             // time. Both values are cast to StringValue.
             for(int x=0; x < experimentalFields.size(); x++){
                 Field currField = (Field)experimentalFields.elementAt(x);
                 if(currField.getName().equalsIgnoreCase("x-peltetix-allday")){
                     StringValue fieldValue = (StringValue)currField.getValue();
                     if(fieldValue.getValue().equals("1")){
                         allDayEvent = true;
                     }
                 }
                 if(currField.getName().equalsIgnoreCase("x-peltetix-availability")){
                     StringValue fieldValue = (StringValue)currField.getValue();
                     if(fieldValue.getValue().equalsIgnoreCase("free")){
                         availabilityFree = true;
                     }
                 }
            }
            event.setIsAllDay(allDayEvent);             
            if(allDayEvent){
                logger.debug("This item is an all-day event..");
                DateValue startDate = (DateValue)event.getDateStart();
                DateValue endDate = (DateValue)event.getDateEnd();
                
                
                // VALUE=DATE together with setHasTime(false) makes the formatter write date-only
                // start and end values. Both dates must be present, or this step fails.
                Map parameters = startDate.getParameters();
                parameters.put("VALUE", "DATE");
                parameters = endDate.getParameters();
                parameters.put("VALUE", "DATE");         
                
                startDate.setHasTime(false);
                endDate.setHasTime(false);                

                Calendar startCalendar = startDate.getValue();
                Calendar endCalendar = endDate.getValue();
                
                // Subtract timezone offset
                
                int offset = TimeZone.getDefault().getOffset(startCalendar.getTime().getTime())/1000;                
                startCalendar.add(Calendar.SECOND, -1*offset);                
                
                offset = TimeZone.getDefault().getOffset(endCalendar.getTime().getTime())/1000;
                endCalendar.add(Calendar.SECOND, -1*offset);                
                logger.debug("New all day start: " + startCalendar.getTime().toGMTString() + " end: " + endCalendar.getTime().toGMTString());
                
            }
            // Free availability becomes TRANSP:TRANSPARENT. In every other case the transparency
            // is removed from the event.
            if(availabilityFree){
                tempStringValue.setValue("TRANSPARENT");
                event.setTransparency(tempStringValue);                
            }else{
                event.setTransparency(null);
            }
            
        }else if(vcalendar.getTodo() != null){
            VToDo todo = vcalendar.getTodo();
            baseObject = todo;
            
            //Move the percent value into the percent complete field
            todo.setPercentComplete(todo.getPercent());
            todo.setPercent(null);            
                        
            //Set status for task
            if((todo.getStatus() != null) && (todo.getStatus() instanceof StringValue)){
                StringValue statusValue = (StringValue)todo.getStatus();
                String statusString = statusValue.getValue();
                String newStatusString = null;
                if(statusString.equalsIgnoreCase("IN-PROGRESS")){
                    newStatusString = "IN-PROCESS";
                }
                if(newStatusString != null){
                    statusValue.setValue(newStatusString);
                }
            }            
        }
        if(baseObject != null){
            // The description written to Evolution is taken from the comment; getVCalendar copies
            // it back the other way.
            baseObject.setDescription(baseObject.getComment());
            
            // Alarms are cleared from the object itself, not only from the output, whenever the
            // folder is not personal.
            if(personalFolder == false){
                if(baseObject.getAlarmList() != null){
                    baseObject.getAlarmList().clear();
                }
            }
        }
        
        ICalendarFormat icalFormat = new ICalendarFormat(escapedEncoder, escapedDecoder);
        // Dates are written in local form rather than UTC.
        icalFormat.setOutputLocalDates(true);
        try{
            icalString = icalFormat.format(vcalendar);   
            logger.debug("icalString: \n" + icalString);
            return icalString;
        }catch(Exception ex){
            throw new DataRepositoryException("An unexpected error occurred while trying to format the vcalendar object.", ex);
        }
    }
    
    /**
     * When a stored item is given, its VCalendar becomes the base: the fields Evolution supplies
     * are cleared and then refilled by parsing, while the other fields, such as experimental ones,
     * survive. Any stored item that is not an EvolutionCalendarItem is cast to EvolutionTaskItem.
     */
    public static VCalendar getVCalendar(String evolutionString, EvolutionBaseItem baseItem, boolean personalFolder)throws DataRepositoryException{
        ICalendarFormat icalFormat = new ICalendarFormat(escapedEncoder, escapedDecoder);
        VCalendar vcalendar = null;
        Vector oldAlarmList = null;
        
        boolean processReminders = false;

        //Process reminders if the folder is personal
        if(personalFolder){
            processReminders = true;
        }
        
        if(baseItem != null){
            if(baseItem instanceof EvolutionCalendarItem){
                vcalendar = ((EvolutionCalendarItem)baseItem).getVCalendar();
            }else{
                vcalendar = ((EvolutionTaskItem)baseItem).getVCalendar();
            }            
        }
        
        //If this item is new to Evolution, process its reminders
        if(vcalendar == null){
            processReminders = true;
        }

        if(vcalendar == null){
            vcalendar = new VCalendar();
        }else{
            //Clear out all the handled fields
            EvolutionCalendarFolder.clearHandledFields(vcalendar, personalFolder);
            
            //Save the alarm list if there is one
            if(vcalendar.getEvent() != null){
                oldAlarmList = vcalendar.getEvent().getAlarmList();                 
            }else if(vcalendar.getTodo() != null){
                oldAlarmList = vcalendar.getTodo().getAlarmList();                
            }
        }
        
        try{
            // Parses into the existing object, so every property in the text overwrites the
            // cleared or surviving value.
            icalFormat.parse(vcalendar, evolutionString);            
                                    
        }catch(Exception ex){
            throw new DataRepositoryException("An unexpected error occurred while parsing the evolution vcalendar:\n" + evolutionString, ex);
        }
        
        VBaseObject baseObject = null;
        
        if(vcalendar.getEvent() != null){
             VEvent event = vcalendar.getEvent();
             baseObject = event;
             
             DateValue startDate = (DateValue)event.getDateStart();
             DateValue endDate = (DateValue)event.getDateEnd();
             
             // TZID and VALUE are stripped from the start and end dates. The start date must be
             // present; the end date may be missing.
             startDate.getParameters().remove("TZID");
             startDate.getParameters().remove("VALUE");

             if(endDate != null){
                 endDate.getParameters().remove("TZID");
                 endDate.getParameters().remove("VALUE");
             }
             
             Vector experimentalFields = event.getExperimentalFields();
             
             
             // The event is all-day when its start has no time and its end, if there is one, has
             // no time either.
             if((startDate.getHasTime() == false) && (endDate == null || endDate.getHasTime() == false)){
                 event.setIsAllDay(true);
                 logger.debug("This item is an all-day event..");
                 
                 boolean found = false;
                 
		 // Adds the local zone offset, reversing the subtraction made in getEvolutionString.
		 offsetDateForAllDayEvent(startDate.getValue());
                 if(endDate != null){
                     offsetDateForAllDayEvent(endDate.getValue());
                 }
                 
                 // Any existing x-peltetix-allday or x-evolution-allday field is set to "1", and a
                 // new x-peltetix-allday field is added only when none exists.
                 for(int x=0; x < experimentalFields.size(); x++){
                     Field currField = (Field)experimentalFields.elementAt(x);
                     if((currField.getName().equalsIgnoreCase("x-peltetix-allday")) || (currField.getName().equalsIgnoreCase("x-evolution-allday"))){
                         found = true;
                         StringValue allDayValue = (StringValue)currField.getValue();
                         allDayValue.setValue("1");
                     }
                 }
                 if(found == false){
                     StringValue allDayValue = new StringValue();
                     allDayValue.setValue("1");
                     Field tempField = VField.getInstance("x-peltetix-allday", allDayValue);
                     event.addExperimentalField(tempField);
                 }
                 
            }else{
                 event.setIsAllDay(false);
                 logger.debug("Item is not all-day... removing experimental allday field");
                 // Removes every all-day marker. The x-- step re-examines the index, because
                 // removal shifts the next field into it.
                 for(int x=0; x < experimentalFields.size(); x++){
                     Field currField = (Field)experimentalFields.elementAt(x);
                     if((currField.getName().equalsIgnoreCase("x-peltetix-allday")) || (currField.getName().equalsIgnoreCase("x-evolution-allday"))){
                         experimentalFields.remove(x);
                         x--;
                         event.setExperimentalFields(experimentalFields);
                     }
                 }
            }
            //Handle free busy FREE status
            
            String availabilityValue = null;
            Field availabilityField = null;
            StringValue tempStringValue = null;

            // When several x-peltetix-availability fields exist, the last one found wins.
            for(int x=0; x < experimentalFields.size(); x++){
                Field experimentalField = (Field)experimentalFields.elementAt(x);
                if(experimentalField.getName().equalsIgnoreCase("x-peltetix-availability")){
                    tempStringValue = (StringValue)experimentalField.getValue(); 
                    if(tempStringValue != null){
                        availabilityValue = tempStringValue.getValue();
                    }
                    availabilityField = experimentalField;
                }
            }

            boolean setAvailability = false;
              
            // TRANSP:TRANSPARENT from Evolution sets availability to FREE, creating the field when
            // it is missing.
            if(event.getTransparency() != null){
                tempStringValue = (StringValue)event.getTransparency();
                logger.debug("Transparency value: [" + tempStringValue.getValue() + "]"); 
                if(tempStringValue.getValue().equalsIgnoreCase("transparent")){
                    logger.debug("Setting the peltetix availability field to FREE");
                    tempStringValue = new StringValue();
                    tempStringValue.setValue("FREE");
                    if(availabilityField == null){
                        Field tempField = VField.getInstance("x-peltetix-availability", tempStringValue);
                        event.addExperimentalField(tempField);                        
                    }else{
                        availabilityField.setValue(tempStringValue);
                    }
                    setAvailability = true;
                }
            }
            
            // Without transparency, a missing or FREE availability becomes BUSY, while any other
            // existing value is kept. For example, a stored FREE with opaque Evolution data turns
            // BUSY.
            if(setAvailability == false){
                if(availabilityValue == null || availabilityValue.equalsIgnoreCase("free")){
                    tempStringValue = new StringValue();
                    tempStringValue.setValue("BUSY"); 
                    if(availabilityField == null){
                        Field tempField = VField.getInstance("x-peltetix-availability", tempStringValue);
                        event.addExperimentalField(tempField);                        
                    }else{
                        availabilityField.setValue(tempStringValue);
                    }
                }
            }
            
        }else if(vcalendar.getTodo() != null){
            VToDo todo = vcalendar.getTodo();         
            
            //Move the percent complete value into the percent field
            todo.setPercent(todo.getPercentComplete());
            todo.setPercentComplete(null);
            
            baseObject = todo;
            
            // IN-PROCESS from Evolution becomes IN-PROGRESS again.
            if((todo.getStatus() != null) && (todo.getStatus() instanceof StringValue)){
                StringValue statusValue = (StringValue)todo.getStatus();
                String statusString = statusValue.getValue();
                String newStatusString = null;
                if(statusString.equalsIgnoreCase("IN-PROCESS")){
                    newStatusString = "IN-PROGRESS";
                }
                if(newStatusString != null){
                    statusValue.setValue(newStatusString);
                }
            }            
            
            //Map the numeric priority onto 2, 5 or 9; unparsable values are left as they are
            if(todo.getPriority() != null){
                FieldValue priorityValue = todo.getPriority();
                if(priorityValue instanceof StringValue){
                    StringValue priorityStringValue = (StringValue)priorityValue;
                    try{
                        // Traced cases: "0" becomes "5", "1" to "3" become "2", "7" and above
                        // become "9", and "4" to "6" and negative values are written back
                        // unchanged.
                        int priority = Integer.parseInt(priorityStringValue.getValue());
                        if(priority == 0){
                            priority = 5;
                        }else if((priority > 0) && (priority < 4)){
                            priority = 2;
                        }else if(priority > 6){
                            priority = 9;
                        }
                        priorityStringValue.setValue(Integer.toString(priority));
                    }catch(Exception ex){}
                }
            }
        }
        if(baseObject != null){
            //Copy the description into the comment
            baseObject.setComment(baseObject.getDescription());
            // Puts back the list object saved before parsing, or an empty list when there was
            // none, instead of what parsing left.
            if(processReminders == false){
                if(oldAlarmList == null){
                    oldAlarmList = new Vector();
                }
                baseObject.setAlarmList(oldAlarmList);
            }
        }

                
        return vcalendar;
    }

    public static void clearHandledFields(VCalendar vcalendar, boolean clearReminder){
        VBaseObject baseObject = null;
        if(vcalendar.getEvent() != null){
             VEvent vevent = vcalendar.getEvent();
             baseObject = vevent;
             vevent.setDateEnd(null);
        }else{
            VToDo vtodo = vcalendar.getTodo();
            baseObject = vtodo;
            vtodo.setCompleted(null);
            vtodo.setDue(null);
            vtodo.setPercent(null);
            vtodo.setPercentComplete(null);            
        }
        baseObject.setCategories(null);
        baseObject.setClassification(null);
        baseObject.setComment(null);
        baseObject.setDateStart(null);
        baseObject.setDescription(null);
        baseObject.setDuration(null);
        baseObject.setExcludedDates(null);
        baseObject.setPriority(null);
        baseObject.setRecurrenceRule(null);
        baseObject.setStatus(null);
        baseObject.setSummary(null);
        
        if(baseObject.getAlarmList() != null && clearReminder){
            baseObject.getAlarmList().clear();
        }
    }
    
    /**
     * Adds the local zone's offset at that instant, changing the Calendar in place. At UTC-5 the
     * offset is -18000000 milliseconds, so the time moves back five hours.
     */
    private static void offsetDateForAllDayEvent(Calendar inDate){
        long currentTime = inDate.getTime().getTime();
	
	TimeZone localZone = TimeZone.getDefault();
	int offset = localZone.getOffset(currentTime);
	
	currentTime += offset;
	
	Date newDate = new Date(currentTime);
	
	inDate.setTime(newDate);
    }
}
