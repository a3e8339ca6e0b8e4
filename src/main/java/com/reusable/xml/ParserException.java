package com.reusable.xml;

/**
 * Thrown when an xml document cannot be parsed.
 */
public class ParserException extends Exception {

	/**
	 * Creates the exception.
	 * @param message the description of the problem
	 */
	public ParserException(String message) {
		super(message);
	}

	/**
	 * Creates the exception with the exception that caused it.
	 * @param message the description of the problem
	 * @param cause the exception that caused it
	 */
	public ParserException(String message, Throwable cause) {
		// DomParser passes the underlying exception as cause, so its stack trace is kept.
		super(message, cause);
	}
}
