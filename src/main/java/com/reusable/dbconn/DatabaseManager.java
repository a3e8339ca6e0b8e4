package com.reusable.dbconn;

/**
 * Opens database connections.
 */
public class DatabaseManager {

	/**
	 * Opens a connection to the database the properties name.
	 * @param properties the settings of the connection
	 * @return the connection, which can be shared by all threads
	 * @throws DBException if the driver cannot be loaded or the database cannot be reached
	 */
	public static IDBConnection getConnection(IDBProperties properties) throws DBException {
		return new DBConnection(properties);
	}
}
