package com.peltetix.security;

import com.peltetix.XCException;

/**
 * <p>
 * An exception thrown when a license is missing a requirement, cannot be read or is not genuine.
 * </p>
 *
 */
public class LicenseException extends XCException {

	/**
	 * Creates a new LicenseException with the specified error message.
	 * @param message The error message.
	 */
	public LicenseException(String message)
	{
		// Covers a license that is missing a requirement, unreadable or not genuine. Expiry is
		// reported by LicenseExpirationException, so handlers can tell the two apart.
		super(message);
	}

	/**
	 * Creates a new LicenseException with the specified error message, caused by the passed in Throwable.
	 * @param message The error message.
	 * @param e The Throwable that caused this exception to be thrown.
	 */
	public LicenseException(String message, Throwable e)
	{
		// Keeps the cause, so the underlying read or parse error stays in the stack trace.
		super(message,e);
	}

}
