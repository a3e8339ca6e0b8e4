package com.peltetix.server.connectors.filemaker;

import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.DataRepositoryException;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.StoredItemType;

import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

/**
 * This class represents a folder containing calendars or events.
 * 
 *
 **/
public class FileMakerCalendarFolder extends FileMakerFolder {
    
    /**
     * Construct a new folder for holding calendar items
     *
     * @param inDataRepository The data repository that holds this folder
     * @param inDisplayName The display name for the folder
     * @param inEntityGuid The entity guid for the folder
     * @param inPersonal A boolean value determining whether this folder is a personal folder
     */
    public FileMakerCalendarFolder( FileMakerDataRepository inDataRepository, 
		    String inDisplayName, String inEntityGuid, boolean inPersonal ) {
	// This fixes the item type to calendar for the folder. The repository, display name, entity
	// guid and personal flag pass through unchanged to FileMakerFolder.
	super( inDataRepository, inDisplayName, inEntityGuid, StoredItemType.calendar, inPersonal );
    }

    // Stub implementation; the method must be implemented using the underlying datastore.
    protected void getChangedFolderItems( Map guidsForItems, ConnectorSession session, Vector createdGuids, Vector updatedGuids, Vector deletedGuids, Calendar newBaseline ) throws DataRepositoryException {
    }

    // Stub implementation; the method must be implemented using the underlying datastore.
    protected void deleteFolderItem( String itemString, ConnectorSession session ) throws DataRepositoryException {
    }

    // Stub implementation; the method must be implemented using the underlying datastore.
    protected RepositoryItem getFolderItem( String itemGuid, ConnectorSession session, RepositoryItem foundItem ) throws DataRepositoryException {
        return null;
    }

    // Stub implementation; the method must be implemented using the underlying datastore.
    protected void updateFolderItem( RepositoryItem item, ConnectorSession session ) throws DataRepositoryException {
    }

    // Stub implementation; the method must be implemented using the underlying datastore.
    protected void createFolderItem( RepositoryItem item, ConnectorSession session ) throws DataRepositoryException {
    }

}
