package com.peltetix.server.formats;

import com.peltetix.XCException;

/**
 * Thrown to indicate that a particular object
 * cannot be formatted by the current ObjectFormatter.
 */
public class UnsupportedObjectException extends XCException {
	

	/**
	 * All constructors delegate to XCException; pass the cause when wrapping a lower failure.
	 */
	public UnsupportedObjectException(Throwable exception) {
		super(exception);
	}

	public UnsupportedObjectException(String message, Throwable exception) {
		super(message, exception);
	}

	public UnsupportedObjectException(String message) {
		super(message);
	}

}
