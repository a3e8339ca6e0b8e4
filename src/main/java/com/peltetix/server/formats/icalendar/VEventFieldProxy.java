/*
 * Gives callers plain Java values (booleans, calendars, strings, vectors of strings) for reading
 * and changing one VEvent, and turns them back into the event's field objects. Participant and
 * organizer addresses pass through the formatter's decoder on the way in and its encoder on the
 * way out. Net meeting properties live in a NetmeetingInfo object that is created only when a
 * non-null value is first set. Recurring events keep a list of ModifiedInstance entries matched by
 * day of year and year. A proxy for one occurrence is handed out with a link back to the proxy
 * that created it, and is later written back through setModifiedInstanceFieldProxy.
 */
package com.peltetix.server.formats.icalendar;

import com.reusable.logging.Logger;
import com.peltetix.common.TimeZone;
import com.peltetix.server.IcalDateFormat;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.VField;
import com.peltetix.server.formats.types.AttendeeValue;
import com.peltetix.server.formats.types.DateValue;
import com.peltetix.server.formats.types.NetShowValue;
import com.peltetix.server.formats.types.StringValue;
import com.peltetix.server.formats.types.TriggerValue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/*
 * Field proxy giving access to the fields of a VEvent through plain values.
 */
public class VEventFieldProxy extends BaseFieldProxy {
	private static final Logger logger = Logger.getLogger(VEventFieldProxy.class.getName());
	/**
	 * Set only on proxies returned by getModifiedInstanceFieldProxy, pointing at the proxy of the
	 * recurring event; stays null for a proxy built directly from an event.
	 */
	private VEventFieldProxy baseProxy = null;
	/**
	 * Package-visible so that setModifiedInstanceFieldProxy can read another proxy's event
	 * directly; the formatter below supplies the encoder and decoder for addresses and names.
	 */
	VEvent event = null;
	AbstractFormat formatter = null;
	
	/**
	 * Keeps its own references to the event and formatter besides handing them to the base class,
	 * because the methods below use these fields directly.
	 */
	public VEventFieldProxy(VEvent inEvent, AbstractFormat inFormatter) {
		super(inEvent, inFormatter);
		this.event = inEvent;
		this.formatter = inFormatter;
	}
	
	// return the VEvent object referenced by the field proxy
	public VEvent getVEvent() {
		return event;	
	}
	
    /**
     * Reads the first experimental field whose name matches "x-peltetix-allday" in any letter
     * case; only the exact value "1" yields true, so a missing field or any other value reads as
     * false.
     */
    public boolean getIsAllDayEvent() {
		boolean allDayEvent = false;
		Vector experimentalFields = event.getExperimentalFields();
		
		boolean found = false;
		// The found flag ends the loop at the first match, so a second field with the same name is
		// never read.
		for (int x=0; !found && x<experimentalFields.size(); x++) {
			Field currField = (Field)experimentalFields.elementAt(x);
			if(currField.getName().equalsIgnoreCase("x-peltetix-allday")) {
				found = true;
				StringValue fieldValue = (StringValue)currField.getValue();
				if (fieldValue.getValue().equals("1")) {
					allDayEvent = true;
				}
			}
		}
		
		return allDayEvent;
	}

	/**
	 * True only for proxies created by getModifiedInstanceFieldProxy, since that is the only place
	 * baseProxy is assigned.
	 */
	public boolean isModifiedInstance() {
		return (baseProxy != null);	
	}

