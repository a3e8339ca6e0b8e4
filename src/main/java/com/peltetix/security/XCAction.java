package com.peltetix.security;

/**
 * <p>
 * Represents an action that may be performed on an item within the XCompliance system.
 * An object for this class may represent one of: view, edit, insert, delete.
 * </p>
 *
 */
public abstract class XCAction {
	
	/**
	 * These are fixed at construction. The two levels are minimum role access levels, not exact
	 * matches.
	 */
	private boolean ownerCanPerform;
	private long createdRoleLevel;
	private long otherCreatedRoleLevel;
	
	/**
	 * Instance constructor.
	 * @param ownerCan Whether the owner can always perform this action.
	 * @param createdRoleLevel The user role level for the creator.
	 * @param otherCreatedRoleLevel The user role level for other group members.
	 */
	protected XCAction(boolean ownerCan, long createdRoleLevel, long otherCreatedRoleLevel)
	{
		this.ownerCanPerform = ownerCan;
		this.createdRoleLevel = createdRoleLevel;
		this.otherCreatedRoleLevel = otherCreatedRoleLevel;
	}
	
	/**
	 * Checks for if a user that owns the object can perform this action.
	 * @return True if the owner can perform this action, and false otherwise.
	 */
	public boolean ownerCanPerform()
	{
		if(this.ownerCanPerform) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Checks to see if the passed in user role may perform this action.
	 * @param role The role to check.
	 * @param createdItem Whether the object was created or not.
	 * @return True if the passed in role may perform this action, and false otherwise.
	 */
	public boolean entityMemberCanPerform(UserRole role, boolean createdItem)
	{
		// A role passes when its access level is at least the required level: level 10 meets a
		// requirement of 10, but level 9 does not. createdItem chooses between the creator's
		// threshold and the threshold for other members.
		boolean canPerform = false;
		
		if(createdItem) {
			if(this.createdRoleLevel <= role.getAccessLevel()) {
				canPerform = true;
			}
		} else {
			if(this.otherCreatedRoleLevel <= role.getAccessLevel()) {
				canPerform = true;
			}
		}
		
		return canPerform;
	}
	
	/**
	 * Determines if the company admin can always perform.
	 */
	public abstract boolean companyAdminCanAlwaysPerform();
	
}
