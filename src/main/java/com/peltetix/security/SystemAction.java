package com.peltetix.security;

/**
 * <p>
 * Represents an action that can be performed on a compliance object
 * within the context of XCompliance.
 * </p>
 *
 */
public class SystemAction extends XCAction {

	/** Action for view rights. */
	public static SystemAction View = new SystemAction(true, 2, 2);
	
	/** Action for edit rights. */
	public static SystemAction Edit = new SystemAction(true, 2, 10);
	
	/** Action for insert rights. */
	public static SystemAction Insert = new SystemAction(true, 2, 10);
	
	/** Action for delete rights. */
	public static SystemAction Delete = new SystemAction(true, 2, 10);
	
	/**
	 * Instance constructor.
	 * @param ownerCan Whether the owner can always perform this action.
	 * @param createdRoleLevel The user role level for the creator.
	 * @param otherCreatedRoleLevel The user role level for other group members.
	 */
	SystemAction(boolean ownerCan, long createdRoleLevel, long otherCreatedRoleLevel)
	{
		// The levels are minimum role access levels. View needs 2 for anyone, while Edit, Insert
		// and Delete need 2 for the creator but 10 for other members.
		super(ownerCan,createdRoleLevel,otherCreatedRoleLevel);
	}

	/**
	 * Determines if the company admin can always perform.
	 */
	public boolean companyAdminCanAlwaysPerform()
	{
		// This is true for every system action, whatever the role levels are.
		return true;
	}
	
}