	/**
	 * Updates the first matching field in place, or appends a new one when none exists, so
	 * repeated calls never add a duplicate field.
	 */
	public void setIsAllDayEvent(boolean allDayEvent) {
		Vector experimentalFields = event.getExperimentalFields();
		
		boolean found = false;
		for (int x=0; !found && x<experimentalFields.size(); x++) {
			Field currField = (Field)experimentalFields.elementAt(x);
			if(currField.getName().equalsIgnoreCase("x-peltetix-allday")) {
				found = true;
				StringValue fieldValue = (StringValue)currField.getValue();
				// The value is rewritten only when it is exactly "1" or "0" and differs from the
				// request; any other stored string is left as it is.
				if (fieldValue.getValue().equals("1") && !allDayEvent) {
					fieldValue.setValue("0");
				}
				else if (fieldValue.getValue().equals("0") && allDayEvent){
					fieldValue.setValue("1");
				}
			}
		}

		if (!found) {
			// if the field is not currently set then we will set it to the value
			StringValue stringValue = new StringValue();
			if (allDayEvent) {
				stringValue.setValue("1");	
			}
			else {
				stringValue.setValue("0");
			}
			Field newField = VField.getInstance("x-peltetix-allday", stringValue);
			experimentalFields.add(newField);
		}
	}
	
    
	public void setDateStamp(GregorianCalendar inValue) {
		event.setDateStamp(getDateValue(inValue));
	}
	public Calendar getDateStamp() {
		return getCalendarValue(event.getDateStamp());	
	}

	public GregorianCalendar getStartDate() {
		return getCalendarValue(event.getDateStart());
	}

	public void setStartDate(GregorianCalendar inValue) {
		event.setDateStart(getDateValue(inValue));
	}

	public GregorianCalendar getEndDate() {
		return getCalendarValue(event.getDateEnd());
	}

	public void setEndDate(GregorianCalendar inValue) {
		event.setDateEnd(getDateValue(inValue));
	}
	
	/**
	 * Replaces every alarm on the event with at most one DISPLAY alarm; passing null leaves the
	 * event with an empty alarm list.
	 */
	public void setReminderTime(Calendar inTime) {
		Vector alarmList = event.getAlarmList();
		if(alarmList == null) {
			alarmList = new Vector();
		}
		// Clearing before adding means earlier alarms are dropped even when the list came from the
		// event.
		alarmList.clear();

		if(inTime != null) {
			String icalDate = IcalDateFormat.getDate(inTime, true, true);
			TriggerValue triggerValue = new TriggerValue(event);
			triggerValue.populateFromString(icalDate);

			VAlarm valarm = new VAlarm(event);
			valarm.setTrigger(triggerValue);

			StringValue actionValue = new StringValue();
			actionValue.setValue("DISPLAY");
			valarm.setAction(actionValue);

			alarmList.add(valarm);
		}
		
		// Needed when the event had no list, because the new vector created above is not yet
		// attached to the event.
		event.setAlarmList(alarmList);
	}
	
	public Calendar getReminderTime() {
		Vector alarmList = event.getAlarmList();
		if(alarmList == null || alarmList.size() == 0) {
			// we don't support multiple alarms at this point
			return null;	
		}
		
		// Only the first alarm is read, which matches setReminderTime storing at most one.
		VAlarm firstAlarm = (VAlarm)alarmList.elementAt(0);
		TriggerValue trigger = (TriggerValue)firstAlarm.getTrigger();
		if (trigger != null) {
			return trigger.getDate();
		}
		else {
			return null;	
		}
	}

	/**
	 * An organizer is created, with role CHAIR, only when none exists and the new value is
	 * non-null; an existing organizer is reused and only its address changes.
	 */
	public void setOrganizer(String inValue) {
		AttendeeValue attendeeValue = (AttendeeValue)event.getOrganizer();
		if(attendeeValue == null && inValue != null) {
			attendeeValue = new AttendeeValue();
			attendeeValue.setRole("CHAIR");
			event.setOrganizer(attendeeValue);
		}
		
		if(attendeeValue != null) {
			// A decoding failure is logged and leaves the organizer's previous address in place.
			try {
				attendeeValue.setEmailAddress(formatter.getDecoder().decode(inValue));
			} catch (Exception e) {
				logger.error("Could not encode the value: " + inValue);
			}
		}
	}
	/**
	 * Returns null both when there is no organizer and when encoding the address throws.
	 */
	public String getOrganizer() {
		String retValue = null;
		AttendeeValue organizer = (AttendeeValue)event.getOrganizer();
		if (organizer != null) {
			try {
				retValue = formatter.getEncoder().encode(organizer.getEmailAddress());
			} catch (Exception e) {
				logger.error("Could not encode the string: " + organizer.getEmailAddress(), e);
			}
		}
		
		return retValue;
	}

