package com.peltetix.server.connectors;

import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

/**
 * An instance of a DataRepository is created by the Connector method getDataRepositoryInstance.
 * The method then initialize reads the connector configuration from the connector.properties
 * file and any configuration from the datarepository.xml (note that the implementing data 
 * repository must ensure that the datarepository.xml file exists in the correct directory).
 * 
 */
public interface DataRepository extends ConnectorNotificationListener
{
	/**
	 * This method can be used to obtain the current connector configuration based on the information stored 
	 * in the data repository.  This is useful because it is possible that the connector configuration has been updated 
	 * by an external data repository (or by XCConnect).  Thus, XCConnectSvr does not hold a copy of a cached connector 
	 * configuration. Rather, if it needs to access the connector configuration, then it calls this method on the data 
	 * repository.
	 * 
	 * @return ConnectorConfiguration The various configuration settings for the connector
	 */
	public ConnectorConfiguration getConnectorConfiguration() throws DataRepositoryException;


	/**
	 * FolderGuidList.populate takes this manager and asks it for one StoredItem per stored node,
	 * passing the owning list to getInstance.
	 */
	public StoredItemManager getStoredItemManager() throws DataRepositoryException,StoredItemManagerException;

	/**
	 * This method updates the connector configuration
	 */
	public void updateConnectorConfiguration(ConnectorConfiguration connectorConfiguration) throws DataRepositoryException;

	/**
	 * This method returns the requested data item.  If the item parameter is not null, then this will be onto which
	 * this routine will copy the requested information.  Otherwise, the connector should return a new, populated 
	 * RepositoryItem.
	 * 
	 * @param itemGuid The guid of the item to obtain
	 * @param folderGuidList The interface used to get the correct folder
	 * @param session The current connector session
	 * @param item An optional copy of a RepositoryItem into which to place the value
	 * @return RepositoryItem A newly created item that represents the data from the data repository
	 * @throws DataRepositoryException A general data repository error
	 */
	public RepositoryItem getItem(String itemGuid, FolderKey folderGuidList, ConnectorSession session, RepositoryItem item) throws DataRepositoryException;
	
	/**
	 * This method is called when a new item is added to a data repository.  The routine should add the item
	 * to the data repository and update the associated StoredItem.  If the repository does not support a guid,
	 * then it should use the XClientUniqueIdAttribute to keep track of a unique id.
	 * 
	 * @param item		A RepositoryItem object containing the information from the item to add
	 * @param folderGuidList The interface used to get the correct folder
	 * @param session Current connector session
	 * @throws DataRepositoryException A general data repository error
	 */
	public void createItem(RepositoryItem item, FolderKey folderGuidList, ConnectorSession session) throws DataRepositoryException;
	
	/**
	 * This method is called when an existing item is changed in a data repository.
	 * 
	 * @param item		A RepositoryItem object containing the information from the item to change
	 * @param folderGuidList The interface used to get the correct folder
	 * @param session Current connector session
	 * @throws DataRepositoryException A general data repository error
	 */
	public void updateItem(RepositoryItem item, FolderKey folderGuidList, ConnectorSession session) throws DataRepositoryException;
	
	/**
	 * This method is called when an existing item is deleted from a data repository. If the connector returns this item in the
	 * getChangedItems method, then it should return the Guid of the item to delete in the deletedItemList vector.  If this 
	 * method is invoked for an item that does not exist, it should be considered a success.
	 * 
	 * @param itemGuid	The guid of the item to delete
	 * @param folderGuidList The interface used to get the correct folder
	 * @param session Current connector session
	 * @throws DataRepositoryException A general data repository error
	 */
	public void deleteItem(String itemGuid, FolderKey folderGuidList, ConnectorSession session) throws DataRepositoryException;
	
