package com.peltetix.model;

import java.util.GregorianCalendar;

/**
 * A row of xc_web_task: the fields of a task shown by the web pages.
 */
public class XCWebTask extends XCWebItemModel {

	/** The properties stored in the columns of xc_web_task */
	private static final String[] PROPERTIES = {"XCWebTaskID", "XCTaskID", "Guid", "XCUserID",
		"CreatedByUserID", "DeletedFlag", "PrivateFlag", "MarkedPrivateByUserID", "SystemModificationDate",
		"Subject", "DueDate", "StartDate", "CompletedDate", "Priority", "Status", "PercentComplete"};

	/** xc_web_task_id: the primary key */
	private Long xcWebTaskID;
	/** xc_task_id: the task this row shows */
	private Long xcTaskID;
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
		// Every property name used by a setter here or in XCWebItemModel, from XCWebTaskID to
		// PercentComplete, appears in PROPERTIES with the same spelling.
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

	/**
	 * percent_complete is documented as a percentage, but the setter takes any Long and does not
	 * check a range.
	 */
	public Long getPercentComplete() {
		return percentComplete;
	}

	public void setPercentComplete(Long inValue) {
		percentComplete = inValue;
		setModified("PercentComplete");
	}

	/**
	 * The item id is this table's own key, xc_web_task_id, not the id of the task it shows.
	 */
	public Long getItemID() {
		return getXCWebTaskID();
	}

	/**
	 * Goes through setXCWebTaskID, so XCWebTaskID is marked modified just as with a direct call.
	 */
	public void setItemID(Long inValue) {
		setXCWebTaskID(inValue);
	}

	/** @return the id of the transferred item this row shows (xc_task_id) */
	public Long getTransferredItemID() {
		// The transferred item id is xc_task_id. Keep it apart from getItemID: the two ids come
		// from different tables and usually differ.
		return getXCTaskID();
	}

	public void setTransferredItemID(Long inValue) {
		setXCTaskID(inValue);
	}
}
