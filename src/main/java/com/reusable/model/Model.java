package com.reusable.model;

import com.reusable.dbconn.DBException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TimeZone;

/**
 * Base class of the objects stored as rows of a database table.
 * <p>
 * Each property of a model is a getter/setter pair (getXCUserID/setXCUserID) whose
 * value is stored in the column named after it in lower case, with an underscore
 * between the words (xc_user_id). The primary key is the column &lt;table&gt;_id.
 * The setters call {@link #setModified(String)}: a query matches the properties
 * that were set, and an update writes only the properties set since the object
 * was loaded, nulls included.
 * </p>
 * Dates are stored in GMT.
 */
public abstract class Model implements IModel {

	/** The format of the dates in SQL, in GMT */
	private static final String SQL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** The table the objects are stored in */
	private String tableName;

	/** The names of the properties stored in the table's columns */
	private String[] properties;

	/** The properties set since the object was built or loaded */
	private HashSet modifiedProperties = new HashSet();

	/** The ORDER BY clause of the select SQL, or an empty string */
	private String orderByClause = "";

	/**
	 * Creates a model stored in the given table.
	 * @param tableName the table the objects are stored in
	 * @param properties the names of the properties stored in the table's columns
	 */
	protected Model(String tableName, String[] properties) {
		this.tableName = tableName;
		this.properties = properties;
	}

	/**
	 * Returns the name of the table the object is stored in.
	 * @return the table name
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * Returns the names of the properties stored in the table's columns.
	 * @return the property names
	 */
	public String[] getProperties() {
		// The array itself is returned, so changes to it change the model.
		return properties;
	}

	/**
	 * Returns the column a property is stored in: XCUserID is stored in xc_user_id.
	 * @param property the property name
	 * @return the column name
	 */
	public static String getColumnName(String property) {
		StringBuffer column = new StringBuffer();
		for (int x = 0; x < property.length(); x++) {
			char currChar = property.charAt(x);
			// An underscore goes before a capital that follows a non-capital or is followed by a
			// lower case letter. In XCUserID, U (next is s) and I (after r) get one, and C and D
			// do not, giving xc_user_id.
			if (x > 0 && Character.isUpperCase(currChar)) {
				char previousChar = property.charAt(x - 1);
				boolean nextIsLower = x + 1 < property.length() && Character.isLowerCase(property.charAt(x + 1));
				if (!Character.isUpperCase(previousChar) || nextIsLower) {
					column.append('_');
				}
			}
			column.append(Character.toLowerCase(currChar));
		}
		return column.toString();
	}

	/**
	 * Returns the property stored in the primary key column, &lt;table&gt;_id.
	 * @return the property name
	 */
	public String getPrimaryKeyProperty() {
		for (int x = 0; x < properties.length; x++) {
			// tableName is compared as given, while column names are all lower case, so a table
			// name with capitals never matches.
			if (getColumnName(properties[x]).equals(tableName + "_id")) {
				return properties[x];
			}
		}
		// Unchecked; getWhereClause(true) passes it on for a model without such a property.
		throw new IllegalStateException("The model " + getClass().getName() + " has no property for the column " + tableName + "_id");
	}

	/**
	 * Returns the value of a property, through its getter.
	 * @param property the property name
	 * @return the value
	 */
	public Object getPropertyValue(String property) {
		try {
			return getGetter(property).invoke(this, new Object[0]);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Could not read the property " + property + " of " + getClass().getName() + ": " + e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException("Could not read the property " + property + " of " + getClass().getName() + ": " + e.getTargetException());
		}
	}

	/**
	 * Sets a property through its setter, converting the value to the property's type.
	 * @param property the property name
	 * @param value the value, as read from the database
	 */
	public void setPropertyValue(String property, Object value) {
		// The setter must take exactly the getter's return type. Only GregorianCalendar, Long,
		// Double and String are converted; primitives such as long match none of these names and
		// get the value as read.
		Class propertyClass = getGetter(property).getReturnType();
		try {
			Method setter = getClass().getMethod("set" + property, new Class[] { propertyClass });
			setter.invoke(this, new Object[] { mapDataObjectToJavaObject(value, propertyClass.getName()) });
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException("The model " + getClass().getName() + " has no setter for the property " + property);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Could not set the property " + property + " of " + getClass().getName() + ": " + e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException("Could not set the property " + property + " of " + getClass().getName() + ": " + e.getTargetException());
		}
	}

