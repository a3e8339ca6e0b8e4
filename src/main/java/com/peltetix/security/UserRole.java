package com.peltetix.security;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.logging.Logger;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCRole;

import java.util.HashMap;
import java.util.Vector;

/**
 * Represents a single role that can be assigned to a user.
 * Roles are loaded once and cached by ID and by name.
 */
public class UserRole extends XCRole {

	/**
	 * The caches are filled on the first lookup and never reloaded, so later role changes in the
	 * database are not seen by this class.
	 */
	private static boolean isInitialized = false;
	
	/**
	 * Role ID (Long) and role name (String) keys share this one map. Their types differ, so an ID
	 * and a name never collide.
	 */
	private static HashMap roles = new HashMap();
	
	/**
	 * Holds the query result in descending access_level order. getRoleList returns this same
	 * instance to every caller.
	 */
	private static Vector roleVector = new Vector();

	private static Logger logger = Logger.getLogger(UserRole.class.getName());
	
	/**
	 * Creates a new role.
	 */
	public UserRole() {
		super();
	}

	/**
	 * Retrieves the UserRole object that corresponds to the passed in name.
	 * @param name The name of the role that you would like to retrieve.
	 */
    public static UserRole getRoleByName(String name) throws DBException {
        try {
	        // The flag is set only after initialize returns, so a failed load is tried again on
	        // the next call.
	        if (!isInitialized) {
                initialize();
                isInitialized = true;
            }
        } catch (DBException e) {
            String errorMessage = "An error occurred while initializing the list of role objects!";
            logger.error(errorMessage,e);
            throw new DBException(errorMessage,e);
        }
		// An unknown name throws instead of returning null.
		if (roles.get(name)==null)
		    throw new DBException("Could not retrieve the role with name: "+name);
        return (UserRole)roles.get(name);
    }
    
    /**
     * Retrieves the list of roles for this system.
     */
    public static Vector getRoleList() throws DBException {
        try {
	        if (!isInitialized) {
                initialize();
                isInitialized = true;
            }
        } catch (DBException e) {
            String errorMessage = "An error occurred while initializing the list of role objects!";
            logger.error(errorMessage,e);
            throw new DBException(errorMessage,e);
        }
        // Return the vector...
        return roleVector;
    }
	
	/**
	 * Retrieves the UserRole object that corresponds to the passed in id.
	 * @param roleID The unique id of the role that you would like to retrieve.
	 */
    public static UserRole getRoleByID(Long roleID) throws DBException {
        try {
	        if (!isInitialized) {
                initialize();
                isInitialized = true;
            }
        } catch (DBException e) {
            String errorMessage = "An error occurred while initializing the list of role objects!";
            logger.error(errorMessage,e);
            throw new DBException(errorMessage,e);
        }
		// An unknown ID throws instead of returning null.
		if (roles.get(roleID)==null)
		    throw new DBException("Could not retrieve the role with ID: "+roleID);
        return (UserRole)roles.get(roleID);		
	}
	
    /**
     * Fills both caches from a single query ordered by access_level, highest first.
     */
    private static void initialize() throws DBException {
        IDBConnection dbConnection = XCDatabaseManager.getConnection();
        // We'll construct a Vector containing a list of all role objects in the system...
        UserRole queryRole = new UserRole();
        queryRole.setOrderByClause("ORDER BY access_level DESC");
        Vector roleList = dbConnection.executeQuery(queryRole);
        UserRole.roleVector = roleList;
        UserRole currRole;
        for (int x=0;x<roleList.size();x++) {
            currRole = (UserRole)roleList.elementAt(x);
            roles.put(currRole.getXCRoleID(),currRole);
            roles.put(currRole.getName(),currRole);
        }
    }
	
}
