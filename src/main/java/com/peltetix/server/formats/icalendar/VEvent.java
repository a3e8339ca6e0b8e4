/*
 * Represents one event component, keeping the end date, transparency, availability, all-day flag,
 * modified-instance and netmeeting children, and attendees sorted into required, optional and
 * non-participant lists; the other common fields come from the base class. Parsed fields arrive
 * through populateField, where attendees are split and routed by role in processAttendee, and
 * nested components arrive through addChild. formatInternal writes everything to the formatter in
 * a fixed order. getCopy clones and then refills fields through populateCopy, and getInstanceCopy
 * builds on that copy to move a single occurrence onto another day with its recurrence removed.
 */
package com.peltetix.server.formats.icalendar;

import com.reusable.logging.Logger;
import com.peltetix.server.formats.ChildNotSupportedException;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.FormattableObject;
import com.peltetix.server.formats.ObjectFormatter;
import com.peltetix.server.formats.UnsupportedObjectException;
import com.peltetix.server.formats.VObject;
import com.peltetix.server.formats.encoders.EncodingException;
import com.peltetix.server.formats.types.AttendeeValue;
import com.peltetix.server.formats.types.DateValue;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  This class represents a VEVENT component.
 */
public class VEvent extends VBaseObject implements Cloneable{
	/**
	 * Used only at debug level when a copy fails.
	 */
	private static final Logger logger = Logger.getLogger(VEvent.class.getName());
    
    // set base fields
    private FieldValue dateEnd = null;
    private FieldValue transparency = null;
    private FieldValue availability = null;

    // additional, event-specific info
    private boolean isAllDay = false;
    /**
     * Filled by addChild with children named x-peltetix-modified-instance; they are written as
     * nested components after the rrule.
     */
    private Vector modifiedInstanceList = new Vector();
    private NetmeetingInfo netmeetingInfo = null;
    
    
    // participants
    private Vector requiredParticipants = new Vector();
    private Vector optionalParticipants = new Vector();
    private Vector nonParticipants = new Vector();

    
    
    /** Returns a copy of this event, moved to the given instance date. */
    public VEvent getInstanceCopy(Calendar instanceDate, boolean instanceAllDay) {
		try {
	    	VEvent inValue = (VEvent)getCopy();
		    inValue.modifiedInstanceList = new Vector();
		    inValue.requiredParticipants = new Vector();
		    inValue.optionalParticipants = new Vector();
		    inValue.setRecurrenceRule(null);
		    inValue.setExcludedDates(new Vector());
		    
		    // Both values are cast, so the start must be a DateValue; a missing end is allowed and
		    // skipped below.
		    DateValue dateStart = (DateValue)inValue.getDateStart();
		    DateValue dateEnd = (DateValue)inValue.getDateEnd();
		    
		    
	    	GregorianCalendar startDate = dateStart.getValue();
	        GregorianCalendar endDate = dateEnd == null ? null : dateEnd.getValue();
		    
		    // DAY_OF_YEAR is set again after YEAR so it is the most recently set date field, and
		    // the calendar resolves the date from year plus day of year. For example, a 10:00
		    // start moved to day 40 of the instance's year stays at 10:00 on day 40.
		    startDate.set(Calendar.DAY_OF_YEAR, instanceDate.get(Calendar.DAY_OF_YEAR));
		    startDate.set(Calendar.YEAR, instanceDate.get(Calendar.YEAR));
		    startDate.set(Calendar.DAY_OF_YEAR, instanceDate.get(Calendar.DAY_OF_YEAR));
		    
		    // For an all-day instance the end becomes the new start plus one day, so a start on
		    // day 40 ends on day 41 at the same time. Otherwise the end is moved to the instance's
		    // day and year the same way as the start, keeping its own time of day.
		    if(endDate != null && instanceAllDay) {
		      endDate.setTime(startDate.getTime());			    
			  endDate.add(Calendar.DAY_OF_YEAR, 1);
		    }
		    else if(endDate != null) {
			    endDate.set(Calendar.DAY_OF_YEAR, instanceDate.get(Calendar.DAY_OF_YEAR));
			    endDate.set(Calendar.YEAR, instanceDate.get(Calendar.YEAR));
			    endDate.set(Calendar.DAY_OF_YEAR, instanceDate.get(Calendar.DAY_OF_YEAR));
		    }
		    
		    return inValue;
		}
		catch(Exception e) {
			e.printStackTrace();
                        logger.debug(e);
			return null;
		}
	}

