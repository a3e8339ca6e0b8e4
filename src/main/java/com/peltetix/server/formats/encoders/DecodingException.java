package com.peltetix.server.formats.encoders;

import com.peltetix.XCException;

/**
 * Thrown when a string cannot be decoded.
 */
public class DecodingException extends XCException {
	
	/**
	 * Constructor wrapping the given exception.
	 *
	 * @param exception
	 */
	public DecodingException(Throwable exception) {
		super(exception);
	}
	
	/**
	 * Constructor with a message and the causing exception.
	 *
	 * @param message
	 * @param exception
	 */
	public DecodingException(String message, Throwable exception) {
		super(message, exception);
	}

	/**
	 * Constructor that just creates the exception class
	 * 
	 * @param message
	 */
	public DecodingException(String message) {
		// Used for malformed input with no underlying exception, such as a character reference
		// missing its semicolon or number.
		super(message);
	}
	
}
