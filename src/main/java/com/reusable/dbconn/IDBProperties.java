package com.reusable.dbconn;

/**
 * The settings of a database connection.
 */
public interface IDBProperties {

	/** @param username the database user */
	public void setUsername(String username);

	/** @return the database user */
	public String getUsername();

	/** @param password the password of the database user */
	public void setPassword(String password);

	/** @return the password of the database user */
	public String getPassword();

	/** @param driverClass the class name of the JDBC driver */
	public void setDriverClass(String driverClass);

	/** @return the class name of the JDBC driver */
	public String getDriverClass();

	/** @param databaseURL the JDBC URL of the database */
	public void setDatabaseURL(String databaseURL);

	/** @return the JDBC URL of the database */
	public String getDatabaseURL();

	/** @param schemaName the schema (MySQL database) to use, or empty for the one in the URL */
	public void setSchemaName(String schemaName);

	/** @return the schema (MySQL database) to use, or empty for the one in the URL */
	public String getSchemaName();
}
