package com.peltetix.security.encryption;

import com.peltetix.XCException;

/**
 * <p>
 * An exception thrown when encrypted data cannot be decrypted.
 * </p>
 *
 */
public class DecryptionFailedException extends XCException {

	/**
	 * Creates a new DecryptionFailedException with the specified error message.
	 * @param message The error message.
	 */
	public DecryptionFailedException(String message)
	{
		super(message);
	}

	/**
	 * Creates a new DecryptionFailedException with the specified error message, caused by the passed in Throwable.
	 * @param message The error message.
	 * @param e The Throwable that caused this exception to be thrown.
	 */
	public DecryptionFailedException(String message, Throwable e)
	{
		super(message,e);
	}

}