	/**
	 * Returns the getter of a property.
	 * @param property the property name
	 * @return the getter
	 */
	private Method getGetter(String property) {
		try {
			return getClass().getMethod("get" + property, new Class[0]);
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException("The model " + getClass().getName() + " has no getter for the property " + property);
		}
	}

	/**
	 * Marks a property as set. Every setter of a model calls this.
	 * @param property the property name
	 */
	protected void setModified(String property) {
		// The name must match the entry in the properties array exactly, case included, or queries
		// and updates will not see it.
		modifiedProperties.add(property);
	}

	/**
	 * Tells whether a property was set since the object was built or loaded.
	 * @param property the property name
	 * @return true if the property was set
	 */
	public boolean isModified(String property) {
		return modifiedProperties.contains(property);
	}

	/**
	 * Forgets which properties were set: the object now matches its row.
	 */
	public void clearModified() {
		modifiedProperties.clear();
	}

	/**
	 * Sets the properties from a row read from the database, keyed by lower case column name.
	 * Columns of the row that are not properties are ignored.
	 * @param row the row
	 * @param setModified true to mark the properties as set, false if the object now matches its row
	 */
	public void populateFromHashMap(Map row, boolean setModified) {
		for (int x = 0; x < properties.length; x++) {
			String column = getColumnName(properties[x]);
			// containsKey rather than a null check: a column holding NULL sets the property to
			// null, and an absent column leaves it alone.
			if (row.containsKey(column)) {
				setPropertyValue(properties[x], row.get(column));
			}
		}
		// Runs after the setters and discards their marks, along with any made before the call.
		if (!setModified) {
			clearModified();
		}
	}

	/**
	 * Sets the properties from a row read from the database: the object now matches its row.
	 * @param row the row, keyed by lower case column name
	 */
	public void populateFromHashMap(HashMap row) {
		populateFromHashMap(row, false);
	}

	/**
	 * Returns the SQL that selects the rows matching the properties that were set.
	 * @return the select statement
	 * @throws DBException if the statement cannot be built
	 */
	public String getSelectSQL() throws DBException {
		// Empty clauses leave only spaces, so with no property set this selects the whole table.
		return "SELECT * FROM " + tableName + " " + getWhereClause(false) + " " + getOrderByClause();
	}

	/**
	 * Returns the WHERE clause matching the properties that were set, or the primary key.
	 * The columns are qualified with the table name; a null value is matched with IS NULL.
	 * @param primaryKeyOnly true to match the primary key only
	 * @return "WHERE ..." or an empty string if no property was set
	 */
	public String getWhereClause(boolean primaryKeyOnly) {
		StringBuffer whereClause = new StringBuffer();
		String primaryKey = primaryKeyOnly ? getPrimaryKeyProperty() : null;
		for (int x = 0; x < properties.length; x++) {
			// With primaryKeyOnly the modified marks are ignored; otherwise only set properties
			// are matched, nulls included.
			if (primaryKeyOnly ? properties[x].equals(primaryKey) : isModified(properties[x])) {
				whereClause.append(whereClause.length() == 0 ? "WHERE " : " AND ");
				whereClause.append(tableName + "." + getColumnName(properties[x]));
				Object value = getPropertyValue(properties[x]);
				// = NULL matches no row in SQL, so a null value needs IS NULL.
				if (value == null) {
					whereClause.append(" IS NULL");
				} else {
					whereClause.append(" = " + getSqlValue(value));
				}
			}
		}
		return whereClause.toString();
	}

	/**
	 * Returns a value written as an SQL literal: a number, or a quoted string or GMT date.
	 * @param value the value
	 * @return the literal
	 */
	private static String getSqlValue(Object value) {
		if (value instanceof Number) {
			return value.toString();
		} else if (value instanceof Calendar) {
			return "'" + getSqlDateFormat().format(((Calendar) value).getTime()) + "'";
		} else {
			return "'" + fixStringForSql(value.toString()) + "'";
		}
	}

