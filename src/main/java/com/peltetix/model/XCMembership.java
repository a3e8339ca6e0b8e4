package com.peltetix.model;

import com.reusable.model.Model;

/**
 * A row of xc_membership: the role a user has in an entity (the company or a group).
 */
public class XCMembership extends Model {

	/** The properties stored in the columns of xc_membership */
	private static final String[] PROPERTIES = {"XCMembershipID", "XCUserID", "XCEntityUserID", "XCRoleID",
		"ModuleTypeCode", "NestedUserID"};

	/** xc_membership_id: the primary key */
	private Long xcMembershipID;
	/** xc_user_id: the member */
	private Long xcUserID;
	/** xc_entity_user_id: the entity the user is a member of */
	private Long xcEntityUserID;
	/** xc_role_id: the role of the member */
	private Long xcRoleID;
	/** module_type_code: the module type codes the role applies to, or null for all modules */
	private String moduleTypeCode;
	/** nested_user_id: the group through which the user is a member, or null */
	private Long nestedUserID;

	/**
	 * Creates an empty object; setting a property makes a query match it.
	 */
	public XCMembership() {
		// Table name and PROPERTIES go to Model together. Every setter below marks one of these
		// names, so a new column needs an entry here and the same string in its setter.
		super("xc_membership", PROPERTIES);
	}

	public Long getXCMembershipID() {
		return xcMembershipID;
	}

	public void setXCMembershipID(Long inValue) {
		xcMembershipID = inValue;
		// The property is marked even when the value is null, so a null set still counts as a set
		// property.
		setModified("XCMembershipID");
	}

	public Long getXCUserID() {
		return xcUserID;
	}

	public void setXCUserID(Long inValue) {
		xcUserID = inValue;
		setModified("XCUserID");
	}

	public Long getXCEntityUserID() {
		return xcEntityUserID;
	}

	public void setXCEntityUserID(Long inValue) {
		xcEntityUserID = inValue;
		setModified("XCEntityUserID");
	}

	public Long getXCRoleID() {
		return xcRoleID;
	}

	public void setXCRoleID(Long inValue) {
		xcRoleID = inValue;
		setModified("XCRoleID");
	}

	public String getModuleTypeCode() {
		return moduleTypeCode;
	}

	public void setModuleTypeCode(String inValue) {
		moduleTypeCode = inValue;
		// Marked even when null. The field comment gives a null code the meaning of all modules,
		// so clearing it widens the role.
		setModified("ModuleTypeCode");
	}

	public Long getNestedUserID() {
		return nestedUserID;
	}

	public void setNestedUserID(Long inValue) {
		nestedUserID = inValue;
		setModified("NestedUserID");
	}
}
