package com.peltetix.model;

import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * A row of xc_web_calendar_event: the fields of a calendar event, or of one modified or excluded instance of it, shown by the web pages.
 */
public class XCWebCalendarEvent extends XCWebItemModel {

	/** The properties stored in the columns of xc_web_calendar_event */
	private static final String[] PROPERTIES = {"XCWebCalendarEventID", "XCCalendarEventID", "Guid", "XCUserID",
		"CreatedByUserID", "DeletedFlag", "PrivateFlag", "MarkedPrivateByUserID", "SystemModificationDate",
		"Subject", "Location", "StartDate", "EndDate", "NewStartDate", "NewEndDate", "RecurringEndDate",
		"RecurringFlag", "Rrule", "AllDayFlag", "ModifiedInstanceFlag", "XCFreeBusyTypeID"};

	/** xc_web_calendar_event_id: the primary key */
	private Long xcWebCalendarEventID;
	/** xc_calendar_event_id: the calendar event this row shows */
	private Long xcCalendarEventID;
	/** subject: the summary */
	private String subject;
	/** location: the location */
	private String location;
	/** start_date: the start (GMT); of an instance, its original start */
	private GregorianCalendar startDate;
	/** end_date: the end (GMT); of an instance, its original end */
	private GregorianCalendar endDate;
	/** new_start_date: the new start of a modified instance (GMT) */
	private GregorianCalendar newStartDate;
	/** new_end_date: the new end of a modified instance (GMT) */
	private GregorianCalendar newEndDate;
	/** recurring_end_date: the end of the recurrence (GMT) */
	private GregorianCalendar recurringEndDate;
	/** recurring_flag: 1 if the event recurs */
	private Long recurringFlag;
	/** rrule: the recurrence rule */
	private String rrule;
	/** all_day_flag: 1 for an all day event */
	private Long allDayFlag;
	/** modified_instance_flag: 1 if the row is a modified or excluded instance */
	private Long modifiedInstanceFlag;
	/** xc_free_busy_type_id: the free/busy type of the event */
	private Long xcFreeBusyTypeID;
	/** The rows of the modified and excluded instances, inserted with this one (not a column) */
	private Vector modifiedInstanceList;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCWebCalendarEvent() {
		// PROPERTIES holds the calendar columns and also the columns from Guid to
		// SystemModificationDate. Every name must match a setModified string in this class or in
		// XCWebItemModel.
		super("xc_web_calendar_event", PROPERTIES);
	}

	public Long getXCWebCalendarEventID() {
		return xcWebCalendarEventID;
	}

	public void setXCWebCalendarEventID(Long inValue) {
		xcWebCalendarEventID = inValue;
		setModified("XCWebCalendarEventID");
	}

	public Long getXCCalendarEventID() {
		return xcCalendarEventID;
	}

	public void setXCCalendarEventID(Long inValue) {
		xcCalendarEventID = inValue;
		setModified("XCCalendarEventID");
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String inValue) {
		subject = inValue;
		setModified("Subject");
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String inValue) {
		location = inValue;
		setModified("Location");
	}

	public GregorianCalendar getStartDate() {
		return startDate;
	}

	public void setStartDate(GregorianCalendar inValue) {
		startDate = inValue;
		// For a modified instance, StartDate keeps the original start that identifies the
		// instance, and NewStartDate holds where it moved.
		setModified("StartDate");
	}

	public GregorianCalendar getEndDate() {
		return endDate;
	}

	public void setEndDate(GregorianCalendar inValue) {
		endDate = inValue;
		setModified("EndDate");
	}

	public GregorianCalendar getNewStartDate() {
		return newStartDate;
	}

	public void setNewStartDate(GregorianCalendar inValue) {
		newStartDate = inValue;
		// Set only for modified instances. An excluded instance has ModifiedInstanceFlag 1 but no
		// new dates.
		setModified("NewStartDate");
	}

	public GregorianCalendar getNewEndDate() {
		return newEndDate;
	}

	public void setNewEndDate(GregorianCalendar inValue) {
		newEndDate = inValue;
		setModified("NewEndDate");
	}

	public GregorianCalendar getRecurringEndDate() {
		return recurringEndDate;
	}

	public void setRecurringEndDate(GregorianCalendar inValue) {
		recurringEndDate = inValue;
		// The calendar is kept by reference, so changing the passed object later changes this
		// value without marking it modified.
		setModified("RecurringEndDate");
	}

	public Long getRecurringFlag() {
		return recurringFlag;
	}

	public void setRecurringFlag(Long inValue) {
		recurringFlag = inValue;
		setModified("RecurringFlag");
	}

	public String getRrule() {
		return rrule;
	}

	public void setRrule(String inValue) {
		rrule = inValue;
		setModified("Rrule");
	}

	public Long getAllDayFlag() {
		return allDayFlag;
	}

	public void setAllDayFlag(Long inValue) {
		allDayFlag = inValue;
		setModified("AllDayFlag");
	}

	public Long getModifiedInstanceFlag() {
		return modifiedInstanceFlag;
	}

	public void setModifiedInstanceFlag(Long inValue) {
		modifiedInstanceFlag = inValue;
		// The flag is 1 for excluded instances as well as modified ones. Excluded instances can
		// only be told apart by having no new dates.
		setModified("ModifiedInstanceFlag");
	}

	public Long getXCFreeBusyTypeID() {
		return xcFreeBusyTypeID;
	}

	public void setXCFreeBusyTypeID(Long inValue) {
		xcFreeBusyTypeID = inValue;
		setModified("XCFreeBusyTypeID");
	}

	public Long getItemID() {
		// The item id is this web row's own key. A row with id 7 showing calendar event 42 returns
		// 7 here and 42 from getTransferredItemID.
		return getXCWebCalendarEventID();
	}

	public void setItemID(Long inValue) {
		setXCWebCalendarEventID(inValue);
	}

	/** @return the id of the transferred item this row shows (xc_calendar_event_id) */
	public Long getTransferredItemID() {
		return getXCCalendarEventID();
	}

	public void setTransferredItemID(Long inValue) {
		setXCCalendarEventID(inValue);
	}

	/** @return the rows of the modified and excluded instances, or null */
	public Vector getModifiedInstanceList() {
		// Null until set. Not part of PROPERTIES, so getPropertyValue copies and modified marks
		// never include it.
		return modifiedInstanceList;
	}

	/** @param inValue the rows of the modified and excluded instances */
	public void setModifiedInstanceList(Vector inValue) {
		// Marks no property, since this list is not a column. Storing its rows is left to whoever
		// inserts this event.
		modifiedInstanceList = inValue;
	}
}