	/**
	 * Replaces the required list in place on the event, without display names.
	 */
	public void setRequiredParticipants(Vector emailList) {
		populateParticipantList(event.getRequiredParticipants(), emailList, null, "REQ-PARTICIPANT");
	}
	
	/**
	 * Display names are applied only when both lists have the same size; for example three
	 * addresses with two names store the three addresses with no names at all.
	 */
	public void setRequiredParticipants(Vector emailList, Vector displayNameList) {
		populateParticipantList(event.getRequiredParticipants(), emailList, displayNameList, "REQ-PARTICIPANT");
	}
	
	public Vector getRequiredParticipants() {
		return getParticipantList(event.getRequiredParticipants());
	}

	/**
	 * Fills the caller's vectors instead of returning one; displayNameList receives an empty
	 * string for each attendee without a name, so indexes line up with emailList.
	 */
	public void getRequiredParticipants(Vector emailList, Vector displayNameList) {
		getParticipantList(event.getRequiredParticipants(), emailList, displayNameList);
	}
	
	/**
	 * Splits the string with the delimiter and sends the parts through the same decoding path as
	 * the Vector setter.
	 */
	public void setRequiredParticipantsString(String inValue, String delimiter) {
		setRequiredParticipants(getListFromString(inValue, delimiter));	
	}
	
	public String getRequiredParticipantsString(String delimiter) {
		return getStringFromList(getRequiredParticipants(), delimiter);
	}


	/**
	 * Passing null names means only the addresses are stored.
	 */
	public void setOptionalParticipants(Vector inValue) {
		setOptionalParticipants(inValue, null);
	}
	
	public void setOptionalParticipants(Vector emailList, Vector displayNameList) {
		populateParticipantList(event.getOptionalParticipants(), emailList, displayNameList, "OPT-PARTICIPANT");		
	}
	
	public Vector getOptionalParticipants() {
		return getParticipantList(event.getOptionalParticipants());
	}
	
	public void getOptionalParticipants(Vector emailList, Vector displayNameList) {
		getParticipantList(event.getOptionalParticipants(), emailList, displayNameList);		
	}
	
	public void setOptionalParticipantsString(String inValue, String delimiter) {
		setOptionalParticipants(getListFromString(inValue, delimiter));	
	}
	
	public String getOptionalParticipantsString(String delimiter) {
		return getStringFromList(getOptionalParticipants(), delimiter);
	}

	public void setNonParticipants(Vector emailList) {
		setNonParticipants(emailList, null);
	}

	public void setNonParticipants(Vector inEmails, Vector inDisplayNames) {
		populateParticipantList(event.getNonParticipants(), inEmails, inDisplayNames, "NON-PARTICIPANT");
	}

	public Vector getNonParticipants() {
		return getParticipantList(event.getNonParticipants());
	}

	public void getNonParticipants(Vector emailList, Vector displayNameList) {
		getParticipantList(event.getNonParticipants(), emailList, displayNameList);		
	}

	public void setNonParticipantsString(String inValue, String delimiter) {
		setNonParticipants(getListFromString(inValue, delimiter));	
	}
	
	public String getNonParticipantsString(String delimiter) {
		return getStringFromList(getNonParticipants(), delimiter);
	}

	/**
	 * After this call isNetMeeting returns false and every net meeting getter returns null.
	 */
	public void clearNetmeetingInfo() {
		event.setNetmeetingInfo(null);	
	}
	
