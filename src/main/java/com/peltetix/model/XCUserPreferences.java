package com.peltetix.model;

import com.reusable.model.Model;

/**
 * A row of xc_user_preferences: a user's display preferences.
 */
public class XCUserPreferences extends Model {

	/** The properties stored in the columns of xc_user_preferences */
	private static final String[] PROPERTIES = {"XCUserPreferencesID", "XCUserID", "ShowInstructions",
		"LocaleLanguageCode", "LocaleCountryCode"};

	/** xc_user_preferences_id: the primary key */
	private Long xcUserPreferencesID;
	/** xc_user_id: the user */
	private Long xcUserID;
	/** show_instructions: 1 to show the instructions */
	private Long showInstructions;
	/** locale_language_code: the language of the user's locale */
	private String localeLanguageCode;
	/** locale_country_code: the country of the user's locale */
	private String localeCountryCode;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCUserPreferences() {
		// The PROPERTIES names must match the setModified strings of the setters below.
		super("xc_user_preferences", PROPERTIES);
	}

	public Long getXCUserPreferencesID() {
		return xcUserPreferencesID;
	}

	public void setXCUserPreferencesID(Long inValue) {
		xcUserPreferencesID = inValue;
		setModified("XCUserPreferencesID");
	}

	public Long getXCUserID() {
		return xcUserID;
	}

	public void setXCUserID(Long inValue) {
		xcUserID = inValue;
		setModified("XCUserID");
	}

	public Long getShowInstructions() {
		return showInstructions;
	}

	public void setShowInstructions(Long inValue) {
		showInstructions = inValue;
		// 1 shows the instructions. The Long may also be null when the column was never set.
		setModified("ShowInstructions");
	}

	public String getLocaleLanguageCode() {
		return localeLanguageCode;
	}

	public void setLocaleLanguageCode(String inValue) {
		localeLanguageCode = inValue;
		// Language and country are separate properties, set and marked on their own, so changing a
		// locale takes both setters.
		setModified("LocaleLanguageCode");
	}

	public String getLocaleCountryCode() {
		return localeCountryCode;
	}

	public void setLocaleCountryCode(String inValue) {
		localeCountryCode = inValue;
		setModified("LocaleCountryCode");
	}
}
