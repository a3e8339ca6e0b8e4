package com.peltetix.server;

import com.peltetix.XCException;

/**
 * This exception is thrown by XCServer to convey any exceptional
 * situations that arise.
 */
public class XCServerException extends XCException {

	/**
	 * Wraps a lower-level failure so callers deal with one exception type.
	 */
	public XCServerException(Throwable exception) {

		super(exception);

	}

	public XCServerException(String message, Throwable exception) {

		super(message, exception);

	}

	public XCServerException(String string) {

		super(string);

	}

}