	/**
	 * True whenever the info object exists, even if every one of its values has since been
	 * cleared.
	 */
	public boolean isNetMeeting() {
		if (event.getNetmeetingInfo() != null) {
			return true;	
		}
		else {
			return false;	
		}
	}

	/**
	 * A null value with no existing info does nothing; a null value with existing info removes
	 * only the URL and keeps the info object, so isNetMeeting stays true.
	 */
	public void setNetmeetingNetShowUrl(String inValue) {
		NetmeetingInfo netmeetingInfo = event.getNetmeetingInfo();
		
		if (netmeetingInfo == null && inValue != null) {
			netmeetingInfo = new NetmeetingInfo(event);
			event.setNetmeetingInfo(netmeetingInfo);
		}

		if (netmeetingInfo != null) {
			if (inValue != null) {
				NetShowValue netShowValue = (NetShowValue)netmeetingInfo.getNetShowUrl();
				// The URL object is created on first use and later updated in place.
				if (netShowValue == null) {
					netShowValue = new NetShowValue();
					netmeetingInfo.setNetShowUrl(netShowValue);
				}
				netShowValue.setUrl(inValue);
			}
			else {
				netmeetingInfo.setNetShowUrl(null);
			}
		}
	}
	
	public String getNetmeetingNetShowUrl() {
		NetmeetingInfo netmeetingInfo = event.getNetmeetingInfo();
		if (netmeetingInfo != null) {
			return getStringValue(netmeetingInfo.getNetShowUrl());	
		}
		else {
			return null;	
		}
	}



	/**
	 * Same lazy creation rule as the other net meeting setters; the property name passed with the
	 * value is "userid".
	 */
	public void setNetmeetingOrganizerUserID(String inValue) {
		NetmeetingInfo netmeetingInfo = event.getNetmeetingInfo();
		if (netmeetingInfo == null && inValue != null) {
			netmeetingInfo = new NetmeetingInfo(event);
			event.setNetmeetingInfo(netmeetingInfo);
		}
		
		if (netmeetingInfo != null) {
			netmeetingInfo.setOrganizerUserID(setStringValue(netmeetingInfo.getOrganizerUserID(), "userid", inValue));
		}	
	}

	public String getNetmeetingOrganizerUserID() {
		NetmeetingInfo netmeetingInfo = event.getNetmeetingInfo();
		if (netmeetingInfo != null) {
			return getStringValue(netmeetingInfo.getOrganizerUserID());	
		}
		else {
			return null;	
		}
	}
	
	public void setNetmeetingServerUrl(String inValue) {
		NetmeetingInfo netmeetingInfo = event.getNetmeetingInfo();
		if (netmeetingInfo == null && inValue != null) {
			netmeetingInfo = new NetmeetingInfo(event);
			event.setNetmeetingInfo(netmeetingInfo);
		}

		if (netmeetingInfo != null) {
			netmeetingInfo.setServerUrl(setStringValue(netmeetingInfo.getServerUrl(), "url", inValue));
		}	
	}

	public String getNetmeetingServerUrl() {
		NetmeetingInfo netmeetingInfo = event.getNetmeetingInfo();
		if (netmeetingInfo != null) {
			return getStringValue(netmeetingInfo.getServerUrl());
		}
		else {
			return null;	
		}
	}
	
	public void setNetmeetingDocumentPath(String inValue) {
		NetmeetingInfo netmeetingInfo = event.getNetmeetingInfo();
		if (netmeetingInfo == null && inValue != null) {
			netmeetingInfo = new NetmeetingInfo(event);
			event.setNetmeetingInfo(netmeetingInfo);
		}

		if (netmeetingInfo != null) {
			netmeetingInfo.setDocumentPath(setStringValue(netmeetingInfo.getDocumentPath(), "x-peltetix-docurl", inValue));
		}	
	}

