package com.peltetix.model;

/**
 * A row of xc_task: a task transferred by a client; its content is stored as item xml.
 */
public class XCTask extends XCItem {

	/** The properties stored in the columns of xc_task */
	private static final String[] PROPERTIES = {"XCTaskID", "Guid", "XCUserID", "SystemModificationDate",
		"ClientModificationDate", "DeletedFlag", "PrivateFlag", "MarkedPrivateByUserID", "CreatedByUserID",
		"LastModifiedByUserID", "LastModifiedByClientInstanceID", "RepopulateRequest", "ItemCrc", "ItemCrcVersion",
		"WebVersion"};

	/** xc_task_id: the primary key */
	private Long xcTaskID;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCTask() {
		// Only the xc_task_id key is declared here. The other PROPERTIES names are the XCItem
		// columns.
		super("xc_task", PROPERTIES);
	}

	public Long getXCTaskID() {
		return xcTaskID;
	}

	public void setXCTaskID(Long inValue) {
		xcTaskID = inValue;
		setModified("XCTaskID");
	}

	public Long getItemID() {
		// The item id is the task's own primary key, so setItemID changes xc_task_id.
		return getXCTaskID();
	}

	public void setItemID(Long inValue) {
		setXCTaskID(inValue);
	}

	public String getTypeName() {
		return "Task";
	}

	/** @return the module type code of task items (AbstractSession.MODULE_TYPE_CODE_TASKS) */
	public String getModuleTypeCode() {
		// A literal and not a column, so it must be kept equal to the T used in item type codes.
		return "T";
	}
}
