package com.peltetix.server.connectors.evolution.dataserver;

import com.peltetix.server.connectors.StoredItemManager;
import com.peltetix.server.connectors.StoredItemType;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

/**
 * This class represents the Evolution task folder.  This class is responsible
 * getting tasks from the local repository, as well as creating, modifying or
 * deleting tasks in the task folder.  This class will need to correctly 
 * notify the Connector of a change in the folder (local only) in the 
 * Connector.itemUpdated, Connector.itemCreated or Connector.itemDeleted
 * methods.
 * 
 **/
public class EvolutionDataServerTaskFolder extends EvolutionDataServerCalendarFolder {
	
    /**
     * Construct a new Evolution task folder from the specified information
     * 
     * @param orb The Orb associated with this connector
     * @param poa The POA for the POA tree
     * @param inDisplayName The display name for the folder
     * @param inEntityGuid The entity guid for the folder
     * @param inFolderId The folder id from the source (local) data repository
     * @param inPersonal Indicates whether this folder is a personal (private) folder
     * @param inStoredItemManager The StoredItemManager used to access the local data repository
     */
    public EvolutionDataServerTaskFolder( ORB orb, POA poa, String inDisplayName, String inEntityGuid, 
	    String inFolderId, boolean inPersonal, StoredItemManager inStoredItemManager ) {
	
	// Construct the super class, setting the item type to tasks.
	super( orb, poa, inDisplayName, inEntityGuid, inFolderId, inPersonal, StoredItemType.tasks, inStoredItemManager );
	
    }
    
}
