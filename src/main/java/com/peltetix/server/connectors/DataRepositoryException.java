package com.peltetix.server.connectors;

/**
 * This exception may be thrown by a data repository if it encounters an 
 * unrecoverable error.
 *
 */
public class DataRepositoryException extends ConnectorException
{
	/**
	 * Keeps the nested throwable so the original cause is not lost.
	 */
	public DataRepositoryException(Throwable nestedThrowable)
	{
		super(nestedThrowable);
	}

	public DataRepositoryException(String message, Throwable nestedThrowable)
	{
		super(message, nestedThrowable);
	}

	public DataRepositoryException(String message)
	{
		super(message);
	}
}
