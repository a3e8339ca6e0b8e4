package com.reusable.dbconn;

import com.reusable.logging.Logger;
import com.reusable.model.IModel;
import com.reusable.model.Model;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;

/**
 * A connection to a database over JDBC, shared by all threads: each call borrows a
 * JDBC connection from a pool and gives it back when done. Dates are read and written in GMT.
 */
class DBConnection implements IDBConnection {

	private static final Logger logger = Logger.getLogger(DBConnection.class.getName());

	/** The settings of the connection */
	private IDBProperties properties;

	/** The JDBC connections not in use */
	private Vector idleConnections = new Vector();

	/**
	 * Loads the driver and opens a first JDBC connection to check that the database can be reached.
	 * @param properties the settings of the connection
	 * @throws DBException if the driver cannot be loaded or the database cannot be reached
	 */
	DBConnection(IDBProperties properties) throws DBException {
		this.properties = properties;
		try {
			Class.forName(properties.getDriverClass());
		} catch (ClassNotFoundException e) {
			throw new DBException("Could not load the database driver: " + properties.getDriverClass(), e);
		}
		// Opening one connection here makes a wrong URL or login fail at once, and that connection
		// then waits in the pool for the first call.
		returnConnection(borrowConnection());
	}

	/**
	 * Takes a JDBC connection from the pool, or opens one.
	 * @return the connection
	 * @throws DBException if no connection can be opened
	 */
	private synchronized Connection borrowConnection() throws DBException {
		try {
			// The most recently returned connection is taken first, and stale ones found along the
			// way are closed and dropped.
			while (idleConnections.size() > 0) {
				Connection connection = (Connection) idleConnections.remove(idleConnections.size() - 1);
				// Waits up to 5 seconds for each connection, so a connection the server dropped
				// while idle is never handed out.
				if (connection.isValid(5)) {
					return connection;
				}
				connection.close();
			}
			// A new connection is opened only when no idle one is valid, and the pool has no size
			// limit.
			Connection connection = DriverManager.getConnection(properties.getDatabaseURL(), properties.getUsername(), properties.getPassword());
			// A null or empty schema name leaves the catalog given by the URL in place.
			if (properties.getSchemaName() != null && properties.getSchemaName().length() > 0) {
				connection.setCatalog(properties.getSchemaName());
			}
			return connection;
		} catch (SQLException e) {
			throw new DBException("Could not connect to the database: " + properties.getDatabaseURL(), e);
		}
	}

	/**
	 * Puts a JDBC connection back in the pool.
	 * @param connection the connection
	 */
	private synchronized void returnConnection(Connection connection) {
		// This class never closes a returned connection; it is closed only when a later borrow
		// finds it invalid.
		idleConnections.add(connection);
	}

	/**
	 * Returns a Calendar in GMT, for reading and writing dates.
	 * @return the calendar
	 */
	private static Calendar getGMTCalendar() {
		// A new Calendar is made for each use, since a Calendar is mutable and cannot be shared
		// between threads.
		return Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	}

