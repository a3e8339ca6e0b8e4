/*
 * Converts calendar items between the XML form exchanged in transfers and the stored and
 * web-facing event models. canHandle picks out iCalendar nodes that hold a vcalendar with a
 * vevent, and populateItemFromXml then fills an XCCalendarEvent with dates, free/busy type,
 * recurrence flag and a CRC. populateWebItemFromXml expects that populated transferred item,
 * parses the same XML with the shared xcalFormat, and builds an XCWebCalendarEvent plus one child
 * event per modified or excluded occurrence through getModifiedInstance. updateWebItem writes the
 * parent through the superclass and then inserts each child row.
 */
package com.peltetix.server.handlers;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.model.XCCalendarEvent;
import com.peltetix.model.XCWebCalendarEvent;
import com.peltetix.server.RecurrenceRule;
import com.peltetix.server.TransactionHandler;
import com.peltetix.server.formats.encoders.NotEncodedEncoder;
import com.peltetix.server.formats.icalendar.ModifiedInstance;
import com.peltetix.server.formats.icalendar.VCalendar;
import com.peltetix.server.formats.icalendar.VEvent;
import com.peltetix.server.formats.icalendar.VEventFieldProxy;
import com.peltetix.server.formats.icalendar.XCalFormat;
import com.peltetix.server.formats.types.DateValue;
import com.peltetix.server.web.XCWebItem;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

public class CalendarItemHandler extends AbstractTransferredItemHandler {
	private static final com.reusable.logging.Logger logger = com.reusable.logging.Logger.getLogger(CalendarItemHandler.class.getName());
	
	private NotEncodedEncoder notEncodedEncoder = new NotEncodedEncoder();
	/**
	 * One encoder instance is passed for both encoder arguments, and this single format object is
	 * reused by isDuplicate, populateWebItemFromXml and every VEventFieldProxy built here.
	 */
	private XCalFormat xcalFormat = new XCalFormat(notEncodedEncoder, notEncodedEncoder);

	public boolean canHandle(SimpleNode itemNode) {
	    // Only the first vcalendar child is examined; the same vector is passed to both lookups,
	    // and only their boolean results decide the answer.
	    if (itemNode != null && itemNode.getName().equals("iCalendar")) {
            java.util.Vector childNodeList = new java.util.Vector();
	    	if (itemNode.getChildNodeListByName("vcalendar", childNodeList)) {
	    	    SimpleNode vCalendarNode = (SimpleNode) childNodeList.elementAt(0);
	    	    if (vCalendarNode.getChildNodeListByName("vevent", childNodeList)) {
	    	        return true;
	    	    }
	    	}
	    }
	    return false;
	}

    protected String getModuleTypeCode() {
        return com.peltetix.server.ServerSession.MODULE_TYPE_CODE_CALENDAR;
    }
    
    public String getItemTypeName() {
        return "Calendar";
    }

	protected XCTransferredItem getItemInstance() {
		return new XCCalendarEvent();
	}
	
    public XCTransferredItem getTransferredItemInstance() {
        return this.getItemInstance();
    }
    
    public XCWebItem getWebItemInstance() {
        return new XCWebCalendarEvent();
    }

