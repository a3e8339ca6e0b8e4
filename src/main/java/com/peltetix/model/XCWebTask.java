package com.peltetix.model;

import com.reusable.model.Model;
import com.peltetix.server.web.XCWebItem;

import java.util.GregorianCalendar;

/**
 * A row of xc_web_task: the fields of a task shown by the web pages.
 */
public class XCWebTask extends Model implements XCWebItem {

	/** The properties stored in the columns of xc_web_task */
	private static final String[] PROPERTIES = {"XCWebTaskID", "XCTaskID", "Guid", "XCUserID",
		"CreatedByUserID", "DeletedFlag", "PrivateFlag", "MarkedPrivateByUserID", "SystemModificationDate",
		"Subject", "DueDate", "StartDate", "CompletedDate", "Priority", "Status", "PercentComplete"};

	/** xc_web_task_id: the primary key */
	private Long xcWebTaskID;
	/** xc_task_id: the task this row shows */
	private Long xcTaskID;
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
	/** subject: the summary */
	private String subject;
	/** due_date: the due date (GMT) */
	private GregorianCalendar dueDate;
	/** start_date: the start date (GMT) */
	private GregorianCalendar startDate;
	/** completed_date: the completion date (GMT) */
	private GregorianCalendar completedDate;
	/** priority: the priority */
	private Long priority;
	/** status: the status */
	private String status;
	/** percent_complete: the percentage done */
	private Long percentComplete;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCWebTask() {
		super("xc_web_task", PROPERTIES);
	}

	public Long getXCWebTaskID() {
		return xcWebTaskID;
	}

	public void setXCWebTaskID(Long inValue) {
		xcWebTaskID = inValue;
		setModified("XCWebTaskID");
	}

	public Long getXCTaskID() {
		return xcTaskID;
	}

	public void setXCTaskID(Long inValue) {
		xcTaskID = inValue;
		setModified("XCTaskID");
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

	public String getSubject() {
		return subject;
	}

	public void setSubject(String inValue) {
		subject = inValue;
		setModified("Subject");
	}

	public GregorianCalendar getDueDate() {
		return dueDate;
	}

	public void setDueDate(GregorianCalendar inValue) {
		dueDate = inValue;
		setModified("DueDate");
	}

	public GregorianCalendar getStartDate() {
		return startDate;
	}

	public void setStartDate(GregorianCalendar inValue) {
		startDate = inValue;
		setModified("StartDate");
	}

	public GregorianCalendar getCompletedDate() {
		return completedDate;
	}

	public void setCompletedDate(GregorianCalendar inValue) {
		completedDate = inValue;
		setModified("CompletedDate");
	}

	public Long getPriority() {
		return priority;
	}

	public void setPriority(Long inValue) {
		priority = inValue;
		setModified("Priority");
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String inValue) {
		status = inValue;
		setModified("Status");
	}

	public Long getPercentComplete() {
		return percentComplete;
	}

	public void setPercentComplete(Long inValue) {
		percentComplete = inValue;
		setModified("PercentComplete");
	}

	public Long getItemID() {
		return getXCWebTaskID();
	}

	public void setItemID(Long inValue) {
		setXCWebTaskID(inValue);
	}

	/** @return the id of the transferred item this row shows (xc_task_id) */
	public Long getTransferredItemID() {
		return getXCTaskID();
	}

	public void setTransferredItemID(Long inValue) {
		setXCTaskID(inValue);
	}

	public Long getOwnerID() {
		return getXCUserID();
	}

	public Long getCreatedByID() {
		return getCreatedByUserID();
	}
}
