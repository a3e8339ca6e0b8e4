package com.reusable.dbconn;

/**
 * Thrown when a database operation fails.
 */
public class DBException extends Exception {

	/**
	 * Creates the exception.
	 * @param message what failed
	 */
	public DBException(String message) {
		super(message);
	}

	/**
	 * Creates the exception with its cause.
	 * @param message what failed
	 * @param cause the exception that caused it
	 */
	public DBException(String message, Throwable cause) {
		// Keeping the cause lets the stack trace show the underlying failure, such as an
		// IOException.
		super(message, cause);
	}
}
