/*
 * Declares what the connector code needs from one folder of items: its guid, display name and
 * attribute maps, reading, updating and deleting single items by entity guid within a connector
 * session, finding which guids changed since a given time, and hooks run after a successful
 * transfer and at the end of synchronization.
 */
package com.peltetix.server.connectors.evolution;

import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.DataRepositoryException;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.TransferredItemResult;

import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

public interface ItemFolder 
{	
	public String getEntityGuid(); 

	public String getDisplayName();

	public void setDisplayName(String inName); 

	public Map getExtendedAttributes();

	public void synchronizationFinished(EvolutionConfiguration inConfiguration)
	throws DataRepositoryException;

	public String getLocalGuid(String inEntityGuid);

	public void updateItem(RepositoryItem inItem, ConnectorSession inSession)
	throws DataRepositoryException;
	
	public void deleteItem(String inEntityGuid, ConnectorSession inSession)
	throws DataRepositoryException;
	
	public RepositoryItem getItem(String inEntityGuid, ConnectorSession inSession)
	throws DataRepositoryException;

	// Transaction manager wants to let the folder know a particular transfer was
	// successful.
	public void handleSuccessfulTransferResult(TransferredItemResult inResult, ConnectorSession inSession)
	throws DataRepositoryException;
	
	/**
	 * Returns nothing; results are added to the two Vectors the caller passes in.
	 */
	public void getChangedGuids(Calendar inDateTimeWhenLastConnected, ConnectorSession inSession, 
		Vector updatedContactGuids, Vector removedContactGuids)
	throws DataRepositoryException;

	public boolean isType(int inType);

	public Map getAttributeMap();

	}
