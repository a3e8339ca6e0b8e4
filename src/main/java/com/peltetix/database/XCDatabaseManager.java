package com.peltetix.database;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.DatabaseManager;
import com.reusable.dbconn.IDBConnection;

/**
 * Gives the connection to the XC Connect database, which all threads share.
 * Its settings are read from database.properties on the classpath.
 */
public class XCDatabaseManager {

	/** The name of the settings file on the classpath */
	public static final String PROPERTIES_FILE = "/database.properties";

	/** The shared connection, opened on first use */
	private static IDBConnection connection = null;

	/**
	 * Returns the connection to the XC Connect database, opening it on first use.
	 * @return the connection
	 * @throws DBException if the settings cannot be read or the database cannot be reached
	 */
	public static synchronized IDBConnection getConnection() throws DBException {
		// The method is synchronized so that two threads calling it first cannot open two
		// connections. If opening throws, the field stays null and the next call tries again.
		if (connection == null) {
			connection = DatabaseManager.getConnection(PROPERTIES_FILE);
		}
		return connection;
	}
}
