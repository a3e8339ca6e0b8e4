package com.peltetix.model;

import com.reusable.model.Model;

import java.util.GregorianCalendar;

/**
 * A row of xc_user_synch_status: how far a user's client instance has synchronized.
 */
public class XCUserSynchStatus extends Model {

	/** The properties stored in the columns of xc_user_synch_status */
	private static final String[] PROPERTIES = {"XCUserSynchStatusID", "XCUserID", "ClientInstanceGuid",
		"LastSynchDate", "LastSynchRequestDate", "LastTransferDate", "ModificationDate"};

	/** xc_user_synch_status_id: the primary key */
	private Long xcUserSynchStatusID;
	/** xc_user_id: the user */
	private Long xcUserID;
	/** client_instance_guid: the guid of the client instance, or null */
	private String clientInstanceGuid;
	/** last_synch_date: the date the last completed synch started from (GMT) */
	private GregorianCalendar lastSynchDate;
	/** last_synch_request_date: when the last synch was requested (GMT) */
	private GregorianCalendar lastSynchRequestDate;
	/** last_transfer_date: when items were last transferred (GMT) */
	private GregorianCalendar lastTransferDate;
	/** modification_date: when the row was written (GMT) */
	private GregorianCalendar modificationDate;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCUserSynchStatus() {
		// The PROPERTIES names must match the setModified strings of the setters below.
		super("xc_user_synch_status", PROPERTIES);
	}

	public Long getXCUserSynchStatusID() {
		return xcUserSynchStatusID;
	}

	public void setXCUserSynchStatusID(Long inValue) {
		xcUserSynchStatusID = inValue;
		setModified("XCUserSynchStatusID");
	}

	public Long getXCUserID() {
		return xcUserID;
	}

	public void setXCUserID(Long inValue) {
		xcUserID = inValue;
		setModified("XCUserID");
	}

	public String getClientInstanceGuid() {
		return clientInstanceGuid;
	}

	public void setClientInstanceGuid(String inValue) {
		clientInstanceGuid = inValue;
		// Null is allowed, per the field comment.
		setModified("ClientInstanceGuid");
	}

	public GregorianCalendar getLastSynchDate() {
		// The getter returns the stored calendar itself, not a copy.
		return lastSynchDate;
	}

	public void setLastSynchDate(GregorianCalendar inValue) {
		lastSynchDate = inValue;
		// All four dates are in GMT. The calendar is kept by reference, so changing the passed
		// object later also changes this property without marking it modified.
		setModified("LastSynchDate");
	}

	public GregorianCalendar getLastSynchRequestDate() {
		return lastSynchRequestDate;
	}

	public void setLastSynchRequestDate(GregorianCalendar inValue) {
		lastSynchRequestDate = inValue;
		setModified("LastSynchRequestDate");
	}

	public GregorianCalendar getLastTransferDate() {
		return lastTransferDate;
	}

	public void setLastTransferDate(GregorianCalendar inValue) {
		lastTransferDate = inValue;
		setModified("LastTransferDate");
	}

	public GregorianCalendar getModificationDate() {
		return modificationDate;
	}

	public void setModificationDate(GregorianCalendar inValue) {
		modificationDate = inValue;
		// No setter here updates this date, so callers must set it when writing the row.
		setModified("ModificationDate");
	}
}
