package com.reusable.dbconn;

/**
 * The settings of a database connection.
 */
public class DBProperties implements IDBProperties {

	/**
	 * Nothing here checks the values: each field stays null until set, and a key missing from a
	 * properties file arrives as null.
	 */
	private String username;
	private String password;
	private String driverClass;
	private String databaseURL;
	private String schemaName;

	/** @param username the database user */
	public void setUsername(String username) {
		this.username = username;
	}

	/** @return the database user */
	public String getUsername() {
		return username;
	}

	/** @param password the password of the database user */
	public void setPassword(String password) {
		this.password = password;
	}

	/** @return the password of the database user */
	public String getPassword() {
		return password;
	}

	/** @param driverClass the class name of the JDBC driver */
	public void setDriverClass(String driverClass) {
		this.driverClass = driverClass;
	}

	/** @return the class name of the JDBC driver */
	public String getDriverClass() {
		return driverClass;
	}

	/** @param databaseURL the JDBC URL of the database */
	public void setDatabaseURL(String databaseURL) {
		this.databaseURL = databaseURL;
	}

	/** @return the JDBC URL of the database */
	public String getDatabaseURL() {
		return databaseURL;
	}

	/** @param schemaName the schema (MySQL database) to use, or empty for the one in the URL */
	public void setSchemaName(String schemaName) {
		// Stored as given; null and empty are both kept, and this class does not tell them apart.
		this.schemaName = schemaName;
	}

	/** @return the schema (MySQL database) to use, or empty for the one in the URL */
	public String getSchemaName() {
		return schemaName;
	}
}
