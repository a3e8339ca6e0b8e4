package com.peltetix.server.connectors;

import com.peltetix.XCException;

/**
 * Base class of the exceptions thrown by the connectors and their sessions.
 */
public class ConnectorException extends XCException
{
	/**
	 * Passes the nested throwable up unchanged, with no message of its own.
	 */
	public ConnectorException(Throwable nestedThrowable)
	{
		super(nestedThrowable);
	}

	public ConnectorException(String message, Throwable nestedThrowable)
	{
		super(message, nestedThrowable);
	}

	public ConnectorException(String message)
	{
		super(message);
	}
}
