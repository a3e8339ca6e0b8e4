package com.peltetix.model;

import com.reusable.model.Model;

/**
 * A row of xc_time_zone: a time zone users can choose.
 */
public class XCTimeZone extends Model {

	/** The properties stored in the columns of xc_time_zone */
	private static final String[] PROPERTIES = {"XCTimeZoneID", "TimeZoneCode"};

	/** xc_time_zone_id: the primary key */
	private Long xcTimeZoneID;
	/** time_zone_code: the Java time zone id */
	private String timeZoneCode;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCTimeZone() {
		// The PROPERTIES names must match the setModified strings of the setters below.
		super("xc_time_zone", PROPERTIES);
	}

	public Long getXCTimeZoneID() {
		return xcTimeZoneID;
	}

	public void setXCTimeZoneID(Long inValue) {
		xcTimeZoneID = inValue;
		setModified("XCTimeZoneID");
	}

	public String getTimeZoneCode() {
		return timeZoneCode;
	}

	public void setTimeZoneCode(String inValue) {
		timeZoneCode = inValue;
		// The code is stored as given. Nothing here checks that it names a Java time zone.
		setModified("TimeZoneCode");
	}
}