	public void populateItemFromXml(XCTransferredItem currItem, SimpleNode calendarNode) throws ParserException, XCException {
		com.peltetix.model.XCCalendarEvent calendarModel = null;
		// The item must come from getItemInstance; any other type is turned into an XCException
		// instead of a ClassCastException reaching the caller.
		try {
			calendarModel = (com.peltetix.model.XCCalendarEvent)currItem;
		} catch (ClassCastException e) {
			throw new XCException(
					"Could not cast the specified XCTransferredItem class to the handler's item type.  Was getItemInstance called to create the class?",
					e);
		}
		
		java.util.Vector vCalNodes = new java.util.Vector();
		calendarNode.getChildNodeListByName("vcalendar", vCalNodes);		
		if (vCalNodes.size() == 0) {
			throw new ParserException("Could not find the vcalendar tag in the specified calendar item.");
		}
		SimpleNode vCalNode = (SimpleNode)vCalNodes.elementAt(0);
		
		java.util.Vector eventNodes = new java.util.Vector();
		vCalNode.getChildNodeListByName("vevent", eventNodes);
		if (eventNodes.size() == 0) {
			throw new ParserException("Could not find the vevent tag in the specified calendar item.");
		}
		// Only the first vcalendar and the first vevent are read; vCalNode is reused to hold the
		// vevent node, so every later getElementValue reads event fields.
		vCalNode = (SimpleNode)eventNodes.elementAt(0);
		
		java.lang.String dtstamp = vCalNode.getElementValue("dtstamp");
		java.util.GregorianCalendar tempCalendar = new java.util.GregorianCalendar();
		tempCalendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		java.lang.String startDate = vCalNode.getElementValue("dtstart");
		// Start and end are iCal date strings converted by TransactionHandler; the raw strings are
		// kept for the CRC below.
		calendarModel.setStartDate(com.peltetix.server.TransactionHandler.getCalendarFromIcalDate(startDate));
				
		java.lang.String endDate = vCalNode.getElementValue("dtend");
		calendarModel.setEndDate(com.peltetix.server.TransactionHandler.getCalendarFromIcalDate(endDate));
		
		Vector nodeList = new Vector();
		
		String freeBusyTypeString = vCalNode.getElementValue("x-peltetix-availability");
		// A null or empty availability leaves the free/busy type untouched.
		if (freeBusyTypeString != null && freeBusyTypeString.length() > 0) {
			try {
				Vector freeBusyTypes = com.peltetix.server.freebusy.FreeBusyType.getTypeList();
				for (int x=0; x<freeBusyTypes.size(); x++) {
					com.peltetix.server.freebusy.FreeBusyType currType = (com.peltetix.server.freebusy.FreeBusyType)freeBusyTypes.elementAt(x);
					// Names match case-insensitively and the loop does not stop at a hit, so if
					// several types share a name the last one in the list wins.
					if (currType.getName().equalsIgnoreCase(freeBusyTypeString)) {
						calendarModel.setXCFreeBusyTypeID(currType.getXCFreeBusyTypeID());
					}
				}
			} catch (DBException d) {
				// the free/busy type stays unset if the type list can't be loaded
			}
		}
		
		
		// The product-specific recurrence element is checked first and is the only source of a
		// repeat-until date here; a plain rrule only sets the flag and leaves the recurring end
		// date as it was.
		if (vCalNode.getChildNodeListByName("x-peltetix-recurrence", nodeList)) {
		    calendarModel.setRecurring(new Long(1));
		    SimpleNode recurrenceNode = (SimpleNode)nodeList.elementAt(0);
		    String endDateString = recurrenceNode.getElementValue("x-peltetix-repeatuntil");
		    if (endDateString != null && endDateString.length() > 0) {
		        calendarModel.setRecurringEndDate(TransactionHandler.getCalendarFromIcalDate(endDateString));
		    }
		} else if (vCalNode.getChildNodeListByName("rrule", nodeList)) {
		    calendarModel.setRecurring(new Long(1));
		}else {
		    calendarModel.setRecurring(new Long(0));
		    // A one-off event uses its own end date as its recurring end date.
		    calendarModel.setRecurringEndDate(calendarModel.getEndDate());
		}
		
		// The CRC covers summary, start and end joined by spaces; with no summary the text starts
		// with a space, and a missing date string is appended as the word null, so no summary and
		// no dtend gives a space, the dtstart string, a space and null.
		StringBuffer stringToCrc = new StringBuffer();
		String summary = vCalNode.getElementValue("summary");
        if (summary != null) {
            stringToCrc.append(summary);
        }
        stringToCrc.append(" "+startDate);
        stringToCrc.append(" "+endDate);
		currItem.setItemCrc(new Long(com.peltetix.common.CRC.quick(stringToCrc.toString())));
	}

    /**
     * Both nodes are parsed fresh into VCalendar objects and compared with VCalendar.equals, so
     * the result follows that equality, not the raw XML; any failure, including a failed cast
     * after process, is reported as the same ParserException.
     */
    public boolean isDuplicate(SimpleNode currentItemNode, SimpleNode storedItemNode) throws ParserException {
        try {
            com.peltetix.server.formats.icalendar.VCalendar currentVCalendar = new VCalendar();
            currentVCalendar = (VCalendar)xcalFormat.process(currentVCalendar, currentItemNode);
            
            com.peltetix.server.formats.icalendar.VCalendar storedVCalendar = new VCalendar();
            storedVCalendar = (VCalendar)xcalFormat.process(storedVCalendar, storedItemNode);
            
            return storedVCalendar.equals(currentVCalendar);
        } catch (Exception e) {
            throw new ParserException("An error occurred while comparing the two calendar items.");
        }
    }
    