    /* Creates a duplicate copy of this object and its childen. */
	public Object getCopy()  {
        // The clone comes from clone(), and populateCopy then replaces its fields with copyValue
        // results. Any failure prints and logs the exception and returns null, which
        // getInstanceCopy's cast passes on.
        try {
            VEvent inValue = (VEvent) this.clone();
            this.populateCopy(inValue);
            return inValue;
        }
        catch(Exception e) {
		      e.printStackTrace();
                      logger.debug(e);
            return null;
        }

    }

    /** Returns this object's name ("vevent") */
    public String getObjectName() {
        return "vevent";
    }

    /** Indicates that this event is an all day event. */
    public void setIsAllDay(boolean inValue){
        isAllDay = inValue;
    }
    /** Returns an indication of whether of not this event is an all-day event. */
    public boolean getIsAllDay(){
        return isAllDay;
    }

    /**
     * Modified instances accumulate, a netmeeting child replaces any earlier one, and other names
     * are passed to the base class, which decides whether they are supported.
     */
    public void addChild(VObject inChild) throws ChildNotSupportedException{
        if(inChild.getObjectName().equalsIgnoreCase("x-peltetix-modified-instance")){
            modifiedInstanceList.add(inChild);
        }else if(inChild.getObjectName().equalsIgnoreCase("x-peltetix-netmeeting")){
            netmeetingInfo = (NetmeetingInfo) inChild;
        }else{
            super.addChild(inChild);
        }
    }

    protected void formatInternal(ObjectFormatter inFormatter, StringBuffer outOutput)
    	throws UnsupportedObjectException, EncodingException {

        // Properties are written in this fixed order, with dtend and duration after url, and the
        // custom availability property follows the billing, mileage and companies fields.
        inFormatter.format("class", getClassification(), outOutput);
        inFormatter.format("created", getCreated(), outOutput);
        inFormatter.format("description", getDescription(), outOutput);
        inFormatter.format("dtstamp", getDateStamp(), outOutput);
        inFormatter.format("dtstart", getDateStart(), outOutput);
        inFormatter.format("geo", getGeographic(), outOutput);
        inFormatter.format("last-modified", getLastModified(), outOutput);
        inFormatter.format("location", getLocation(), outOutput);
        inFormatter.format("priority", getPriority(), outOutput);
        inFormatter.format("recurrence-id", getRecurrenceID(), outOutput);
        inFormatter.format("sequence", getSequence(), outOutput);
        inFormatter.format("status", getStatus(), outOutput);
        inFormatter.format("summary", getSummary(), outOutput);
        inFormatter.format("transp", getTransparency(), outOutput);
        inFormatter.format("uid", getUid(), outOutput);
        inFormatter.format("url", getUrl(), outOutput);
        inFormatter.format("dtend", getDateEnd(), outOutput);
        inFormatter.format("duration", getDuration(), outOutput);
        inFormatter.format("billinginformation", getBillingInformation(), outOutput);
        inFormatter.format("mileage", getMileage(), outOutput);
        inFormatter.format("companies", getCompanies(), outOutput);
        inFormatter.format("x-peltetix-availability", getAvailability(), outOutput);
        // Attachments, excluded dates and included dates each emit one property line per vector
        // element.
        if(getAttachments() != null){
            Vector currList = getAttachments();
            for(int x=0; x < currList.size(); x++){
                FieldValue currValue = (FieldValue) currList.elementAt(x);
                inFormatter.format("attach", currValue, outOutput);
            }
        }

        // format all the participants, per role
        inFormatter.format("attendee", getOrganizer(), outOutput);
        for(int x=0; x < requiredParticipants.size(); x++){
            inFormatter.format("attendee", (FieldValue) requiredParticipants.elementAt(x), outOutput);
        }
        for(int x=0; x < optionalParticipants.size(); x++){
            inFormatter.format("attendee", (FieldValue) optionalParticipants.elementAt(x), outOutput);
        }
        for(int x=0; x < nonParticipants.size(); x++){
            inFormatter.format("attendee", (FieldValue) nonParticipants.elementAt(x), outOutput);
        }

        inFormatter.format("categories", getCategories(), outOutput);
        inFormatter.format("comment", getComment(), outOutput);
        inFormatter.format("contact", getContact(), outOutput);

        if(getExcludedDates() != null){
            Vector currList = getExcludedDates();
            for(int x=0; x < currList.size(); x++){
                FieldValue currValue = (FieldValue) currList.elementAt(x);
                inFormatter.format("exdate", currValue, outOutput);
            }
        }
        inFormatter.format("exrule", getExcludeRule(), outOutput);
        if(getIncludedDates() != null){
            Vector currList = getIncludedDates();
            for(int x=0; x < currList.size(); x++){
                FieldValue currValue = (FieldValue) currList.elementAt(x);
                inFormatter.format("rdate", currValue, outOutput);
            }
        }

        inFormatter.format("related-to", getRelatedTo(), outOutput);
        inFormatter.format("resources", getResources(), outOutput);
        inFormatter.format("request-status", getRequestStatus(), outOutput);
        inFormatter.format("rrule", getRecurrenceRule(), outOutput);

        // Modified instances and then alarms are formatted as nested components after all
        // properties; the netmeeting info comes last.
        for(int x=0; x < modifiedInstanceList.size(); x++){
            FormattableObject currFormat = (FormattableObject) modifiedInstanceList.elementAt(x);
            inFormatter.format(currFormat, outOutput);
        }

        Vector currList = getAlarmList();
        for(int x=0; x < currList.size(); x++){
            FormattableObject currFormat = (FormattableObject) currList.elementAt(x);
            inFormatter.format(currFormat, outOutput);
        }


		//add netmeeting info
        inFormatter.format(getNetmeetingInfo(), outOutput);
    }

