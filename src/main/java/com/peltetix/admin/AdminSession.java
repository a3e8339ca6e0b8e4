package com.peltetix.admin;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.peltetix.XCException;
import com.peltetix.common.EntityAlreadyExistsException;
import com.peltetix.common.GuidGenerator;
import com.peltetix.common.NonexistentEntityException;
import com.peltetix.model.XCMembership;
import com.peltetix.model.XCUser;
import com.peltetix.model.XCUserSecurityPreferences;
import com.peltetix.security.AbstractSession;
import com.peltetix.security.PermissionDeniedException;
import com.peltetix.security.UserRole;
import com.peltetix.server.ServerSession;
import com.peltetix.server.XCServer;

/**
 * The session of a company administrator.  It creates, modifies and removes
 * users and groups, manages their memberships, modifies the company and
 * stops or restarts the server.  Every action requires the company
 * Administrator role.
 * 
 */
public class AdminSession extends AbstractSession
{
	/** Nothing needs to be done when the credentials are validated. */
	protected void sessionValidated(IDBConnection dbConnection)
	{}

	/** Nothing needs to be done when the session is invalidated. */
	protected void sessionInvalidated()
	{}

	/**
	 * This method will create a new person.  The password of the user is
     * given unencrypted.
	 * 
	 * @param newUser
	 * @param dbConnection
	 * @exception XCException
	 * @exception DBException
	 */
	public void createNewUser(XCUser newUser, IDBConnection dbConnection)
		throws XCException, DBException
	{
		// Every public method checks the role first, before any lookup, so a denied call reads and
		// writes nothing.
		checkAdministrator();
		// The duplicate check covers only entities with type code "P", so a group with the same
		// name does not block a new person.
		if (getEntity(newUser.getUsername(), "P", dbConnection) != null)
		{
			throw new EntityAlreadyExistsException("The user: " + newUser.getUsername() + " already exists.");
		}
		
		// The caller's plain password is replaced by the value from getUpdatedUserPassword before
		// the row is written, so the given value itself is never inserted.
		newUser.setPassword(getUpdatedUserPassword(newUser, dbConnection));
		// insertEntity sets a new guid, the type code and a DeletedFlag of 0, overwriting whatever
		// the caller put there.
		insertEntity(newUser, "P", dbConnection);
	}

	/**
	 * This method will give the specified person the named role in the company,
     * making the person a member of the company if needed.
	 * 
	 * @param username
	 * @param roleName
	 * @param dbConnection
	 * @exception XCException
	 * @exception DBException
	 */
	public void modifyCompanyMembership(String username, String roleName, IDBConnection dbConnection)
		throws XCException, DBException
	{
		checkAdministrator();
		// An unknown username raises NonexistentEntityException before the membership is read.
		XCUser currUser = getExistingEntity(username, "P", dbConnection);
		XCUser company = getCompany();
		
		XCMembership membership = getEntityMembership(company, currUser, null, dbConnection);
		// With no membership a row is inserted; otherwise the role of the existing row is changed
		// in place, so no second row is added.
		if (membership == null)
		{
			addMembership(company, currUser, roleName, dbConnection);
		}
		else
		{
			membership.setXCRoleID(UserRole.getRoleByName(roleName).getXCRoleID());
			dbConnection.executeUpdate(membership);
		}
	}

	/**
	 * This method will modify the specified person.  The username, first name and
     * last name are taken from the modified user, and the password if it is set.
	 * 
	 * @param username
	 * @param modifiedUser
	 * @param dbConnection
	 * @exception XCException
	 * @exception DBException
	 */
	public void modifyUser(String username, XCUser modifiedUser, IDBConnection dbConnection)
		throws XCException, DBException
	{
		checkAdministrator();
		XCUser currUser = getExistingEntity(username, "P", dbConnection);
		// A rename that only changes letter case passes without a lookup. Any other new name must
		// not belong to another person.
		checkNameIsFree(username, modifiedUser.getUsername(), "P", dbConnection);
		
		// The username is set before the password is encrypted again below, because the stored
		// password is keyed on the username.
		currUser.setUsername(modifiedUser.getUsername());
		// A null password keeps the current stored password, which is still encrypted again under
		// the new username.
		if (modifiedUser.getPassword() != null)
		{
			currUser.setPassword(modifiedUser.getPassword());
		}
		
		// The stored password is keyed on the username, so it is encrypted again.
		currUser.setPassword(getUpdatedUserPassword(currUser, dbConnection));
		currUser.setFirstName(modifiedUser.getFirstName());
		currUser.setLastName(modifiedUser.getLastName());
		dbConnection.executeUpdate(currUser);
	}

