package com.peltetix.server.freebusy;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.logging.Logger;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCFreeBusyType;

import java.util.HashMap;
import java.util.Vector;

/**
 * Caches the free/busy types, loaded once from the database. Each type is stored in one map under
 * both its numeric ID and its name.
 */
public class FreeBusyType extends XCFreeBusyType {
	private static boolean isInitialized = false; 
	/**
	 * Holds two entries per type, one keyed by ID and one by name. ID lookups must pass the same
	 * key type that getXCFreeBusyTypeID returns, or HashMap equality will not match.
	 */
	private static HashMap types = new HashMap();
	private static Vector typeVector = new Vector();

	//logging
	private static Logger logger = Logger.getLogger(FreeBusyType.class.getName());

	/**
	 * Get a free/busy type item by its string indexed name.
	 * 
	 * @param name	The name of the free/busy type object to retrieve.
	 * @return	The requested free/busy type object.
	 * @throws DBException
	 **/
	public static FreeBusyType getTypeByName(String name) throws DBException{
		try {
			if (! isInitialized) {
				initialize();
				// The flag is set only after initialize returns, so a failed load is tried again
				// on the next call.
				isInitialized = true;
			}
		}
		catch (DBException e) {
			String errorMessage = "An error occurred while initializing the free/busy type list of objects!";
			logger.error(errorMessage, e);
			throw new DBException(errorMessage, e);
		}

		// An unknown name is reported as a DBException rather than returned as null.
		if (types.get(name) == null) {
			throw new DBException("Could not retrieve the free/busy type item with name: " + name);
		}
		else {
			return (FreeBusyType)types.get(name);
		}
	}

	/**
	 * Returns the vector of free/busy types.
	 * 
	 * @return	The vector of free/busy type items.
	 * @throws DBException
	 **/
	public static Vector getTypeList() throws DBException{
		try {
			if (! isInitialized) {
				initialize();
				isInitialized = true;
			}
		}
		catch (DBException e) {
			String errorMessage = "An error occurred while initializing the free/busy type list of objects!";
			logger.error(errorMessage, e);
			throw new DBException(errorMessage, e);
		}

		// Returns the cached vector itself, so changes made by callers change the shared list.
		return typeVector;
	}

	/**
	 * Gets a free/busy type by its numerical ID.
	 * 
	 * @param typeID	The numerical ID of the free/busy type to get.
	 * @throws DBException
	 **/
	public static FreeBusyType getTypeByID(Long typeID) throws DBException{
		try {
			if (! isInitialized) {
				initialize();
				isInitialized = true;
			}
		}
		catch (DBException e) {
			String errorMessage = "An error occurred while initializing the free/busy type list of objects!";
			logger.error(errorMessage, e);
			throw new DBException(errorMessage, e);
		}

		if (types.get(typeID) == null) {
			throw new DBException("Could not retrieve the free/busy type object with ID: " + typeID);
		}
		else {
			return (FreeBusyType)types.get(typeID);
		}
	}

	/**
	 * Initialize the static lists of free/busy types.
	 * 
	 * @exception DBException
	 */
	private static void initialize() throws DBException {
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		FreeBusyType queryRole = new FreeBusyType();
		typeVector = dbConnection.executeQuery(queryRole);

		for (int x = 0; x < typeVector.size(); ++x) {
			FreeBusyType currType = (FreeBusyType)typeVector.elementAt(x);
			// Key by numeric ID so getTypeByID can find the same object that getTypeByName
			// returns.
			types.put(currType.getXCFreeBusyTypeID(), currType);

			//key by the string indexable name
			types.put(currType.getName(), currType);		
		}
	}
}
