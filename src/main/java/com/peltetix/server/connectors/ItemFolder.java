package com.peltetix.server.connectors;

import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

/**
 * This interface represents a folder from which CanonicalItems can be placed.
 * 
 */
public interface ItemFolder extends FolderKey
{
	/**
	 * This method gets the name of the folder.
	 * 
	 * @return The folder name.
	 */
	public String getDisplayName();

	/**
	 * This method sets the folder name.
	 * 
	 * @param folderName	The name of the folder.
	 */
	public void setDisplayName(String folderName);

	/**
	 * This method gets the guid of the entity associated with the folder.
	 * 
	 * @return The entity guid.
	 */
	public String getEntityGuid();

	/**
	 * This method returns true if the item type associated with the folder
	 * is one of the item types represented by the supplied folder type argument.
	 * This method should be used to determine if an object is a particular type
	 * of object and should not be used directly to compare to ItemFolder types. 
	 * This is because it is possible that a connector may yield different item 
	 * types based on different circumstances (when running as an advanced event
	 * handler, for example).
	 * 
	 * @param itemType	The canconical folder type to check
	 * @return boolean Returns true if the folder is the specified type
	 */
	public boolean isType(StoredItemType itemType);

	/**
	 * This method returns the type of item that the folder stores.
	 * 
	 * @return
	 */
	public StoredItemType getItemType();


	/**
	 * This method creates an object in the connector.
	 * 
	 * @param item
	 */
	public void createItem(RepositoryItem item, ConnectorSession session) throws DataRepositoryException;
	
	/**
	 * This method updates an existing object in the datastore associated with the 
	 * connector.
	 * 
	 * @param item
	 */
	public void updateItem(RepositoryItem item, ConnectorSession session) throws DataRepositoryException;
	
	/**
	 * This method deletes an existing object in the datastore.  If the object does 
	 * not exist, then the operation is considered to be a success (the object no 
	 * longer exists, even though it never did).
	 * 
	 * @param objectGuid
	 */
	public void deleteItem(String objectGuid, ConnectorSession session) throws DataRepositoryException;	
	
	/**
	 * This method is invoked to get an item from the data repository.  If the itemGuid
	 * parameter is not null, then it should be copied into the specified RepositoryItem.
	 * 
	 * @param itemGuid The guid of the item to obtain
	 * @param session The connector session
	 * @param item The item to populate if not null
	 * @return RepositoryItem The newly created RepositoryItem (or the one specified by item parameter with the populated information
	 * @throws DataRepositoryException The general repository exception
	 */
	public RepositoryItem getItem(String itemGuid, ConnectorSession session, RepositoryItem item) throws DataRepositoryException;
	
	/**
	 * This item allows the implementing connector to directly update a StoredItem.  Most connectors will NOT
	 * need to implement the methods. 
	 * 
	 * @param item
	 */
	public void updateStoredItem(RepositoryItem item, StoredItem storedItem) throws DataRepositoryException;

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
	 * The implementation of this method should use the "target object item" mechanism instead of directly putting
	 * the item back into the server repository. the targetObject object is first basically configured with information
	 * that is populated into the destination object.  For example, a connector may partially populate a RepositoryItem
	 * object with the contents of a particular item in the data repository.  XCConnectSvr will then attempt to obtain 
	 * information about the item from the server.  If that information is of type "none" then the connector should be 
	 * informed that the object should be deleted.  If the information if of type FolderGuidList or more then it should 
	 * call the RepositoryItem.updateItem method.  Again, XCConnectSvr will handle the updating of the item.
	 * 
	 * This means the connector should NOT deserialize/reserialize items.  Items will be converted to a "known" representation
	 * and you will only need to make changes as necessary to the object.  For example, if you had a folder of vCards corresponding
	 * to contacts but some other data in certain tags, just create a VCard object by calling
	 * new VCard(storedItem.getSerializedItem(), null)
	 * and then update TAGS as necessary.
	 * 
	 * Once you've done that, you can call serializedItemWasChanged() method on the underlying SerializedItem 
	 * and this will let XCConnectSvr know that the item has changed and should eventually be serialized 
	 * back to the server.
	 * 
	 * @param localServerMap A Map of StoredItems that represent the last set of items that were synchronized 
	 * with the server
	 * @param sessionParms The connector session
	 * @param newItemList A list of StoredItems to be initialized from the current folder
	 * @param changedItemList The list of items that were in the existing items list but were changed by the connector
	 * @param deletedItemList The list of item guids (from the localGuid attribute) that were deleted from the data repository
	 * @param lastSynchDate The date of the last synchronization
	 * @throws DataRepositoryException General data repository exception
	 */
	public void getChangedItems(Map localServerMap, ConnectorSession sessionParms, Vector newItemList, Vector changedItemList, Vector deletedItemList, Calendar lastSynchDate) throws DataRepositoryException;

	/**
	 * This method checks to make sure that the folder is available.
	 */
	public boolean isAvailable();

}