	/**
	 * This method will mark the specified person as deleted, remove the person's
     * memberships and delete the person's synchronization and web data.
	 * 
	 * @param username
	 * @param dbConnection
	 * @exception XCException
	 * @exception DBException
	 */
	public void removeUser(String username, IDBConnection dbConnection)
		throws XCException, DBException
	{
		checkAdministrator();
		XCUser currUser = getExistingEntity(username, "P", dbConnection);
		
		// A query with only XCUserID set matches every membership the person holds, in the company
		// and in groups.
		XCMembership membershipQuery = new XCMembership();
		membershipQuery.setXCUserID(currUser.getXCUserID());
		dbConnection.executeDeleteMultiple(membershipQuery);
		
		// The person row is kept and only flagged. A DeletedFlag of 1 drops it from the user count
		// in ReportEvent.
		currUser.setDeletedFlag(new Long(1));
		dbConnection.executeUpdate(currUser);
		// The synchronization and web data are deleted only after the memberships and the flag
		// have been written.
		ServerSession.deleteUserData(currUser, dbConnection);
	}

	/**
	 * This method will create a new group with the username and provisioned
     * modules of the specified group.
	 * 
	 * @param newGroup
	 * @param dbConnection
	 * @exception XCException
	 * @exception DBException
	 */
	public void createGroup(XCUser newGroup, IDBConnection dbConnection)
		throws XCException, DBException
	{
		checkAdministrator();
		// This is the same check as for persons, limited to type code "G".
		if (getEntity(newGroup.getUsername(), "G", dbConnection) != null)
		{
			throw new EntityAlreadyExistsException("The group: " + newGroup.getUsername() + " already exists.");
		}
		
		insertEntity(newGroup, "G", dbConnection);
	}

	/**
	 * This method will rename the specified group and set its provisioned modules.
	 * 
	 * @param groupName
	 * @param modifiedGroup
	 * @param dbConnection
	 * @exception XCException
	 * @exception DBException
	 */
	public void modifyGroup(String groupName, XCUser modifiedGroup, IDBConnection dbConnection)
		throws XCException, DBException
	{
		checkAdministrator();
		XCUser group = getExistingEntity(groupName, "G", dbConnection);
		// This is the same rename rule as for persons, checked among groups only.
		checkNameIsFree(groupName, modifiedGroup.getUsername(), "G", dbConnection);
		
		group.setUsername(modifiedGroup.getUsername());
		// The provisioned modules are replaced by those of modifiedGroup, not merged with them.
		group.setModulesProvisioned(modifiedGroup.getModulesProvisioned());
		dbConnection.executeUpdate(group);
	}

	/**
	 * This method will mark the specified group as deleted and remove its
     * memberships.
	 * 
	 * @param groupName
	 * @param dbConnection
	 * @exception XCException
	 * @exception DBException
	 */
	public void removeGroup(String groupName, IDBConnection dbConnection)
		throws XCException, DBException
	{
		checkAdministrator();
		XCUser group = getExistingEntity(groupName, "G", dbConnection);
		
		XCMembership membershipQuery = new XCMembership();
		// This matches the rows whose entity is the group, so every member is removed from it.
		membershipQuery.setXCEntityUserID(group.getXCUserID());
		dbConnection.executeDeleteMultiple(membershipQuery);
		
		group.setDeletedFlag(new Long(1));
		dbConnection.executeUpdate(group);
	}

	/**
	 * This method will store the changes made to the company and whether the
     * clients may store the user passwords.
	 * 
	 * @param company
	 * @param storePasswords
	 * @param dbConnection
	 * @exception XCException
	 * @exception DBException
	 */
	public void modifyCompany(XCUser company, boolean storePasswords, IDBConnection dbConnection)
		throws XCException, DBException
	{
		checkAdministrator();
		// The company is written as given, before its security preferences.
		dbConnection.executeUpdate(company);
		
		XCUserSecurityPreferences companyPreferences = getUserSecurityPreferencesByUserID(company.getXCUserID());
		// The flag is stored as 1 when the clients may store passwords and as 0 otherwise.
		Long storePasswordFlag = new Long(storePasswords ? 1 : 0);
		// The preferences row is created on the first call and updated on later calls.
		if (companyPreferences == null)
		{
			companyPreferences = new XCUserSecurityPreferences();
			companyPreferences.setXCUserID(company.getXCUserID());
			companyPreferences.setStorePassword(storePasswordFlag);
			dbConnection.executeInsert(companyPreferences);
		}
		else
		{
			companyPreferences.setStorePassword(storePasswordFlag);
			dbConnection.executeUpdate(companyPreferences);
		}
	}

