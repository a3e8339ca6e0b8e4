package com.peltetix.server.connectors;

/**
 * This exception may be thrown by a connector if it encounters an invalid 
 * configuration.
 *
 */
public class InvalidConfigurationException extends ConnectorException
{
	/**
	 * Thrown by ConnectorConfiguration.initialize when a client instance guid cannot be generated.
	 */
	public InvalidConfigurationException(Throwable nestedThrowable)
	{
		super(nestedThrowable);
	}

	public InvalidConfigurationException(String message, Throwable nestedThrowable)
	{
		super(message, nestedThrowable);
	}

	public InvalidConfigurationException(String message)
	{
		super(message);
	}
}
