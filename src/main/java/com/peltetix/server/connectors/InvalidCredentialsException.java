package com.peltetix.server.connectors;

/**
 * This exception is thrown when the server refuses the credentials
 * of the configured user.
 */
public class InvalidCredentialsException extends ConnectorException
{
	/**
	 * Lets callers tell a refused login from other connector failures.
	 */
	public InvalidCredentialsException(String message, Throwable nestedThrowable)
	{
		super(message, nestedThrowable);
	}

	public InvalidCredentialsException(String message)
	{
		super(message);
	}
}
