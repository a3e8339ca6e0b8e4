package com.peltetix.model;

import com.reusable.model.Model;

/**
 * A row of xc_default_client_preferences: the ports the company's clients use by default.
 */
public class XCDefaultClientPreferences extends Model {

	/** The properties stored in the columns of xc_default_client_preferences */
	private static final String[] PROPERTIES = {"XCDefaultClientPreferencesID", "XCUserID", "XcconnectPort",
		"BrowserPort"};

	/** xc_default_client_preferences_id: the primary key */
	private Long xcDefaultClientPreferencesID;
	/** xc_user_id: the user (the company) */
	private Long xcUserID;
	/** xcconnect_port: the XC Connect port */
	private Long xcconnectPort;
	/** browser_port: the web port */
	private Long browserPort;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCDefaultClientPreferences() {
		// Setting a property makes a query match it, so the company's ports are found by setting
		// only XCUserID.
		super("xc_default_client_preferences", PROPERTIES);
	}

	public Long getXCDefaultClientPreferencesID() {
		return xcDefaultClientPreferencesID;
	}

	public void setXCDefaultClientPreferencesID(Long inValue) {
		xcDefaultClientPreferencesID = inValue;
		setModified("XCDefaultClientPreferencesID");
	}

	public Long getXCUserID() {
		return xcUserID;
	}

	public void setXCUserID(Long inValue) {
		xcUserID = inValue;
		// This is the id of the company row, not of a person.
		setModified("XCUserID");
	}

	public Long getXcconnectPort() {
		return xcconnectPort;
	}

	public void setXcconnectPort(Long inValue) {
		xcconnectPort = inValue;
		// The marked name must equal the entry in PROPERTIES, or the column is not written.
		setModified("XcconnectPort");
	}

	public Long getBrowserPort() {
		return browserPort;
	}

	public void setBrowserPort(Long inValue) {
		browserPort = inValue;
		setModified("BrowserPort");
	}
}