	public String getNetmeetingDocumentPath() {
		NetmeetingInfo netmeetingInfo = event.getNetmeetingInfo();
		if (netmeetingInfo != null) {
			return getStringValue(netmeetingInfo.getDocumentPath());
		}
		else {
			return null;	
		}
	}

	public void setNetmeetingAutoStart(Boolean inValue) {
		NetmeetingInfo netmeetingInfo = event.getNetmeetingInfo();
		if (netmeetingInfo == null && inValue != null) {
			netmeetingInfo = new NetmeetingInfo(event);
			event.setNetmeetingInfo(netmeetingInfo);
		}

		if (netmeetingInfo != null) {
			// The Boolean is stored as its string form, "true" or "false", and read back through
			// getBooleanValue.
			netmeetingInfo.setAutoStart(setStringValue(netmeetingInfo.getAutoStart(), "x-peltetix-autostart", inValue != null ? inValue.toString() : null));
		}	
	}

	public Boolean getNetmeetingAutoStart() {
		NetmeetingInfo netmeetingInfo = event.getNetmeetingInfo();
		if (netmeetingInfo != null) {
			return getBooleanValue(netmeetingInfo.getAutoStart());
		}
		else {
			return null;	
		}
	}
	
	public String getMeetingStatus() {
		return getStringValue(event.getRequestStatus());
	}

	public void setMeetingStatus(String inValue) {
		// Request status is read and written through the same string helpers as the URL and
		// availability fields.
		event.setRequestStatus(setStringValue(event.getRequestStatus(), "request-status", inValue));
	}

	public String getURL() {
		return getStringValue(event.getUrl());
	}

	public void setURL(String inValue) {
		event.setUrl(setStringValue(event.getUrl(), "url", inValue));
	}
	
	public void setAvailability(String inValue) {
		event.setAvailability(setStringValue(event.getAvailability(), "x-peltetix-availability", inValue));			
	}

	public String getAvailability() {
		return getStringValue(event.getAvailability());	
	}

	/**
	 * Clears the event's own list in place, so the removal is immediate.
	 */
	public void clearExcludedEvents() {
		event.getExcludedDates().clear();	
	}

	/**
	 * Returns a new vector of converted calendars, so changing it does not change the event; use
	 * addExcludedDate or clearExcludedEvents for that.
	 */
	public Vector getExcludedDates() {
		Vector retList = new Vector();
		Vector excludedDates = event.getExcludedDates();
		for (int x=0; x<excludedDates.size(); x++) {
			FieldValue currExcludedDate = (FieldValue)excludedDates.elementAt(x);
			retList.add(getCalendarValue(currExcludedDate));	
		}
		
		return retList;
	}

	/**
	 * Appends to the event's live list without checking for a date that is already present.
	 */
	public void addExcludedDate(GregorianCalendar inValue) {
		Vector excludedDates = event.getExcludedDates();
		DateValue currDate = getDateValue(inValue);
		excludedDates.add(currDate);
	}

	public void clearModifiedInstanceList() {
		event.getModifiedInstanceList().clear();
	}

	/**
	 * Returns the event's live vector, not a copy.
	 */
	public Vector getModifiedInstanceList() {
		return event.getModifiedInstanceList();
	}

	/**
	 * The new instance is appended only after both the start date and the child event are set; if
	 * either step throws, nothing is added and the failure is logged at debug level.
	 */
	public void addModifiedInstance(GregorianCalendar originalStartDate, VEvent newEvent) {
		ModifiedInstance newInstance = new ModifiedInstance(event);
		try {
			newInstance.setDateStart(getDateValue(originalStartDate));		
			newInstance.addChild(newEvent);
			event.getModifiedInstanceList().add(newInstance);
		}
		catch (Exception e) {
			logger.debug("Unable to add the child to the modified instance.", e);
		}
	}

