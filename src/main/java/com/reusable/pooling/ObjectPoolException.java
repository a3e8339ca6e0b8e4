package com.reusable.pooling;

/**
 * Thrown when a pool cannot create or hand out an object.
 */
public class ObjectPoolException extends Exception {

	/**
	 * Creates the exception.
	 * @param message the description of the problem
	 */
	public ObjectPoolException(String message) {
		super(message);
	}

	/**
	 * Creates the exception with the exception that caused it.
	 * @param message the description of the problem
	 * @param cause the exception that caused it
	 */
	public ObjectPoolException(String message, Throwable cause) {
		// The cause is kept, so getCause gives the factory's or the interrupt's original
		// exception.
		super(message, cause);
	}
}
