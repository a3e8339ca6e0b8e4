package com.peltetix.model;

/**
 * A row of xc_pending_synch_item: a copy of a changed contact, event or task waiting to be sent to a client.
 */
public class XCPendingSynchItem extends XCItem {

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

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCPendingSynchItem() {
		// PROPERTIES lists the four columns of this class and also the XCItem columns from Guid to
		// WebVersion. Each name must match a setModified string in one of the two classes.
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

	/** @return the id of the contact, event or task */
	public Long getItemID() {
		// The item id here is xc_item_id, the contact, event or task being copied. It is not this
		// row's own key, xc_pending_synch_item_id.
		return getXCItemID();
	}

	public void setItemID(Long inValue) {
		setXCItemID(inValue);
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
		// Any other code, null included, is returned unchanged, so a null type code gives a null
		// name.
		return getTypeCode();
	}

	/** @return the type code, which is the module type code of the item */
	public String getModuleTypeCode() {
		// The copied item's type code doubles as the module type code. A pending contact row
		// therefore reports C, as the contact itself would.
		return getTypeCode();
	}
}