	/**
	 * This method will make the specified person a member of the group with the
     * named role for all of the group's modules.
	 * 
	 * @param username
	 * @param groupName
	 * @param roleName
	 * @param dbConnection
	 * @exception XCException
	 * @exception DBException
	 */
	public void addUserToGroup(String username, String groupName, String roleName, IDBConnection dbConnection)
		throws XCException, DBException
	{
		checkAdministrator();
		XCUser currUser = getExistingEntity(username, "P", dbConnection);
		XCUser group = getExistingEntity(groupName, "G", dbConnection);
		// Unlike the company membership, an existing group membership is not changed. It raises
		// EntityAlreadyExistsException instead.
		if (getEntityMembership(group, currUser, null, dbConnection) != null)
		{
			throw new EntityAlreadyExistsException("The user: " + username + " is already a member of the group: " +
				groupName);
		}
		
		addMembership(group, currUser, roleName, dbConnection);
	}

	/**
	 * This method will remove the specified person from the group.
	 * 
	 * @param username
	 * @param groupName
	 * @param dbConnection
	 * @exception XCException
	 * @exception DBException
	 */
	public void removeUserFromGroup(String username, String groupName, IDBConnection dbConnection)
		throws XCException, DBException
	{
		checkAdministrator();
		XCMembership membershipQuery = new XCMembership();
		// Both names must exist, or NonexistentEntityException is raised before anything is
		// deleted.
		membershipQuery.setXCUserID(getExistingEntity(username, "P", dbConnection).getXCUserID());
		membershipQuery.setXCEntityUserID(getExistingEntity(groupName, "G", dbConnection).getXCUserID());
		dbConnection.executeDeleteMultiple(membershipQuery);
	}

	/**
	 * This method will restart the server.
	 * 
	 * @exception XCException
	 */
	public void restartServer()
		throws XCException
	{
		checkAdministrator();
		XCServer.restartServer(this);
	}

	/**
	 * This method will stop the server.
	 * 
	 * @exception XCException
	 */
	public void stopServer()
		throws XCException
	{
		checkAdministrator();
		XCServer.stopServer(this);
	}

	/** Raises a PermissionDeniedException unless the current user is a company administrator. */
	private void checkAdministrator()
		throws XCException
	{
		if (!isAdministrator())
		{
			throw new PermissionDeniedException("Administrative rights are required to perform this task.");
		}
	}

	/** Gets the entity with the username, raising a NonexistentEntityException if there is none. */
	private XCUser getExistingEntity(String username, String userTypeCode, IDBConnection dbConnection)
		throws XCException
	{
		XCUser entity = getEntity(username, userTypeCode, dbConnection);
		if (entity == null)
		{
			throw new NonexistentEntityException("Could not find: " + username);
		}
		
		return entity;
	}

	/** Raises an EntityAlreadyExistsException if an entity is renamed to the username of another entity. */
	private void checkNameIsFree(String username, String newUsername, String userTypeCode,
		IDBConnection dbConnection)
		throws XCException
	{
		// Only entities with the same type code are checked, so a person may be renamed to the
		// name of a group.
		if (!username.equalsIgnoreCase(newUsername) && (getEntity(newUsername, userTypeCode, dbConnection) != null))
		{
			throw new EntityAlreadyExistsException("The name: " + newUsername + " is already taken.");
		}
	}

	/** Inserts the entity with a new guid. */
	private void insertEntity(XCUser entity, String userTypeCode, IDBConnection dbConnection)
		throws XCException, DBException
	{
		// Each insert gets a fresh guid, even if the entity already carried one.
		entity.setGuid(GuidGenerator.getNext());
		entity.setUserTypeCode(userTypeCode);
		entity.setDeletedFlag(new Long(0));
		dbConnection.executeInsert(entity);
	}

	/** Makes the member a member of the entity with the named role, for all modules. */
	private void addMembership(XCUser entity, XCUser member, String roleName, IDBConnection dbConnection)
		throws DBException
	{
		XCMembership membership = new XCMembership();
		membership.setXCUserID(member.getXCUserID());
		membership.setXCEntityUserID(entity.getXCUserID());
		membership.setXCRoleID(UserRole.getRoleByName(roleName).getXCRoleID());
		dbConnection.executeInsert(membership);
	}
}
