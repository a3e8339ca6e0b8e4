package com.reusable.event;

/**
 * Thrown when an event fails while it is processed.
 */
public class EventException extends Exception {

	/**
	 * Creates the exception with the exception that caused it.
	 * @param message the description of the problem
	 * @param cause the exception that caused it
	 */
	public EventException(String message, Throwable cause) {
		// EventProcessor logs the failure with its stack trace, which includes this cause.
		super(message, cause);
	}
}
