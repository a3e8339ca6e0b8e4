package com.peltetix.model;

import com.reusable.model.Model;

/**
 * A row of xc_free_busy_type: a free/busy type of calendar events.
 */
public class XCFreeBusyType extends Model {

	/** The properties stored in the columns of xc_free_busy_type */
	private static final String[] PROPERTIES = {"XCFreeBusyTypeID", "Name"};

	/** xc_free_busy_type_id: the primary key */
	private Long xcFreeBusyTypeID;
	/** name: the iCalendar FBTYPE: FREE, BUSY, BUSY-TENTATIVE or BUSY-UNAVAILABLE */
	private String name;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCFreeBusyType() {
		// Setting a property makes a query match it, for example a lookup by Name alone.
		super("xc_free_busy_type", PROPERTIES);
	}

	public Long getXCFreeBusyTypeID() {
		return xcFreeBusyTypeID;
	}

	public void setXCFreeBusyTypeID(Long inValue) {
		xcFreeBusyTypeID = inValue;
		setModified("XCFreeBusyTypeID");
	}

	public String getName() {
		return name;
	}

	public void setName(String inValue) {
		name = inValue;
		// The marked name must equal the entry in PROPERTIES.
		setModified("Name");
	}
}
