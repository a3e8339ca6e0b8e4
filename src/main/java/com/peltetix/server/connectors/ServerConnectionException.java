package com.peltetix.server.connectors;

/**
 * This exception may be thrown when a connector cannot connect
 * to a specified server.
 *
 */
public class ServerConnectionException extends ConnectorException
{
	/**
	 * Keeps the nested throwable so the cause of a failed connection is not lost.
	 */
	public ServerConnectionException(Throwable nestedThrowable)
	{
		super(nestedThrowable);
	}

	public ServerConnectionException(String message, Throwable nestedThrowable)
	{
		super(message, nestedThrowable);
	}

	public ServerConnectionException(String message)
	{
		super(message);
	}
}
