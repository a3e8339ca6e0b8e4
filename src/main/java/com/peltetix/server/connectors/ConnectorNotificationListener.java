package com.peltetix.server.connectors;

/**
 * This interface may be implemented by a data repository if it can take advantage of connector events.  
 * For example, a repository can choose to batch up updates that it receives during the synchronization 
 * cycle and "play them back" when an endingSynchronizationCycle message is received.
 *
 */
public interface ConnectorNotificationListener
{
	/**
	 * This method is used to notify the repository that a repository cycle has just begun. This will be 
	 * received right after the repository folder hierarchy has been checked, the folder list has been 
	 * obtained, and folder update requests have been passed to the connector.
	 * 
	 * @param session             The connector synch session
	 * @throws ConnectorException A general connector exception
	 */
	public void startingSynchronizationCycle(ConnectorSession session) throws ConnectorException;

	/**
	 * This method is used to notify the repository that a synchronization cycle has nearly completed. 
	 * This will be received after all updates have been sent to the other repository.
	 * 
	 * @param session             The connector synch session
	 * @throws ConnectorException A general connector error
	 */
	public void endingSynchronizationCycle(ConnectorSession session) throws ConnectorException;
}
