package com.peltetix.server.connectors.filemaker;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.DatabaseManager;
import com.reusable.dbconn.IDBConnection;

/**
 * Gives the JDBC connection to the FileMaker database that holds the Contacts table,
 * which all folders share.  Its settings are read from filemaker-database.properties,
 * shipped with the connector on its classpath.
 */
public class FileMakerDatabaseManager {

	/** The name of the settings file on the classpath */
	public static final String PROPERTIES_FILE = "/filemaker-database.properties";

	/** The shared connection, opened on first use */
	private static IDBConnection connection = null;

	/**
	 * Returns the connection to the FileMaker database, opening it on first use.
	 * @return the connection
	 * @throws DBException if the settings cannot be read or the database cannot be reached
	 */
	public static synchronized IDBConnection getConnection() throws DBException {
		// Every caller shares one connection; synchronized keeps two first callers from opening
		// two. A failed open leaves it null, so the next call tries again.
		if (connection == null) {
			connection = DatabaseManager.getConnection(PROPERTIES_FILE);
		}
		return connection;
	}
}
