package com.peltetix.security;

import com.peltetix.XCException;

/**
 * <p>
 * An exception thrown when a user tries to do something without being granted the proper permissions.
 * </p>
 *
 */
public class PermissionDeniedException extends XCException {

	
	/**
	 * Creates a new PermissionDeniedException, caused by the passed in Throwable.
	 * @param e The Throwable that caused this exception to be thrown.
	 */
	public PermissionDeniedException(Throwable e)
	{
		// All three constructors only delegate to XCException. This type adds no state, so callers
		// tell it apart only by its class.
		super(e);
	}
	
	/**
	 * Creates a new PermissionDeniedException with the specified error message, caused by the passed in Throwable.
	 * @param message The error message.
	 * @param e The Throwable that caused this exception to be thrown.
	 */
	public PermissionDeniedException(String message, Throwable e)
	{
		super(message,e);
	}

	/**
	 * Creates a new PermissionDeniedException with the specified error message.
	 * @param message The error message.
	 */
	public PermissionDeniedException(String message)
	{
		super(message);
	}
	
}