	/**
	 * Returns a formatter for dates in SQL, in GMT.
	 * @return the formatter
	 */
	private static SimpleDateFormat getSqlDateFormat() {
		// SimpleDateFormat keeps mutable state, so a new formatter per call avoids sharing one
		// between threads.
		SimpleDateFormat dateFormat = new SimpleDateFormat(SQL_DATE_FORMAT);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return dateFormat;
	}

	/**
	 * Returns the ORDER BY clause of the select SQL.
	 * @return the clause, or an empty string
	 */
	public String getOrderByClause() {
		return orderByClause;
	}

	/**
	 * Sets the ORDER BY clause of the select SQL.
	 * @param orderByClause the full clause, such as "ORDER BY access_level DESC"
	 */
	public void setOrderByClause(String orderByClause) {
		// The clause goes into the SQL as given, without escaping.
		this.orderByClause = orderByClause;
	}

	/**
	 * Converts a value read from the database to a Java class. Raw bytes become a String;
	 * a date, or a String in GMT, becomes a GregorianCalendar; a number becomes a Long or Double.
	 * @param value the value read from the database
	 * @param javaClass the name of the class wanted, or null to convert raw bytes only
	 * @return the converted value
	 */
	public static Object mapDataObjectToJavaObject(Object value, String javaClass) {
		if (value instanceof byte[]) {
			// Decoded before the null checks, so the conversions below see the String.
			value = new String((byte[]) value, StandardCharsets.UTF_8);
		}
		if (value == null || javaClass == null) {
			return value;
		}
		if (javaClass.equals(GregorianCalendar.class.getName())) {
			if (value instanceof String) {
				try {
					// The string must be in yyyy-MM-dd HH:mm:ss and is read as GMT; anything else
					// throws.
					value = getSqlDateFormat().parse((String) value);
				} catch (ParseException e) {
					throw new IllegalArgumentException("Could not read the date: " + value);
				}
			}
			if (value instanceof Date) {
				// The calendar is in the default time zone but holds the same instant. A value
				// that is neither a String nor a Date is returned unchanged below.
				GregorianCalendar calendar = new GregorianCalendar();
				calendar.setTime((Date) value);
				return calendar;
			}
		} else if (javaClass.equals(Long.class.getName())) {
			if (value instanceof Number) {
				return new Long(((Number) value).longValue());
			} else if (value instanceof String) {
				// Trimmed so padded numbers parse; any other text throws NumberFormatException.
				return Long.valueOf(((String) value).trim());
			}
		} else if (javaClass.equals(Double.class.getName())) {
			if (value instanceof Number) {
				return new Double(((Number) value).doubleValue());
			} else if (value instanceof String) {
				return Double.valueOf(((String) value).trim());
			}
		} else if (javaClass.equals(String.class.getName())) {
			return value.toString();
		}
		return value;
	}

	/**
	 * Returns the table and the properties of the object, for debugging.
	 * @return the table name and each property with its value; a * marks the properties set
	 */
	public String getDebugInfo() {
		StringBuffer debugInfo = new StringBuffer(getClass().getName() + " (" + tableName + "):");
		for (int x = 0; x < properties.length; x++) {
			// Calls every getter, so a missing getter throws IllegalStateException here too.
			debugInfo.append(" " + properties[x] + (isModified(properties[x]) ? "*" : "") + "=" + getPropertyValue(properties[x]));
		}
		return debugInfo.toString();
	}

	/**
	 * Escapes a string for an SQL string literal in quotes: doubles quotes and backslashes.
	 * @param value the string
	 * @return the escaped string
	 */
	public static String fixStringForSql(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer fixedValue = new StringBuffer();
		for (int x = 0; x < value.length(); x++) {
			char currChar = value.charAt(x);
			// Doubling escapes the character: it's becomes it''s and a\b becomes a\\b, for
			// databases that treat backslash as an escape.
			if (currChar == '\'' || currChar == '\\') {
				fixedValue.append(currChar);
			}
			fixedValue.append(currChar);
		}
		return fixedValue.toString();
	}
}
