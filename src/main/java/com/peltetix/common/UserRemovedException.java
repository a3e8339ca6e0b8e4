package com.peltetix.common;

import com.peltetix.XCException;

/**
 * This exception is thrown when an operation that has started to be executed
 * has its related user removed from the system. So this makes sure operations
 * stop if their related users are now gone.
 * 
 */

public class UserRemovedException extends XCException {
	public UserRemovedException(Throwable throwable) {
		super(throwable);
	}

	public UserRemovedException(String message, Throwable throwable) {
		super(message, throwable);
	}

	/**
	 * Thrown so that work already under way stops once its user no longer exists.
	 */
	public UserRemovedException(String message) {
		super(message);
	}
}
