package com.peltetix.model;

import com.reusable.model.Model;
import com.peltetix.server.web.XCWebItem;

import java.util.GregorianCalendar;

/**
 * The columns that xc_web_contact, xc_web_calendar_event and xc_web_task share: the row of a
 * transferred item that the web pages show.
 */
public abstract class XCWebItemModel extends Model implements XCWebItem {

	/** guid: the unique id of the transferred item */
	private String guid;
	/** xc_user_id: the user (entity) that owns the item */
	private Long xcUserID;
	/** created_by_user_id: the user who created the item */
	private Long createdByUserID;
	/** deleted_flag: 1 if the item was deleted */
	private Long deletedFlag;
	/** private_flag: 1 if the item is private */
	private Long privateFlag;
	/** marked_private_by_user_id: the user who marked the item private */
	private Long markedPrivateByUserID;
	/** system_modification_date: when the row was written (GMT) */
	private GregorianCalendar systemModificationDate;
	/**
	 * Creates an empty object; setting a property makes a query match it.
	 * @param tableName the row's table
	 * @param properties the properties stored in the table's columns
	 */
	protected XCWebItemModel(String tableName, String[] properties) {
		// Subclasses pass their own table name and property list; this class only holds the
		// columns the three web item tables share.
		super(tableName, properties);
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String inValue) {
		guid = inValue;
		// The name given to setModified is spelled as in the subclass's properties array, e.g.
		// "Guid" in XCWebTask.PROPERTIES.
		setModified("Guid");
	}

	public Long getXCUserID() {
		return xcUserID;
	}

	public void setXCUserID(Long inValue) {
		xcUserID = inValue;
		setModified("XCUserID");
	}

	public Long getCreatedByUserID() {
		return createdByUserID;
	}

	public void setCreatedByUserID(Long inValue) {
		createdByUserID = inValue;
		setModified("CreatedByUserID");
	}

	public Long getDeletedFlag() {
		return deletedFlag;
	}

	public void setDeletedFlag(Long inValue) {
		// The flags are Long rather than boolean: 1 means set, and TransactionHandler treats null
		// or any other value as not set.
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

	public GregorianCalendar getSystemModificationDate() {
		return systemModificationDate;
	}

	public void setSystemModificationDate(GregorianCalendar inValue) {
		systemModificationDate = inValue;
		setModified("SystemModificationDate");
	}

	/**
	 * Owner and creator come straight from xc_user_id and created_by_user_id, so any check through
	 * XCWebItem reads the same values the table holds.
	 */
	public Long getOwnerID() {
		return getXCUserID();
	}

	public Long getCreatedByID() {
		return getCreatedByUserID();
	}
}
