package com.peltetix.model;

import java.util.GregorianCalendar;

/**
 * A row of xc_calendar_event: a calendar event transferred by a client; its content is stored as item xml.
 */
public class XCCalendarEvent extends XCItem {

	/** The properties stored in the columns of xc_calendar_event */
	private static final String[] PROPERTIES = {"XCCalendarEventID", "Guid", "XCUserID",
		"SystemModificationDate", "ClientModificationDate", "DeletedFlag", "PrivateFlag", "MarkedPrivateByUserID",
		"CreatedByUserID", "LastModifiedByUserID", "LastModifiedByClientInstanceID", "RepopulateRequest",
		"ItemCrc", "ItemCrcVersion", "WebVersion", "StartDate", "EndDate", "Recurring", "RecurringEndDate",
		"XCFreeBusyTypeID"};

	/** xc_calendar_event_id: the primary key */
	private Long xcCalendarEventID;
	/** start_date: the start of the event (GMT) */
	private GregorianCalendar startDate;
	/** end_date: the end of the event (GMT) */
	private GregorianCalendar endDate;
	/** recurring: 1 if the event recurs */
	private Long recurring;
	/** recurring_end_date: the end of the recurrence (GMT), or null if it has none */
	private GregorianCalendar recurringEndDate;
	/** xc_free_busy_type_id: the free/busy type of the event */
	private Long xcFreeBusyTypeID;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCCalendarEvent() {
		// Each setter marks its property, so only the properties that were set take part in a
		// query or update.
		super("xc_calendar_event", PROPERTIES);
	}

	public Long getXCCalendarEventID() {
		return xcCalendarEventID;
	}

	public void setXCCalendarEventID(Long inValue) {
		xcCalendarEventID = inValue;
		// The marked name must equal the entry in PROPERTIES, or the column is not written.
		setModified("XCCalendarEventID");
	}

	public GregorianCalendar getStartDate() {
		return startDate;
	}

	public void setStartDate(GregorianCalendar inValue) {
		startDate = inValue;
		// The dates are kept in GMT, as the field comments state.
		setModified("StartDate");
	}

	public GregorianCalendar getEndDate() {
		return endDate;
	}

	public void setEndDate(GregorianCalendar inValue) {
		endDate = inValue;
		setModified("EndDate");
	}

	public Long getRecurring() {
		return recurring;
	}

	public void setRecurring(Long inValue) {
		recurring = inValue;
		setModified("Recurring");
	}

	public GregorianCalendar getRecurringEndDate() {
		return recurringEndDate;
	}

	/**
	 * A null end date means the recurrence has no end.
	 */
	public void setRecurringEndDate(GregorianCalendar inValue) {
		recurringEndDate = inValue;
		setModified("RecurringEndDate");
	}

	public Long getXCFreeBusyTypeID() {
		return xcFreeBusyTypeID;
	}

	public void setXCFreeBusyTypeID(Long inValue) {
		xcFreeBusyTypeID = inValue;
		setModified("XCFreeBusyTypeID");
	}

	/**
	 * This maps the generic item id to the table's primary key, so item code can handle every item
	 * type the same way.
	 */
	public Long getItemID() {
		return getXCCalendarEventID();
	}

	public void setItemID(Long inValue) {
		setXCCalendarEventID(inValue);
	}

	public String getTypeName() {
		return "Calendar";
	}

	/** @return the module type code of calendar items (AbstractSession.MODULE_TYPE_CODE_CALENDAR) */
	public String getModuleTypeCode() {
		// This must equal the code tested by isCalendarItem in XCItem.
		return "L";
	}
}
