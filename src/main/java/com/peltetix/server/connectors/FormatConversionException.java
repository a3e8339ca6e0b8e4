package com.peltetix.server.connectors;

/**
 * This exception may be thrown by a format converter if it encounters an unrecoverable
 * error.
 *
 */
public class FormatConversionException extends ConnectorException
{	
	/**
	 * Thrown by either convert direction when an item cannot be represented.
	 */
	public FormatConversionException(Throwable nestedThrowable)
	{
		super(nestedThrowable);
	}

	public FormatConversionException(String message, Throwable nestedThrowable)
	{
		super(message, nestedThrowable);
	}

	public FormatConversionException(String message)
	{
		super(message);
	}
}
