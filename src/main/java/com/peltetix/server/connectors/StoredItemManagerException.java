/*
 * Exception for StoredItemManager operations, built from a cause, a message, or both, and handed
 * on to ConnectorException.
 */
package com.peltetix.server.connectors;

public class StoredItemManagerException
extends ConnectorException
{
	public StoredItemManagerException(Throwable exception)
	{
		super(exception);
	}

	public StoredItemManagerException(String message, Throwable exception)
	{
		super(message, exception);
	}

	public StoredItemManagerException(String message)
	{
		super(message);
	}
}