	/**
	 * Changes the caller's calendar: the time of day is set to midnight, and for all-day events it
	 * is shifted with TimeZone.offsetTimeToGMT, before the list is searched.
	 */
	public VEventFieldProxy getModifiedInstanceFieldProxy(GregorianCalendar instanceStartDate) {
		// reset the start time just to make sure that only date matches occur
		instanceStartDate.set(GregorianCalendar.HOUR_OF_DAY, 0);
		instanceStartDate.set(GregorianCalendar.MINUTE, 0);
		instanceStartDate.set(GregorianCalendar.SECOND, 0);
		
		if (getIsAllDayEvent()) {
			TimeZone.offsetTimeToGMT(instanceStartDate.getTimeZone(), instanceStartDate);
		}

		VEvent modifiedEvent = null;
		
		Vector modifiedInstanceList = event.getModifiedInstanceList();
		// The loop does not stop at a match, so when several entries fall on the same day the last
		// one wins.
		for (int x=0; x<modifiedInstanceList.size(); x++) {
			ModifiedInstance modifiedInstance = (ModifiedInstance)modifiedInstanceList.elementAt(x);
			if (modifiedInstance.getDateStart() != null) {
				GregorianCalendar tempStart = ((DateValue)modifiedInstance.getDateStart()).getValue();
				if (tempStart != null && tempStart.get(GregorianCalendar.DAY_OF_YEAR) == instanceStartDate.get(GregorianCalendar.DAY_OF_YEAR) &&
                    instanceStartDate.get(GregorianCalendar.YEAR) ==  tempStart.get(GregorianCalendar.YEAR)) {
					// we have found the instance we are looking for
					modifiedEvent = modifiedInstance.getEvent();
				}
			}
		}
		
		// Without a stored modification, the occurrence is built from the base event for that date
		// and the all-day flag.
		if (modifiedEvent == null) {
			// if we haven't already found a modified instance then we need to use an instance copy of the base event
			modifiedEvent = event.getInstanceCopy(instanceStartDate, getIsAllDayEvent());
		}
		
		// The link back to this proxy makes isModifiedInstance true on the returned proxy.
		VEventFieldProxy retProxy = new VEventFieldProxy(modifiedEvent, formatter);
		retProxy.baseProxy = this;
		return retProxy;
	}
	
	/**
	 * Changes the caller's calendar to the base event's time zone and its start hour and minute,
	 * with seconds set to zero; for example a base start of 09:30 makes the instance date that day
	 * at 09:30:00.
	 */
	public void setModifiedInstanceFieldProxy(GregorianCalendar instanceStartDate, VEventFieldProxy modifiedFieldProxy) {
		GregorianCalendar baseStartDate = getStartDate();
		logger.debug("The base start date is: " + IcalDateFormat.getDate(baseStartDate, true, true));
		instanceStartDate.setTimeZone(baseStartDate.getTimeZone());
		instanceStartDate.set(GregorianCalendar.HOUR_OF_DAY, baseStartDate.get(GregorianCalendar.HOUR_OF_DAY));
		instanceStartDate.set(GregorianCalendar.MINUTE, baseStartDate.get(GregorianCalendar.MINUTE));
		instanceStartDate.set(GregorianCalendar.SECOND, 0);

		Vector modifiedInstanceList = event.getModifiedInstanceList();
		boolean setEvent = false;
		// Every entry on the same day and year receives the event, not just the first one.
		for (int x=0; x<modifiedInstanceList.size(); x++) {
			ModifiedInstance modifiedInstance = (ModifiedInstance)modifiedInstanceList.elementAt(x);
			if (modifiedInstance.getDateStart() != null) {
				GregorianCalendar tempStart = ((DateValue)modifiedInstance.getDateStart()).getValue();
				if (tempStart != null && tempStart.get(GregorianCalendar.DAY_OF_YEAR) == instanceStartDate.get(GregorianCalendar.DAY_OF_YEAR) &&
                    instanceStartDate.get(GregorianCalendar.YEAR) ==  tempStart.get(GregorianCalendar.YEAR)) {
					// we have found the instance we are looking for
					modifiedInstance.setEvent(modifiedFieldProxy.event);
					setEvent = true;
				}
			}
		}
		
		// When no entry matched, a new one is appended whose start date is the adjusted calendar,
		// so a later lookup for that day finds it.
		if (!setEvent) {
			ModifiedInstance modifiedInstance = new ModifiedInstance(event);
			modifiedInstance.setEvent(modifiedFieldProxy.event);
			DateValue tempDateValue = new DateValue();
			tempDateValue.setValue(instanceStartDate);
			modifiedInstance.setDateStart(tempDateValue);
			modifiedInstanceList.add(modifiedInstance);
			
			logger.debug("Added a modified instance with the start date: " + IcalDateFormat.getDate(instanceStartDate, true, true));
		}
	}

