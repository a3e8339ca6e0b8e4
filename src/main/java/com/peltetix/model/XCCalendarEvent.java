package com.peltetix.model;

import com.reusable.model.Model;
import com.peltetix.server.handlers.XCTransferredItem;

import java.util.GregorianCalendar;

/**
 * A row of xc_calendar_event: a calendar event transferred by a client; its content is stored as item xml.
 */
public class XCCalendarEvent extends Model implements XCTransferredItem {

	/** The properties stored in the columns of xc_calendar_event */
	private static final String[] PROPERTIES = {"XCCalendarEventID", "Guid", "XCUserID",
		"SystemModificationDate", "ClientModificationDate", "DeletedFlag", "PrivateFlag", "MarkedPrivateByUserID",
		"CreatedByUserID", "LastModifiedByUserID", "LastModifiedByClientInstanceID", "RepopulateRequest",
		"ItemCrc", "ItemCrcVersion", "WebVersion", "StartDate", "EndDate", "Recurring", "RecurringEndDate",
		"XCFreeBusyTypeID"};

	/** xc_calendar_event_id: the primary key */
	private Long xcCalendarEventID;
	/** guid: the unique id of the item, shared with the clients */
	private String guid;
	/** xc_user_id: the user (entity) that owns the item */
	private Long xcUserID;
	/** system_modification_date: when the server last changed the item (GMT) */
	private GregorianCalendar systemModificationDate;
	/** client_modification_date: when the client last changed the item (GMT) */
	private GregorianCalendar clientModificationDate;
	/** deleted_flag: 1 if the item was deleted */
	private Long deletedFlag;
	/** private_flag: 1 if the item is private */
	private Long privateFlag;
	/** marked_private_by_user_id: the user who marked the item private */
	private Long markedPrivateByUserID;
	/** created_by_user_id: the user who created the item */
	private Long createdByUserID;
	/** last_modified_by_user_id: the user who last changed the item */
	private Long lastModifiedByUserID;
	/** last_modified_by_client_instance_id: the client instance that last changed the item */
	private Long lastModifiedByClientInstanceID;
	/** repopulate_request: when the clients were asked to send the item again, or null */
	private GregorianCalendar repopulateRequest;
	/** item_crc: the CRC of the item xml */
	private Long itemCrc;
	/** item_crc_version: the version of the CRC calculation */
	private Long itemCrcVersion;
	/** web_version: the version of the item's web row, null if it must be rebuilt */
	private Long webVersion;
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
		super("xc_calendar_event", PROPERTIES);
	}

	public Long getXCCalendarEventID() {
		return xcCalendarEventID;
	}

	public void setXCCalendarEventID(Long inValue) {
		xcCalendarEventID = inValue;
		setModified("XCCalendarEventID");
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String inValue) {
		guid = inValue;
		setModified("Guid");
	}

	public Long getXCUserID() {
		return xcUserID;
	}

	public void setXCUserID(Long inValue) {
		xcUserID = inValue;
		setModified("XCUserID");
	}

	public GregorianCalendar getSystemModificationDate() {
		return systemModificationDate;
	}

	public void setSystemModificationDate(GregorianCalendar inValue) {
		systemModificationDate = inValue;
		setModified("SystemModificationDate");
	}

	public GregorianCalendar getClientModificationDate() {
		return clientModificationDate;
	}

	public void setClientModificationDate(GregorianCalendar inValue) {
		clientModificationDate = inValue;
		setModified("ClientModificationDate");
	}

	public Long getDeletedFlag() {
		return deletedFlag;
	}

	public void setDeletedFlag(Long inValue) {
		deletedFlag = inValue;
		setModified("DeletedFlag");
	}

	public Long getPrivateFlag() {
		return privateFlag;
	}

	public void setPrivateFlag(Long inValue) {
		privateFlag = inValue;
		setModified("PrivateFlag");
	}

	public Long getMarkedPrivateByUserID() {
		return markedPrivateByUserID;
	}

	public void setMarkedPrivateByUserID(Long inValue) {
		markedPrivateByUserID = inValue;
		setModified("MarkedPrivateByUserID");
	}

	public Long getCreatedByUserID() {
		return createdByUserID;
	}

	public void setCreatedByUserID(Long inValue) {
		createdByUserID = inValue;
		setModified("CreatedByUserID");
	}

	public Long getLastModifiedByUserID() {
		return lastModifiedByUserID;
	}

	public void setLastModifiedByUserID(Long inValue) {
		lastModifiedByUserID = inValue;
		setModified("LastModifiedByUserID");
	}

	public Long getLastModifiedByClientInstanceID() {
		return lastModifiedByClientInstanceID;
	}

	public void setLastModifiedByClientInstanceID(Long inValue) {
		lastModifiedByClientInstanceID = inValue;
		setModified("LastModifiedByClientInstanceID");
	}

	public GregorianCalendar getRepopulateRequest() {
		return repopulateRequest;
	}

	public void setRepopulateRequest(GregorianCalendar inValue) {
		repopulateRequest = inValue;
		setModified("RepopulateRequest");
	}

	public Long getItemCrc() {
		return itemCrc;
	}

	public void setItemCrc(Long inValue) {
		itemCrc = inValue;
		setModified("ItemCrc");
	}

	public Long getItemCrcVersion() {
		return itemCrcVersion;
	}

	public void setItemCrcVersion(Long inValue) {
		itemCrcVersion = inValue;
		setModified("ItemCrcVersion");
	}

	public Long getWebVersion() {
		return webVersion;
	}

	public void setWebVersion(Long inValue) {
		webVersion = inValue;
		setModified("WebVersion");
	}

	public GregorianCalendar getStartDate() {
		return startDate;
	}

	public void setStartDate(GregorianCalendar inValue) {
		startDate = inValue;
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

	public Long getItemID() {
		return getXCCalendarEventID();
	}

	public void setItemID(Long inValue) {
		setXCCalendarEventID(inValue);
	}

	public Long getOwnerID() {
		return getXCUserID();
	}

	public Long getCreatedByID() {
		return getCreatedByUserID();
	}

	public String getTypeName() {
		return "Calendar";
	}

	/** @return the module type code of calendar items (AbstractSession.MODULE_TYPE_CODE_CALENDAR) */
	public String getModuleTypeCode() {
		return "L";
	}

	public boolean isContactItem() {
		return false;
	}

	public boolean isCalendarItem() {
		return true;
	}

	public boolean isTaskItem() {
		return false;
	}

	public boolean isJournalItem() {
		return false;
	}
}
