package com.peltetix.model;

import com.reusable.model.Model;
import com.peltetix.server.handlers.XCTransferredItem;

import java.util.GregorianCalendar;

/**
 * The columns that xc_contact, xc_calendar_event, xc_task and xc_pending_synch_item share: an item
 * transferred by a client, whose content is stored as item xml.
 */
public abstract class XCItem extends Model implements XCTransferredItem {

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

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 * @param tableName the item's table
	 * @param properties the properties stored in the table's columns
	 */
	protected XCItem(String tableName, String[] properties) {
		// Each subclass passes a PROPERTIES list that must name the shared columns exactly as they
		// are marked here, such as "Guid" and "XCUserID".
		super(tableName, properties);
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String inValue) {
		guid = inValue;
		// The marked names here must appear in every subclass's PROPERTIES, or the column is not
		// written.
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
		// A null value means that no resend was requested.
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
		// Setting this to null marks the item's web row to be rebuilt.
		setModified("WebVersion");
	}

	/**
	 * The owner of the item is the xc_user_id column.
	 */
	public Long getOwnerID() {
		return getXCUserID();
	}

	/**
	 * The creator of the item is the created_by_user_id column.
	 */
	public Long getCreatedByID() {
		return getCreatedByUserID();
	}

	public boolean isContactItem() {
		// Calling equals on the literal keeps this false, with no NullPointerException, when a
		// subclass returns null.
		return "C".equals(getModuleTypeCode());
	}

	public boolean isCalendarItem() {
		// This matches the "L" returned by XCCalendarEvent.
		return "L".equals(getModuleTypeCode());
	}

	public boolean isTaskItem() {
		// The code "T" must equal the one the task item class returns.
		return "T".equals(getModuleTypeCode());
	}

	public boolean isJournalItem() {
		return "J".equals(getModuleTypeCode());
	}
}