	/**
	 * Builds a key string of summary, start and end separated by single spaces; a null part
	 * becomes empty, so an event with no summary and no dates gives two spaces, and a summary
	 * "Sync" with no end gives "Sync", the start and a trailing space.
	 */
	public String getCRCString() {
		StringBuffer itemCRCString = new StringBuffer();
		String summary = getSummary();
		GregorianCalendar startDate = getStartDate();
		GregorianCalendar endDate = getEndDate();
		
		String startDateString = "";
		if (startDate != null) {
			startDateString = IcalDateFormat.getDate(startDate, true, true);
		}

		String endDateString = "";
		if (endDate != null) {
			endDateString = IcalDateFormat.getDate(endDate, true, true);	
		}
		
		if (summary == null) {
			summary = "";
		}

		itemCRCString.append(summary).append(" ");
		itemCRCString.append(startDateString).append(" ");
		itemCRCString.append(endDateString);
		return itemCRCString.toString();
	}

	
	//------------------- private methods  ---------------------------------
	
	private void populateParticipantList(Vector participants, Vector emailList, Vector displayNameList, String role) {
		// The target vector belongs to the event and is emptied first, so the call replaces the
		// list, and a null emailList leaves it empty.
		participants.clear();
		for (int x=0; emailList != null && x<emailList.size(); x++) {
			try {
				AttendeeValue attendee = new AttendeeValue();
				attendee.setEmailAddress(formatter.getDecoder().decode((String)emailList.elementAt(x)));
				attendee.setRole(role);
				// Names are used only when the sizes match, which keeps each name paired with the
				// address at the same index.
				if (displayNameList != null && displayNameList.size() == emailList.size()) {
					attendee.setDisplayName(formatter.getDecoder().decode((String)displayNameList.elementAt(x)));
				}
				participants.add(attendee);	
			} catch (Exception e) {
				// An entry that fails to decode is skipped and the loop goes on with the next, so
				// the stored list can be shorter than the input.
				logger.error("An error occurred while decoding the participant.", e);
			}
		}
	}

	/**
	 * Address-only form: passing null for names skips the display name step.
	 */
	private Vector getParticipantList(Vector participants) {
		Vector emailList = new Vector();
		getParticipantList(participants, emailList, null);
		return emailList;
	}


	/**
	 * Appends to the caller's vectors without clearing them first; an attendee whose address fails
	 * to encode is logged and left out.
	 */
	private void getParticipantList(Vector participants, Vector emailList, Vector displayNameList) {
		for (int x=0; x<participants.size(); x++) {
			AttendeeValue currValue = (AttendeeValue)participants.elementAt(x);
			try {
				emailList.add(formatter.getEncoder().encode(currValue.getEmailAddress()));
				if (displayNameList != null) {
					if(currValue.getDisplayName() != null) {
						displayNameList.add(formatter.getEncoder().encode(currValue.getDisplayName()));
					}
					else {
						// An empty string stands in for a missing name so that later entries keep
						// the same index in both lists.
						displayNameList.add("");
					}
				}
			} catch (Exception e) {
				logger.error("An error occurred while adding the attendee: " + currValue, e);
			}
		}
	}
}
