package com.peltetix.model;

import com.reusable.model.Model;

/**
 * A row of xc_user_client_instance: a client installation a user synchronizes with.
 */
public class XCUserClientInstance extends Model {

	/** The properties stored in the columns of xc_user_client_instance */
	private static final String[] PROPERTIES = {"XCUserClientInstanceID", "XCUserID", "Guid"};

	/** xc_user_client_instance_id: the primary key */
	private Long xcUserClientInstanceID;
	/** xc_user_id: the user */
	private Long xcUserID;
	/** guid: the guid the client sends as ClientInstanceGuid */
	private String guid;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCUserClientInstance() {
		// The PROPERTIES names must match the setModified strings of the setters below.
		super("xc_user_client_instance", PROPERTIES);
	}

	public Long getXCUserClientInstanceID() {
		return xcUserClientInstanceID;
	}

	public void setXCUserClientInstanceID(Long inValue) {
		xcUserClientInstanceID = inValue;
		setModified("XCUserClientInstanceID");
	}

	public Long getXCUserID() {
		return xcUserID;
	}

	public void setXCUserID(Long inValue) {
		xcUserID = inValue;
		setModified("XCUserID");
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String inValue) {
		guid = inValue;
		// This is the same value XCUserSynchStatus keeps in client_instance_guid. It is sent by
		// the client as ClientInstanceGuid.
		setModified("Guid");
	}
}