	/**
	 * This method is called to get the current list of items in a folder. XCConnectSvr will pass in a list of StoredItems for 
	 * the specified folder from the last time the folder was synched.  The implementation of this method should then compare
	 * the list that is passed into the method to the list of items that are currently in the folder.
	 * 
	 * <ul>
	 * <li>If an item exists in the list passed into this method but not in the folder then it should
	 * be added to the repository using the createItem method on this object.</li>
	 * <li>If an item exists in both the folder and the list then any changes to the folder item should be
	 * passed to XCConnectSvr by updating the corresponding StoredItem in the list and adding it to the changedItemList.  Note
	 * that this method may also use the "modDate" from the StoredItem to determine if the item has changed.</li>
	 * <li>If an item exists in the list in the folder but not in the folder it should be added to the deletedItemList
	 * vector so that its corresponding entry in the server can be removed.</li>
	 * <li>If an item exists in the folder but not in the list then a record in the server for the corresponding 
	 * item should be removed.</li>
	 * </ul>
	 * 
	 * @param folderGuidList A guid list pointer associated with this folder
	 * @param session The connector session information
	 * @param newItemList The list of StoredItems corresponding to items in the folder that represent items that were added
	 * to the folder since the last synch.
	 * @param changedItemList The list of StoredItems that were changed.  If it also changed the corresponding 
	 * item in the folder then the implementation of this routine should update the StoredItem value itself 
	 * and then add it to this list.
	 * @param deletedItemList A list of string representing the guids of items that were deleted from the 
	 * folder list but not in the server.  XCConnectSvr will take care of removing the corresponding items 
	 * from the server repository so implementations of this routine should not worry about removing 
	 * corresponding items from the server.
	 */
	public void getChangedItems(FolderKey folderGuidList, Map localServerMap, ConnectorSession session, Vector newItemList, Vector changedItemList, Vector deletedItemList, Calendar lastSynchDate) throws DataRepositoryException;
	
	/**
	 * The folder is identified by the key's entity guid and item type; the entity username is
	 * passed on its own as well as inside serverEntity.
	 */
	public boolean folderExists(FolderKey folderGuidList, String entityUsername, ServerEntity serverEntity, ConnectorSession session) throws DataRepositoryException;
	
	/**
	 * Besides DataRepositoryException, this may throw PersonalFolderNotFoundException, whose
	 * getFolderType reports which StoredItemType's personal folder is missing.
	 */
	public void createFolder(FolderKey folderGuidList, String entityUsername, ServerEntity serverEntity, ConnectorSession session) throws DataRepositoryException, PersonalFolderNotFoundException;

	/**
	 * The element type of folderList is not fixed by the signature, so implementations must accept
	 * what callers put in it.
	 */
	public void deleteExtraServerFolders(Vector folderList, ConnectorSession session) throws DataRepositoryException;
	
	/**
	 * Reports per StoredItemType whether this repository stores that kind of item.
	 */
	public boolean canHandleType(StoredItemType itemType);
	
	/**
	 * This method is used by XCConnectSvr to determine if a data repository is available and ready to 
	 * change.  The method should return either a true or a false.  If the routine returns false, then XCConnectSvr
	 * will stop the data repository thread until it returns true at which point it assumes that a settings 
	 * change was made on the data repository and it reloads the data repository configuration and reinitializes
	 * the data repository.
	 */
	public boolean isAvailable(StringBuffer errorBuffer) throws DataRepositoryException;
	
	/**
	 * This method can be called to update a stored item directly.
	 * 
	 * @param folderGuidList
	 * @param baseItem
	 * @param storedItem
	 */
	public void updateStoredItem(FolderKey folderGuidList, RepositoryItem baseItem, StoredItem storedItem) throws DataRepositoryException;
	
	/**
	 * This method will initialize the data repository based on information in the local
	 * configuration object.
	 */
	public void initialize() throws DataRepositoryException;
	
	/**
	 * Does not guarantee shutdown.
	 */
	public void shutdown() throws DataRepositoryException;
	
	/**
	 * Asked per folder key, so a repository may answer differently for calendar, contacts and
	 * tasks folders.
	 */
	public boolean usesDelayedItemUpdates(FolderKey folderGuidList);

	/**
	 * A repository-wide answer rather than a per-folder one.
	 */
	public boolean supportsPublicFolders();
	
	/**
	 * Takes no folder argument, so one call covers every folder whose updates were held back.
	 */
	public void processDelayedItemUpdates() throws DataRepositoryException;
}
