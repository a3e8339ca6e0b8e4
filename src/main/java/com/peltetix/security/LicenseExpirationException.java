package com.peltetix.security;

import com.peltetix.XCException;

/**
 * <p>
 * An exception thrown when a license has expired or timed out, or its time out cannot be checked.
 * It is deliberately not a {@link LicenseException}: callers catch the two separately.
 * </p>
 *
 */
public class LicenseExpirationException extends XCException {

	/**
	 * Creates a new LicenseExpirationException with the specified error message.
	 * @param message The error message.
	 * @param license The license that has expired (only named for the caller; it is not kept).
	 */
	public LicenseExpirationException(String message, License license)
	{
		// Only the message is passed on and the license is dropped, so a handler cannot get the
		// license back from this exception.
		super(message);
	}

}
