package com.reusable.dbconn;

import com.reusable.model.IModel;

import java.util.Vector;

/**
 * A connection to a database, shared by all threads.
 * Queries return the rows as models, or as HashMaps keyed by lower case column label.
 */
public interface IDBConnection {

	/**
	 * Returns the rows matching the properties set in the query object.
	 * @param query the query object; its ORDER BY clause is used too
	 * @return a Vector of objects of the query object's class
	 * @throws DBException if the query fails
	 */
	public Vector executeQuery(IModel query) throws DBException;

	/**
	 * Returns at most maxRows rows matching the properties set in the query object, from the given offset.
	 * @param query the query object
	 * @param maxRows the maximum number of rows
	 * @param offset the number of rows skipped
	 * @return a Vector of objects of the query object's class
	 * @throws DBException if the query fails
	 */
	public Vector executeQuery(IModel query, int maxRows, int offset) throws DBException;

	/**
	 * Runs a select statement.
	 * @param sql the statement
	 * @return a Vector of HashMaps keyed by lower case column label; dates are java.util.Date
	 * @throws DBException if the query fails
	 */
	public Vector executeQuery(String sql) throws DBException;

	/**
	 * Runs a select statement and returns the rows as models.
	 * @param sql the statement
	 * @param prototype an object of the class of the models returned
	 * @return a Vector of objects of the prototype's class
	 * @throws DBException if the query fails
	 */
	public Vector executeQuery(String sql, IModel prototype) throws DBException;

	/**
	 * Runs a select statement and returns at most maxRows rows from the given offset as models.
	 * @param sql the statement
	 * @param prototype an object of the class of the models returned
	 * @param maxRows the maximum number of rows
	 * @param offset the number of rows skipped
	 * @return a Vector of objects of the prototype's class
	 * @throws DBException if the query fails
	 */
	public Vector executeQuery(String sql, IModel prototype, int maxRows, int offset) throws DBException;

	/**
	 * Counts the rows matching the properties set in the query object.
	 * @param query the query object
	 * @return the number of rows
	 * @throws DBException if the query fails
	 */
	public int executeSelectCount(IModel query) throws DBException;

	/**
	 * Loads the first row matching the properties set in the query object into the object.
	 * @param query the query object
	 * @throws DBException if the query fails or no row matches
	 */
	public void executeSelect(IModel query) throws DBException;

	/**
	 * Inserts an object and sets its primary key to the generated key.
	 * @param model the object
	 * @throws DBException if the insert fails
	 */
	public void executeInsert(IModel model) throws DBException;

	/**
	 * Writes the properties set since the object was loaded to its row, nulls included.
	 * @param model the object, with its primary key set
	 * @throws DBException if the update fails
	 */
	public void executeUpdate(IModel model) throws DBException;

	/**
	 * Deletes the row of an object.
	 * @param model the object, with its primary key set
	 * @throws DBException if the delete fails
	 */
	public void executeDelete(IModel model) throws DBException;

	/**
	 * Deletes the rows matching the properties set in the query object.
	 * @param query the query object
	 * @throws DBException if the delete fails
	 */
	public void executeDeleteMultiple(IModel query) throws DBException;

	/**
	 * Runs a statement that returns no rows.
	 * @param sql the statement
	 * @throws DBException if the statement fails
	 */
	public void executeStatement(String sql) throws DBException;
}
