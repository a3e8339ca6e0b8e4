package com.peltetix.server.connectors.filemaker;

import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.DataRepositoryException;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.StoredItemType;

import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

/**
 * This class represents a folder containing tasks.  The FileMaker database has no
 * task table, so the folder is empty (the repository handles contacts only).
 **/
public class FileMakerTaskFolder extends FileMakerFolder {

    /**
     * Construct a new folder for holding task items
     *
     * @param inDataRepository The data repository that holds this folder
     * @param inDisplayName The display name for the folder
     * @param inEntityGuid The entity guid for the folder
     * @param inPersonal A boolean value determining whether this folder is a personal folder
     */
    public FileMakerTaskFolder( FileMakerDataRepository inDataRepository,
            String inDisplayName, String inEntityGuid, boolean inPersonal ) {
        // Registers the folder as a tasks folder, so task synchronization is routed here even
        // though every item method below does nothing.
        super( inDataRepository, inDisplayName, inEntityGuid, StoredItemType.tasks, inPersonal );
    }

    // Stub implementation; there is no task table.
    protected void getChangedFolderItems( Map guidsForItems, ConnectorSession session, Vector createdGuids, Vector updatedGuids, Vector deletedGuids, Calendar newBaseline ) throws DataRepositoryException {
    }

    // Stub implementation; there is no task table.
    protected void deleteFolderItem( String itemString, ConnectorSession session ) throws DataRepositoryException {
    }

    // Stub implementation; there is no task table.
    protected RepositoryItem getFolderItem( String itemGuid, ConnectorSession session, RepositoryItem foundItem ) throws DataRepositoryException {
        // Returning null means every lookup of a task guid is a miss, whatever guid is asked for.
        return null;
    }

    // Stub implementation; there is no task table.
    protected void updateFolderItem( RepositoryItem item, ConnectorSession session ) throws DataRepositoryException {
    }

    // Stub implementation; there is no task table.
    protected void createFolderItem( RepositoryItem item, ConnectorSession session ) throws DataRepositoryException {
    }

}
