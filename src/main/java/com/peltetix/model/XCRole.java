package com.peltetix.model;

import com.reusable.model.Model;

/**
 * A row of xc_role: a role a member can have in an entity.
 */
public class XCRole extends Model {

	/** The properties stored in the columns of xc_role */
	private static final String[] PROPERTIES = {"XCRoleID", "Name", "AccessLevel"};

	/** xc_role_id: the primary key */
	private Long xcRoleID;
	/** name: the name: Administrator, Member, Guest or Restricted */
	private String name;
	/** access_level: the access level, compared with the levels of the actions */
	private Long accessLevel;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCRole() {
		// The PROPERTIES names must match the setModified strings of the setters below.
		super("xc_role", PROPERTIES);
	}

	public Long getXCRoleID() {
		return xcRoleID;
	}

	public void setXCRoleID(Long inValue) {
		xcRoleID = inValue;
		setModified("XCRoleID");
	}

	public String getName() {
		return name;
	}

	public void setName(String inValue) {
		name = inValue;
		setModified("Name");
	}

	/**
	 * Returned as a Long, so an unset or unread level is null rather than zero.
	 */
	public Long getAccessLevel() {
		return accessLevel;
	}

	public void setAccessLevel(Long inValue) {
		accessLevel = inValue;
		setModified("AccessLevel");
	}
}
