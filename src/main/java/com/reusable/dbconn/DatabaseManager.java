package com.reusable.dbconn;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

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
		// Each call builds a new DBConnection; nothing here caches or reuses one.
		return new DBConnection(properties);
	}

	/**
	 * Opens a connection to the database that a properties file on the classpath names, with
	 * the keys Username, Password, DriverClass, DatabaseURL and SchemaName.
	 * @param resource the name of the properties file on the classpath, such as /database.properties
	 * @return the connection, which can be shared by all threads
	 * @throws DBException if the file cannot be read or the database cannot be reached
	 */
	public static IDBConnection getConnection(String resource) throws DBException {
		Properties databaseProperties = new Properties();
		try {
			// A name without a leading slash is resolved relative to this class's package. A
			// missing resource gives null, not an exception.
			InputStream propertiesStream = DatabaseManager.class.getResourceAsStream(resource);
			if (propertiesStream == null) {
				throw new DBException("Could not find " + resource + " on the classpath");
			}
			try {
				databaseProperties.load(propertiesStream);
			} finally {
				// Closed in finally so a failing load does not leave the stream open.
				propertiesStream.close();
			}
		} catch (IOException e) {
			throw new DBException("Could not read " + resource, e);
		}
		DBProperties dbProperties = new DBProperties();
		// Keys are case sensitive; a missing key sets null.
		dbProperties.setUsername(databaseProperties.getProperty("Username"));
		dbProperties.setPassword(databaseProperties.getProperty("Password"));
		dbProperties.setDriverClass(databaseProperties.getProperty("DriverClass"));
		dbProperties.setDatabaseURL(databaseProperties.getProperty("DatabaseURL"));
		dbProperties.setSchemaName(databaseProperties.getProperty("SchemaName"));
		return getConnection(dbProperties);
	}
}
