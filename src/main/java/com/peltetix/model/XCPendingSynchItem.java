package com.peltetix.model;

import com.reusable.model.Model;
import com.peltetix.server.handlers.XCTransferredItem;

import java.util.GregorianCalendar;

/**
 * A row of xc_pending_synch_item: a copy of a changed contact, event or task waiting to be sent to a client.
 */
public class XCPendingSynchItem extends Model implements XCTransferredItem {

	/** The properties stored in the columns of xc_pending_synch_item */
	private static final String[] PROPERTIES = {"XCPendingSynchItemID", "XCItemID", "XCUserSynchStatusID",
		"TypeCode", "Guid", "XCUserID", "SystemModificationDate", "ClientModificationDate", "DeletedFlag",
		"PrivateFlag", "MarkedPrivateByUserID", "CreatedByUserID", "LastModifiedByUserID",
		"LastModifiedByClientInstanceID", "RepopulateRequest", "ItemCrc", "ItemCrcVersion", "WebVersion"};

	/** xc_pending_synch_item_id: the primary key */
	private Long xcPendingSynchItemID;
	/** xc_item_id: the id of the contact, event or task */
	private Long xcItemID;
	/** xc_user_synch_status_id: the synch status of the user and client the item waits for */
	private Long xcUserSynchStatusID;
	/** type_code: the module type code of the item: C (contact), L (calendar) or T (task) */
	private String typeCode;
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
	 */
	public XCPendingSynchItem() {
		super("xc_pending_synch_item", PROPERTIES);
	}

	public Long getXCPendingSynchItemID() {
		return xcPendingSynchItemID;
	}

	public void setXCPendingSynchItemID(Long inValue) {
		xcPendingSynchItemID = inValue;
		setModified("XCPendingSynchItemID");
	}

	public Long getXCItemID() {
		return xcItemID;
	}

	public void setXCItemID(Long inValue) {
		xcItemID = inValue;
		setModified("XCItemID");
	}

	public Long getXCUserSynchStatusID() {
		return xcUserSynchStatusID;
	}

	public void setXCUserSynchStatusID(Long inValue) {
		xcUserSynchStatusID = inValue;
		setModified("XCUserSynchStatusID");
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String inValue) {
		typeCode = inValue;
		setModified("TypeCode");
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

	/** @return the id of the contact, event or task */
	public Long getItemID() {
		return getXCItemID();
	}

	public void setItemID(Long inValue) {
		setXCItemID(inValue);
	}

	public Long getOwnerID() {
		return getXCUserID();
	}

	public Long getCreatedByID() {
		return getCreatedByUserID();
	}

	/** @return Contact, Calendar or Task, from the type code */
	public String getTypeName() {
		if (isContactItem()) {
			return "Contact";
		} else if (isCalendarItem()) {
			return "Calendar";
		} else if (isTaskItem()) {
			return "Task";
		}
		return getTypeCode();
	}

	/** @return the type code, which is the module type code of the item */
	public String getModuleTypeCode() {
		return getTypeCode();
	}

	public boolean isContactItem() {
		return "C".equals(getTypeCode());
	}

	public boolean isCalendarItem() {
		return "L".equals(getTypeCode());
	}

	public boolean isTaskItem() {
		return "T".equals(getTypeCode());
	}

	public boolean isJournalItem() {
		return "J".equals(getTypeCode());
	}
}