    public void populateWebItemFromXml(XCTransferredItem transferredItem, XCWebItem webItem, SimpleNode simpleNode) throws ParserException, XCException {
        VCalendar vcalendar = new VCalendar();
        
        // Common fields are copied before parsing, so they are set on webItem even if parsing
        // fails or the calendar holds no event.
        this.populateWebItemFromTransferredItem(webItem, transferredItem);

        try {
            vcalendar = (VCalendar)xcalFormat.process(vcalendar, simpleNode);
 
            // These casts sit inside a try that only catches ParseException, so an item of the
            // wrong type escapes as a ClassCastException.
            XCWebCalendarEvent eventItem = (XCWebCalendarEvent)webItem;
            XCCalendarEvent calendarEvent = (XCCalendarEvent)transferredItem;
            if(vcalendar.getEvent() != null) {
                VEvent vevent = vcalendar.getEvent();
                VEventFieldProxy fieldProxy = new VEventFieldProxy(vevent, xcalFormat);
		        // Subject and location pass through getTruncatedField with a limit of 60.
		        eventItem.setSubject(getTruncatedField(fieldProxy.getSummary(),60));
		        eventItem.setLocation(getTruncatedField(fieldProxy.getLocation(),60));
		        /* the dates are taken from the stored calendar event, not from the vevent */
		        eventItem.setStartDate(calendarEvent.getStartDate());
		        eventItem.setEndDate(calendarEvent.getEndDate());
		        eventItem.setRecurringEndDate(calendarEvent.getRecurringEndDate());
		        eventItem.setXCFreeBusyTypeID(calendarEvent.getXCFreeBusyTypeID());
		        String rrule = fieldProxy.getRecurrenceString();
		        // When the vevent carries an RRULE, the end computed from that rule and the stored
		        // start date overrides the recurring end date copied just above.
		        if(rrule != null){
		        	eventItem.setRrule(rrule);
		        	eventItem.setRecurringFlag(new Long(1));
		        	RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(rrule);
		        	eventItem.setRecurringEndDate(recurrenceRule.getRecurringEndDate(eventItem.getStartDate()));
		        }
		        else{
		        	eventItem.setRecurringFlag(new Long(0));
		        }

		        Vector newModifiedInstanceList = new Vector();
		        Vector eventModifiedInstanceList = vevent.getModifiedInstanceList();
		        // Each modified occurrence needs both its own event and its original start, and
		        // entries missing either are skipped; the original start identifies the
		        // occurrence, while the occurrence's own fields supply the new dates and text.
		        for (int x=0; x < eventModifiedInstanceList.size(); x++) {
		        	ModifiedInstance eventModifiedInstance = (ModifiedInstance)eventModifiedInstanceList.elementAt(x);
		        	VEvent newEvent = eventModifiedInstance.getEvent();
		        	DateValue startDateValue = (DateValue)(eventModifiedInstance.getDateStart());
		        	if (newEvent != null && startDateValue != null) {
		        		GregorianCalendar originalStartDate = startDateValue.getValue();		        				
			            VEventFieldProxy instanceFieldProxy = new VEventFieldProxy(newEvent, xcalFormat);
			            XCWebCalendarEvent newModifiedInstance = getModifiedInstance(originalStartDate, transferredItem, eventItem, instanceFieldProxy);
			            newModifiedInstanceList.add(newModifiedInstance);
		        	}
		        }
		        Vector excludedDatesList = fieldProxy.getExcludedDates();
		        // Excluded dates also become child instances, built with no field proxy; each date
		        // object in the list gets its hour and minute set from the parent's start, so an
		        // exclusion for an event starting at 09:30 becomes 09:30 on that day.
		        for(int x=0; x<excludedDatesList.size(); x++){
		        	GregorianCalendar excludedDate = (GregorianCalendar) excludedDatesList.elementAt(x);
		        	excludedDate.set(Calendar.HOUR_OF_DAY, eventItem.getStartDate().get(Calendar.HOUR_OF_DAY));
		        	excludedDate.set(Calendar.MINUTE, eventItem.getStartDate().get(Calendar.MINUTE));
		        	XCWebCalendarEvent excludedEvent = getModifiedInstance(excludedDate, transferredItem, eventItem, null);
		            newModifiedInstanceList.add(excludedEvent);
		        }
		        // The list is only set when non-empty, so with nothing to add the web item keeps
		        // whatever list it already had.
		        if (newModifiedInstanceList.size() > 0) eventItem.setModifiedInstanceList(newModifiedInstanceList);
		        // The parent is flagged as not a modified instance; its children get flag 1 in
		        // getModifiedInstance.
		        eventItem.setModifiedInstanceFlag(new Long(0));		                
		        if (fieldProxy.getIsAllDayEvent()) {
		        	eventItem.setAllDayFlag(new Long(1));
		        } else {
		        	eventItem.setAllDayFlag(new Long(0));
		        }

            }
        } catch (ParseException e) {
            throw new ParserException("Could not process the given contact node.", e);
        }		
    }
	/**
	 * Private helper method.  Builds a modified instance of the given event.
	 * @param originalStartDate
	 * @param transferredItem
	 * @param eventItem
	 * @param instanceFieldProxy
	 * @return the newly built web calendar event
	 */
	private XCWebCalendarEvent getModifiedInstance(GregorianCalendar originalStartDate, XCTransferredItem transferredItem, XCWebCalendarEvent eventItem, VEventFieldProxy instanceFieldProxy){
    	/* The originalEndDate is the originalStartDate plus the duration of the
    	 * parent event.
    	 */
    	XCWebCalendarEvent newModifiedInstance = new XCWebCalendarEvent();
    	// Duration is the parent's end minus start in milliseconds; a 09:00 to 10:30 parent gives
    	// 5,400,000 ms, so an occurrence originally at 14:00 gets an original end of 15:30.
    	long duration = eventItem.getEndDate().getTime().getTime() - eventItem.getStartDate().getTime().getTime();
    	// The end calendar is created in the default time zone whatever zone originalStartDate
    	// uses; only its instant is derived from the start.
    	GregorianCalendar originalEndDate = new GregorianCalendar();
    	originalEndDate.setTime(new Date(originalStartDate.getTime().getTime() + duration));
        populateWebItemFromTransferredItem(newModifiedInstance, transferredItem);
        newModifiedInstance.setStartDate(originalStartDate);
        newModifiedInstance.setEndDate(originalEndDate);
        newModifiedInstance.setRecurringEndDate(eventItem.getRecurringEndDate());
        // With a proxy the child takes its new dates, text and all-day flag from the modified
        // occurrence; without one, as for excluded dates, it copies the parent's subject and
        // location and is never all-day.
        if(instanceFieldProxy != null) {
            newModifiedInstance.setNewStartDate(instanceFieldProxy.getStartDate());
            newModifiedInstance.setNewEndDate(instanceFieldProxy.getEndDate());
            newModifiedInstance.setLocation(getTruncatedField(instanceFieldProxy.getLocation(),60));
            newModifiedInstance.setSubject(getTruncatedField(instanceFieldProxy.getSummary(),60));
            if (instanceFieldProxy.getIsAllDayEvent()) {
            	newModifiedInstance.setAllDayFlag(new Long(1));
            } else {
            	newModifiedInstance.setAllDayFlag(new Long(0));
            }
        } else {
            newModifiedInstance.setSubject(eventItem.getSubject());
            newModifiedInstance.setLocation(eventItem.getLocation());
            newModifiedInstance.setAllDayFlag(new Long(0));
        }
        newModifiedInstance.setRecurringFlag(new Long(0));
        newModifiedInstance.setModifiedInstanceFlag(new Long(1));
        // Children are non-recurring rows tied to the parent through the parent's transferred item
        // ID, read at build time.
        newModifiedInstance.setXCCalendarEventID(eventItem.getTransferredItemID());
        return newModifiedInstance;
	}
    
    public void updateWebItem(XCWebItem webItem, IDBConnection dbConnection) throws DBException {
        // The parent is updated first; each child then has its item ID cleared and is inserted, so
        // every call adds new child rows instead of updating existing ones.
        super.updateWebItem(webItem, dbConnection);
        XCWebCalendarEvent eventItem = (XCWebCalendarEvent)webItem;
        Vector modifiedInstanceList = eventItem.getModifiedInstanceList();
        // A null list means there are no modified or excluded instances.
        for (int x=0; modifiedInstanceList!=null && x<modifiedInstanceList.size(); x++) {
            XCWebCalendarEvent modifiedInstance = (XCWebCalendarEvent)modifiedInstanceList.elementAt(x);
            modifiedInstance.setItemID(null);
            dbConnection.executeInsert(modifiedInstance);
        }
    }
}
