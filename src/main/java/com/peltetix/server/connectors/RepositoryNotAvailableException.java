package com.peltetix.server.connectors;

/**
 * 
 * This exception is thrown when the repository is not available to XCConnectSvr
 *
 */
public class RepositoryNotAvailableException extends DataRepositoryException
{
	/**
	 * A DataRepositoryException subtype, so existing catches of that type also receive it.
	 */
	public RepositoryNotAvailableException(Throwable nestedThrowable)
	{
		super(nestedThrowable);
	}

	public RepositoryNotAvailableException(String message, Throwable nestedThrowable)
	{
		super(message, nestedThrowable);
	}

	public RepositoryNotAvailableException(String message)
	{
		super(message);
	}
}
