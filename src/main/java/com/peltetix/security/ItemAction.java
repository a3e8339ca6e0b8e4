package com.peltetix.security;

/**
 * <p>
 * Represents an action that can be performed on a transferred item
 * within the context of XC Connect.
 * </p>
 *
 */
public class ItemAction extends XCAction {

	/** Action for edit rights. */
	public static ItemAction Edit = new ItemAction(true, 2, 10);

	/** Action for delete rights. */
	public static ItemAction Delete = new ItemAction(true, 2, 10);

	/**
	 * Instance constructor.
	 * @param ownerCan Whether the owner can always perform this action.
	 * @param createdRoleLevel The user role level for the creator.
	 * @param otherCreatedRoleLevel The user role level for other group members.
	 */
	ItemAction(boolean ownerCan, long createdRoleLevel, long otherCreatedRoleLevel)
	{
		// Edit and Delete pass the same values: the owner can always act, the creator needs role
		// level 2 and other group members level 10.
		super(ownerCan,createdRoleLevel,otherCreatedRoleLevel);
	}

	/**
	 * Determines if the company admin can always perform.
	 */
	public boolean companyAdminCanAlwaysPerform()
	{
		// Always true, for Edit and Delete alike, whatever role levels they were given.
		return true;
	}

}