	/**
	 * Runs a select statement.
	 * @param sql the statement
	 * @return a Vector of HashMaps keyed by lower case column label
	 * @throws DBException if the query fails
	 */
	public Vector executeQuery(String sql) throws DBException {
		logger.debug(sql);
		Connection connection = borrowConnection();
		try {
			Statement statement = connection.createStatement();
			try {
				ResultSet resultSet = statement.executeQuery(sql);
				ResultSetMetaData metaData = resultSet.getMetaData();
				Vector rows = new Vector();
				while (resultSet.next()) {
					HashMap row = new HashMap();
					// JDBC columns are numbered from 1.
					for (int x = 1; x <= metaData.getColumnCount(); x++) {
						Object value;
						int type = metaData.getColumnType(x);
						// Dates are read in GMT, matching how setParameters writes them.
						if (type == Types.TIMESTAMP || type == Types.DATE || type == Types.TIME) {
							value = resultSet.getTimestamp(x, getGMTCalendar());
						} else {
							value = resultSet.getObject(x);
						}
						// Keys are lower cased labels, so an alias is the key; if two columns have
						// the same label, the last one is kept.
						row.put(metaData.getColumnLabel(x).toLowerCase(), value);
					}
					rows.add(row);
				}
				return rows;
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			throw new DBException("Could not run the query: " + sql, e);
		} finally {
			// The connection goes back to the pool on failure too, so no connection is lost.
			returnConnection(connection);
		}
	}

	/**
	 * Runs a select statement and returns the rows as models.
	 * @param sql the statement
	 * @param prototype an object of the class of the models returned
	 * @return a Vector of objects of the prototype's class
	 * @throws DBException if the query fails
	 */
	public Vector executeQuery(String sql, IModel prototype) throws DBException {
		Vector rows = executeQuery(sql);
		Vector models = new Vector();
		for (int x = 0; x < rows.size(); x++) {
			Model model;
			try {
				// Model classes need a no-argument constructor, and the prototype itself is never
				// filled in.
				model = (Model) prototype.getClass().getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new DBException("Could not create an object of the class: " + prototype.getClass().getName(), e);
			}
			model.populateFromHashMap((HashMap) rows.elementAt(x), false);
			models.add(model);
		}
		return models;
	}

	/**
	 * Runs a select statement and returns at most maxRows rows from the given offset as models.
	 * @param sql the statement
	 * @param prototype an object of the class of the models returned
	 * @param maxRows the maximum number of rows
	 * @param offset the number of rows skipped
	 * @return a Vector of objects of the prototype's class
	 * @throws DBException if the query fails
	 */
	public Vector executeQuery(String sql, IModel prototype, int maxRows, int offset) throws DBException {
		// The offset comes before the row count: maxRows 20 and offset 40 give LIMIT 40, 20, which
		// is rows 41 to 60.
		return executeQuery(sql + " LIMIT " + offset + ", " + maxRows, prototype);
	}

	/**
	 * Returns the rows matching the properties set in the query object.
	 * @param query the query object
	 * @return a Vector of objects of the query object's class
	 * @throws DBException if the query fails
	 */
	public Vector executeQuery(IModel query) throws DBException {
		return executeQuery(((Model) query).getSelectSQL(), query);
	}

	/**
	 * Returns at most maxRows rows matching the properties set in the query object, from the given offset.
	 * @param query the query object
	 * @param maxRows the maximum number of rows
	 * @param offset the number of rows skipped
	 * @return a Vector of objects of the query object's class
	 * @throws DBException if the query fails
	 */
	public Vector executeQuery(IModel query, int maxRows, int offset) throws DBException {
		return executeQuery(((Model) query).getSelectSQL(), query, maxRows, offset);
	}

	/**
	 * Counts the rows matching the properties set in the query object.
	 * @param query the query object
	 * @return the number of rows
	 * @throws DBException if the query fails
	 */
	public int executeSelectCount(IModel query) throws DBException {
		Vector rows = executeQuery("SELECT COUNT(*) AS row_count FROM " + query.getTableName() + " " + ((Model) query).getWhereClause(false));
		// COUNT(*) always returns one row, and row_count is its lower cased key.
		return ((Number) ((HashMap) rows.elementAt(0)).get("row_count")).intValue();
	}

	/**
	 * Loads the first row matching the properties set in the query object into the object.
	 * @param query the query object
	 * @throws DBException if the query fails or no row matches
	 */
	public void executeSelect(IModel query) throws DBException {
		Model model = (Model) query;
		Vector rows = executeQuery(model.getSelectSQL());
		// If several rows match, only the first is loaded.
		if (rows.size() == 0) {
			throw new DBException("No row found for: " + model.getDebugInfo());
		}
		model.populateFromHashMap((HashMap) rows.elementAt(0), false);
	}

	/**
	 * Inserts an object with its non-null properties and the ones set to null,
	 * and sets its primary key to the generated key.
	 * @param model the object
	 * @throws DBException if the insert fails
	 */
	public void executeInsert(IModel model) throws DBException {
		Model insertModel = (Model) model;
		String[] properties = insertModel.getProperties();
		Vector insertProperties = new Vector();
		StringBuffer columns = new StringBuffer();
		StringBuffer values = new StringBuffer();
		for (int x = 0; x < properties.length; x++) {
			// A property is written if it has a value or was set, even to null; properties that
			// are unset and null are left out, so their columns take their defaults.
			if (insertModel.getPropertyValue(properties[x]) != null || insertModel.isModified(properties[x])) {
				if (insertProperties.size() > 0) {
					columns.append(", ");
					values.append(", ");
				}
				insertProperties.add(properties[x]);
				columns.append(Model.getColumnName(properties[x]));
				values.append("?");
			}
		}
		String sql = "INSERT INTO " + model.getTableName() + " (" + columns + ") VALUES (" + values + ")";
		logger.debug(sql);
		Connection connection = borrowConnection();
		try {
			// The generated keys are asked for so an auto-increment key can be set back on the
			// object.
			PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			try {
				setParameters(statement, insertModel, insertProperties);
				statement.executeUpdate();
				ResultSet generatedKeys = statement.getGeneratedKeys();
				// If no key was generated, the primary key keeps the value it had.
				if (generatedKeys.next()) {
					insertModel.setPropertyValue(insertModel.getPrimaryKeyProperty(), generatedKeys.getObject(1));
				}
				// After this, an update writes only the properties set after the insert.
				insertModel.clearModified();
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			throw new DBException("Could not insert: " + insertModel.getDebugInfo(), e);
		} finally {
			returnConnection(connection);
		}
	}

	/**
	 * Writes the properties set since the object was loaded to its row, nulls included.
	 * @param model the object, with its primary key set
	 * @throws DBException if the update fails
	 */
	public void executeUpdate(IModel model) throws DBException {
		Model updateModel = (Model) model;
		String primaryKey = updateModel.getPrimaryKeyProperty();
		if (updateModel.getPropertyValue(primaryKey) == null) {
			throw new DBException("Cannot update without a primary key: " + updateModel.getDebugInfo());
		}
		String[] properties = updateModel.getProperties();
		Vector updateProperties = new Vector();
		StringBuffer sql = new StringBuffer("UPDATE " + model.getTableName() + " SET ");
		for (int x = 0; x < properties.length; x++) {
			// The primary key is never in SET; it only picks the row.
			if (updateModel.isModified(properties[x]) && !properties[x].equals(primaryKey)) {
				if (updateProperties.size() > 0) {
					sql.append(", ");
				}
				updateProperties.add(properties[x]);
				sql.append(Model.getColumnName(properties[x]) + " = ?");
			}
		}
		// If nothing was set since loading, no statement is run and no connection is borrowed.
		if (updateProperties.size() == 0) {
			return;
		}
		sql.append(" " + updateModel.getWhereClause(true));
		logger.debug(sql);
		Connection connection = borrowConnection();
		try {
			PreparedStatement statement = connection.prepareStatement(sql.toString());
			try {
				setParameters(statement, updateModel, updateProperties);
				statement.executeUpdate();
				// The set properties are cleared only on success, so after a failure they are
				// written again by the next update.
				updateModel.clearModified();
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			throw new DBException("Could not update: " + updateModel.getDebugInfo(), e);
		} finally {
			returnConnection(connection);
		}
	}

	/**
	 * Sets the parameters of a statement to the values of the given properties, dates in GMT.
	 * @param statement the statement
	 * @param model the object
	 * @param properties the properties, in parameter order
	 * @throws SQLException if a parameter cannot be set
	 */
	private void setParameters(PreparedStatement statement, Model model, Vector properties) throws SQLException {
		for (int x = 0; x < properties.size(); x++) {
			Object value = model.getPropertyValue((String) properties.elementAt(x));
			if (value == null) {
				// Parameters are numbered from 1.
				statement.setNull(x + 1, Types.NULL);
			} else if (value instanceof Calendar) {
				// Written in GMT: 10:00 in a UTC+2 calendar is stored as 08:00.
				statement.setTimestamp(x + 1, new Timestamp(((Calendar) value).getTimeInMillis()), getGMTCalendar());
			} else {
				statement.setObject(x + 1, value);
			}
		}
	}

	/**
	 * Deletes the row of an object.
	 * @param model the object, with its primary key set
	 * @throws DBException if the delete fails
	 */
	public void executeDelete(IModel model) throws DBException {
		Model deleteModel = (Model) model;
		// Refused without a primary key, unlike executeDeleteMultiple, which deletes every row the
		// set properties match.
		if (deleteModel.getPropertyValue(deleteModel.getPrimaryKeyProperty()) == null) {
			throw new DBException("Cannot delete without a primary key: " + deleteModel.getDebugInfo());
		}
		executeStatement("DELETE FROM " + model.getTableName() + " " + deleteModel.getWhereClause(true));
	}

	/**
	 * Deletes the rows matching the properties set in the query object.
	 * @param query the query object
	 * @throws DBException if the delete fails
	 */
	public void executeDeleteMultiple(IModel query) throws DBException {
		executeStatement("DELETE FROM " + query.getTableName() + " " + ((Model) query).getWhereClause(false));
	}

	/**
	 * Runs a statement that returns no rows.
	 * @param sql the statement
	 * @throws DBException if the statement fails
	 */
	public void executeStatement(String sql) throws DBException {
		logger.debug(sql);
		Connection connection = borrowConnection();
		try {
			Statement statement = connection.createStatement();
			try {
				statement.execute(sql);
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			throw new DBException("Could not run the statement: " + sql, e);
		} finally {
			returnConnection(connection);
		}
	}
}
