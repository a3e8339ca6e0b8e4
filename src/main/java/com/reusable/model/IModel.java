package com.reusable.model;

/**
 * An object stored as one row of a database table.
 */
public interface IModel {

	/**
	 * Returns the name of the table the object is stored in.
	 * @return the table name
	 */
	public String getTableName();
}
