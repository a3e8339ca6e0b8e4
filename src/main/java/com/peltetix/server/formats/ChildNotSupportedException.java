/*
 * Declared by VObject.addChild to report that an object does not accept child objects; the
 * constructors only pass their message and cause to XCException.
 */
package com.peltetix.server.formats;

import com.peltetix.XCException;

public class ChildNotSupportedException extends XCException {
	
	public ChildNotSupportedException(Throwable exception) {
		super(exception);
	}

	public ChildNotSupportedException(String message, Throwable exception) {
		super(message, exception);
	}

	public ChildNotSupportedException(String message) {
		super(message);
	}
}