    /** Assigns a field parsed from an iCalendar-encoded stream. */
    public boolean populateField(Field inField) throws ParseException{

        // Both "transparency" and "transp" set the same field. An attendee is handled here only
        // when its value is an AttendeeValue; otherwise it falls through to the base class, whose
        // result is returned.
        if(inField.getName().equalsIgnoreCase("dtend")){
            this.setDateEnd(inField.getValue());
        }else if(inField.getName().equalsIgnoreCase("transparency")){
            this.setTransparency(inField.getValue());
        }else if(inField.getName().equalsIgnoreCase("transp")){
            this.setTransparency(inField.getValue());
        }else if(inField.getName().equalsIgnoreCase("attendee") && inField.getValue() instanceof AttendeeValue){
            AttendeeValue tempValue = (AttendeeValue) inField.getValue();
            processAttendee(tempValue);
        }else if(inField.getName().equalsIgnoreCase("x-peltetix-availability")){
            this.setAvailability(inField.getValue());
        } else if (super.populateField(inField)) {
        	return true;
        }else{
            return false;
        }

        return true;
    }

    /** Defines the end date for this event. */
    public void setDateEnd(FieldValue inDateEnd){
        dateEnd = inDateEnd;
    }
    /** Returns the end date for this event. */
    public FieldValue getDateEnd(){
        return dateEnd;
    }
    /** Defines the event's transparency attribute. */
    public void setTransparency(FieldValue inTransparency){
        transparency = inTransparency;
    }
    /** Returns the event's transparency attribute. */
    public FieldValue getTransparency(){
        return transparency;
    }

    /** Defines the event's property containing netmeeting information. */
    public void setNetmeetingInfo(NetmeetingInfo inValue){
        netmeetingInfo = inValue;
    }
    /** Returns the event's property containing netmeeting information. */
    public NetmeetingInfo getNetmeetingInfo(){
        return netmeetingInfo;
    }

    /** Defines the event's vector of required participants. */
    public void setRequiredParticipants(Vector inValue){
        // Clearing and then adding keeps the same vector instance. Passing the vector returned by
        // the getter empties it, because it is cleared before being copied from, and a null
        // argument makes addAll throw NullPointerException.
        requiredParticipants.clear();
        requiredParticipants.addAll(inValue);
    }
    /** Returns the event's vector of requried participants. */
    public Vector getRequiredParticipants(){
        return requiredParticipants;
    }
    /** Defines the event's vector of optional participants. */
    public void setOptionalParticipants(Vector inValue){
        optionalParticipants.clear();
        optionalParticipants.addAll(inValue);
    }
    /** Returns the event's vector of optional participants. */
    public Vector getOptionalParticipants(){
        return optionalParticipants;
    }
    /** Defines the event's vector of non participants. */
    public void setNonParticipants(Vector inValue){
        nonParticipants.clear();
        nonParticipants.addAll(inValue);
    }
    /** Returns the event's vector of non participants. */
    public Vector getNonParticipants(){
        return nonParticipants;
    }

