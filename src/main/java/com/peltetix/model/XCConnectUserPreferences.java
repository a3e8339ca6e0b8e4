package com.peltetix.model;

import com.reusable.model.Model;

/**
 * A row of xc_connect_user_preferences: a user's free/busy and web item preferences.
 */
public class XCConnectUserPreferences extends Model {

	/** The properties stored in the columns of xc_connect_user_preferences */
	private static final String[] PROPERTIES = {"XCConnectUserPreferencesID", "XCUserID",
		"PrivateWebAvailableFlag", "AvailabilityStartHour", "AvailabilityEndHour", "AvailabilityUserList"};

	/** xc_connect_user_preferences_id: the primary key */
	private Long xcConnectUserPreferencesID;
	/** xc_user_id: the user */
	private Long xcUserID;
	/** private_web_available_flag: 1 if the user's private items are shown on the web */
	private Long privateWebAvailableFlag;
	/** availability_start_hour: the first hour shown in the free/busy view */
	private Long availabilityStartHour;
	/** availability_end_hour: the last hour shown in the free/busy view */
	private Long availabilityEndHour;
	/** availability_user_list: the ids of the users shown in the free/busy view, comma separated */
	private String availabilityUserList;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCConnectUserPreferences() {
		// Setting a property makes a query match it, so one user's preferences are found by
		// setting only XCUserID.
		super("xc_connect_user_preferences", PROPERTIES);
	}

	public Long getXCConnectUserPreferencesID() {
		return xcConnectUserPreferencesID;
	}

	public void setXCConnectUserPreferencesID(Long inValue) {
		xcConnectUserPreferencesID = inValue;
		setModified("XCConnectUserPreferencesID");
	}

	public Long getXCUserID() {
		return xcUserID;
	}

	public void setXCUserID(Long inValue) {
		xcUserID = inValue;
		setModified("XCUserID");
	}

	public Long getPrivateWebAvailableFlag() {
		return privateWebAvailableFlag;
	}

	public void setPrivateWebAvailableFlag(Long inValue) {
		privateWebAvailableFlag = inValue;
		setModified("PrivateWebAvailableFlag");
	}

	public Long getAvailabilityStartHour() {
		return availabilityStartHour;
	}

	public void setAvailabilityStartHour(Long inValue) {
		availabilityStartHour = inValue;
		setModified("AvailabilityStartHour");
	}

	public Long getAvailabilityEndHour() {
		return availabilityEndHour;
	}

	public void setAvailabilityEndHour(Long inValue) {
		availabilityEndHour = inValue;
		setModified("AvailabilityEndHour");
	}

	public String getAvailabilityUserList() {
		return availabilityUserList;
	}

	/**
	 * The ids are held as one comma-separated string, such as "12,40".
	 */
	public void setAvailabilityUserList(String inValue) {
		availabilityUserList = inValue;
		setModified("AvailabilityUserList");
	}

	/**
	 * Sets the preferences of a user who has none: private items on the web, hours 8 to 18, no user list.
	 */
	public void initializeToDefaults() {
		// Every default goes through its setter, so all four properties are marked modified and
		// written together.
		setPrivateWebAvailableFlag(new Long(1));
		// With the defaults, the free/busy view shows the hours from 8 to 18.
		setAvailabilityStartHour(new Long(8));
		setAvailabilityEndHour(new Long(18));
		// Setting null still marks the property, so the column takes part in the write rather than
		// being left out.
		setAvailabilityUserList(null);
	}
}
