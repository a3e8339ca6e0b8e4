package com.peltetix.server.formats.encoders;

import com.peltetix.XCException;

/**
 * Thrown when a string cannot be encoded.
 */
public class EncodingException extends XCException {
	
	/**
	 * Constructor wrapping the given exception.
	 *
	 * @param exception
	 */
	public EncodingException(Throwable exception) {
		super(exception);
	}
	
	/**
	 * Constructor with a message and the causing exception.
	 *
	 * @param message
	 * @param exception
	 */
	public EncodingException(String message, Throwable exception) {
		super(message, exception);
	}

	/**
	 * Constructor that just creates the exception class
	 * 
	 * @param message
	 */
	public EncodingException(String message) {
		// None of the encoders in this package throw it. The interface declares it so that an
		// implementation may.
		super(message);
	}
	
}