    /** Defines the event's availability property. */
    public void setAvailability(FieldValue inValue){
        availability = inValue;
    }
    /** Returns the event's availability property. */
    public FieldValue getAvailability(){
        return availability;
    }

    /**
     * Returns the live list, so changes made by the caller affect formatting and copies.
     */
    public Vector getModifiedInstanceList(){
        return modifiedInstanceList;
    }

    /** Indicates if this VEvent is equals to the specified object. */
    public boolean equals(Object inObject) {
		// Null or non-VEvent arguments defer to the base equals. Otherwise only start, end,
		// description and comment are compared through compare; participants, transparency and the
		// other fields are ignored.
		if (inObject == null || !(inObject instanceof VEvent))
			return super.equals(inObject);

		VEvent inValue = (VEvent) inObject;

        if (
            !this.compare(this.dateStart, inValue.dateStart) ||
            !this.compare(this.dateEnd, inValue.dateEnd) ||
            !this.compare(this.description, inValue.description) ||
            !this.compare(this.comment, inValue.comment)
        )
			return false;

		return true;
	}

    /** Properly disseminates an attendee field, placing it into a correct list. */
    private void processAttendee(AttendeeValue inAttendee){

        // if this value contains multiple emails, thats bad
        if(inAttendee.getEmailAddress() != null && inAttendee.getEmailAddress().indexOf(";") > -1){
            // The email is split on ";". The first non-blank token is written back into this
            // attendee, and each later token is set on a copy that is classified recursively
            // first. For "a;b" the copy holding "b" is added before the original holding "a", and
            // both keep the same role.
            StringTokenizer tokens = new StringTokenizer(inAttendee.getEmailAddress(), ";");
            boolean firstEmailHandled = false;
            while(tokens.hasMoreTokens()){
                String currToken = tokens.nextToken();
                if(currToken.trim().length() > 0){
                    if(firstEmailHandled == false){
                        firstEmailHandled = true;
                        inAttendee.setEmailAddress(currToken.trim());
                    }else{
                        // this is someone else. copy the current object, and re-call this subroutine.
                        AttendeeValue newValue = (AttendeeValue) inAttendee.getCopy();
                        newValue.setEmailAddress(currToken.trim());
                        processAttendee(newValue);
                    }
                }
            }
        }

        // identify this person's role in the event
        if(inAttendee.getRole() == null || inAttendee.getRole().equals("REQ-PARTICIPANT")){
            // if this request does not contain a role, it is assumed to be a required participant
            if(inAttendee.getRole() == null){
                inAttendee.setRole("REQ-PARTICIPANT");
            }
            requiredParticipants.add(inAttendee);
        }else if(inAttendee.getRole().equals("CHAIR")){
            this.setOrganizer(inAttendee);
        }else if(inAttendee.getRole().equals("OPT-PARTICIPANT")){
            optionalParticipants.add(inAttendee);
        }else if(inAttendee.getRole().equals("NON-PARTICIPANT")){
            nonParticipants.add(inAttendee);
        }
    }
    
    /**
     * After the base fields are copied, the flag is assigned directly, while the three field
     * values and all four vectors are replaced with copyValue results; netmeetingInfo is not
     * reassigned here.
     */
    public void populateCopy(VEvent inEvent){
    	super.populateCopy(inEvent);
    	
    	inEvent.isAllDay = this.isAllDay;
    	
    	inEvent.availability = copyValue(this.availability);
    	inEvent.dateEnd = copyValue(this.dateEnd);
    	inEvent.transparency = copyValue(this.transparency);

		inEvent.modifiedInstanceList = copyValue(modifiedInstanceList);
		inEvent.nonParticipants = copyValue(nonParticipants);
		inEvent.optionalParticipants = copyValue(optionalParticipants);
		inEvent.requiredParticipants = copyValue(requiredParticipants);
    }
}
