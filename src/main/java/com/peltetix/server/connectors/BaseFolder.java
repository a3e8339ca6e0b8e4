package com.peltetix.server.connectors;

import com.reusable.logging.Logger;

import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

/**
 * This class provides some of the common base implementation for an item folder in a data repository
 */
public abstract class BaseFolder implements ItemFolder {

	//
	// Static logging references
	//

	private static final Logger logger = Logger.getLogger(BaseFolder.class.getName());


	//
	// Private members
	//

	// members that store the item type, entity guid and display name
	private StoredItemType itemType = null;
	private String entityGuid = null;
	/**
	 * Only displayName has a setter. The entity guid and item type stay fixed for the folder's
	 * life.
	 */
	private String displayName = null;


	/**
	 * This constructor sets the information about the folder
	 *
	 * @param displayName the folder's display name
	 * @param entityGuid the folder's entity guid
	 * @param itemType the stored item type this folder contains
	 */
	public BaseFolder(String displayName, String entityGuid, StoredItemType itemType) {

		this.displayName = displayName;
		this.entityGuid = entityGuid;
		this.itemType = itemType;

	}


	/**
	 * This mehtod returns the display name of the folder
	 *
	 * @return the name of the folder
	 */
	public String getDisplayName() {
		return this.displayName;
	}


	/**
	 * This method allows the display name of the folder to be changed
	 *
	 * @param  inValue  the new name of the folder
	 */
	public void setDisplayName(String inValue) {
		this.displayName = inValue;
	}


	/**
	 * This method returns the entity guid for the folder
	 * @return the entity guid
	 */
	public String getEntityGuid() {
		return this.entityGuid;
	}


	/**
	 * This method returns the item type for the folder
	 * @return the item type
	 */
	public StoredItemType getItemType() {
		return this.itemType;
	}


	/**
	 * This method ensures that a new item is created in the current folder.
	 *
	 * @param  repositoryItem   the repository item to be used when creating the item.
	 * @param  connectorSession the connector session for this synchronization cycle.
	 * @throws DataRepositoryException contains a more specific exception.
	 */
	public final void createItem(RepositoryItem repositoryItem, ConnectorSession connectorSession)
		throws DataRepositoryException {

		// The public item methods are final, so this logging always runs before the subclass hook.
		// A null repositoryItem fails here with a NullPointerException before createFolderItem is
		// reached.
		logger.debug("Creating folder item with server guid: " + repositoryItem.getServerGuid() +
			" and local guid: " + repositoryItem.getLocalGuid());

		// call the method to actually create the item
		createFolderItem(repositoryItem, connectorSession);

	}


	/**
	 * This method ensures that an item is updated with the matching local GUID.
	 *
	 * @param  repositoryItem   the repository item from which to update the item.
	 * @param  connectorSession the connector session for this synchronization cycle.
	 * @throws DataRepositoryException contains a more specific exception.
	 */
	public final void updateItem(RepositoryItem repositoryItem, ConnectorSession connectorSession)
		throws DataRepositoryException {

		// Logged before the hook runs, so a null repositoryItem fails here before updateFolderItem
		// is called.
		logger.debug("Updating folder item with server guid: " + repositoryItem.getServerGuid() +
			" and local guid: " + repositoryItem.getLocalGuid());

		// call the method to actually update the item
		updateFolderItem(repositoryItem, connectorSession);

	}


	/**
	 * This method ensures that an item is deleted with the matching local GUID.
	 *
	 * @param  localGuid        the local guid of the item.
	 * @param  connectorSession the connector session for this synchronization cycle.
	 * @throws DataRepositoryException contains a more specific exception.
	 */
	public final void deleteItem(String localGuid, ConnectorSession connectorSession)
		throws DataRepositoryException {

		// call the method to actually delete the item
		deleteFolderItem(localGuid, connectorSession);
	}


	/**
	 * This method gets a RepositoryItem for an item based on its local GUID and the
	 * folder entity guid it resides in.
	 *
	 * @param  localGuid               the local guid of the item.
	 * @param  connectorSession        the connector session for this synchronization cycle.
	 * @param  storedRepositoryItem    repository item stored from previous synchronization cycle.
	 * @return the item from this folder, if found, or null if no matching item was found.
	 * @throws DataRepositoryException contains a more specific exception.
	 * @throws DataRepositoryException thrown if the data repository is in an unexpeted state or any other problems occur.
	 */
	public final RepositoryItem getItem(String localGuid, ConnectorSession connectorSession,
		RepositoryItem storedRepositoryItem) throws DataRepositoryException {

		// get the item from the folder
		RepositoryItem repositoryItem = getFolderItem(localGuid, connectorSession, storedRepositoryItem);

		// if an item was returned, set the local guid on the repository item
		if (repositoryItem != null) {

			// set the local guid of the repository item
			repositoryItem.setLocalGuid(localGuid);
		}

		// return the repository item found
		return repositoryItem;

	}


	/**
	 * Updates the specified stored item using the specified repository item.
	 *
	 * @param repositoryItem the item representing the current server data.
	 * @param storedItem the stored item to update.
	 */
	public final void updateStoredItem(RepositoryItem repositoryItem, StoredItem storedItem) throws
		DataRepositoryException {

		// update the stored item information using the repository item
		updateStoredFolderItem(repositoryItem, storedItem);
	}


	/**
	 * Gets changed items from this folder, based on the specified information.
	 *
	 * @param  storedItems      the map of stored items to compare against.  This is used to determine
	 *                          if an item exists already or not.
	 * @param  connectorSession the connector session for this synchronization cycle.
	 * @param  insertedGuids    the items added in this range of the folder since the last update.
	 * @param  updatedGuids     the items modified in this range since the last update.
	 * @param  deletedGuids     the items deleted since the last update.
	 * @param  rangeStartDate   the start Date range for tracking items in this folder (null if no start date).
	 * @throws DataRepositoryException contains a more specific exception.
	 */
	public void getChangedItems(Map storedItems, ConnectorSession connectorSession, Vector insertedGuids,
	    Vector updatedGuids, Vector deletedGuids, Calendar rangeStartDate) throws DataRepositoryException {

		// get the changed items for this folder
		getChangedFolderItems(storedItems, connectorSession, insertedGuids, updatedGuids, deletedGuids, rangeStartDate);
	}


	/**
	 * This method determines if this folder if of a specific type.
	 *
	 * @param  type  the type to check for.
	 * @return true if this folder is of the type specified.
	 */
	public boolean isType(StoredItemType type) {
		// Compares by reference, so only the very same StoredItemType object matches. A folder
		// built with a null type matches only null.
		return getItemType() == type;
	}


	/**
	 * This method determines if this folder is a calendar folder.
	 *
	 * @return true if this folder is a calendar folder.
	 */
	public boolean isCalendarFolder() {
		// False when the folder was built with a null item type.
		return getItemType() == StoredItemType.calendar;
	}


	/**
	 * This method determines if this folder is a contacts folder.
	 *
	 * @return true if this folder is a contacts folder.
	 */
	public boolean isContactsFolder() {
		// False when the folder was built with a null item type.
		return getItemType() == StoredItemType.contacts;
	}


	/**
	 * This method determines if this folder is a tasks folder.
	 *
	 * @return true if this folder is a tasks folder.
	 */
	public boolean isTasksFolder() {
		// False when the folder was built with a null item type.
		return getItemType() == StoredItemType.tasks;
	}


	/**
	 * This method is implemented to update a folder item using the specified data.  It is the responsibility
	 * of this method to determine if the item exists before updating it.
	 *
	 * @param repositoryItem data about the item to update.
	 * @param connectorSession the connector session for this cycle.
	 * @throws DataRepositoryException contains a more specific exception.
	 */
	protected abstract void updateFolderItem(RepositoryItem repositoryItem, ConnectorSession connectorSession)
		throws DataRepositoryException;


	/**
	 * This method is implemented to delete a folder item using the specified data.  It is the responsibility
	 * of this method to determine if the item exists before deleting it.
	 *
	 * @param  localGuid        the local guid of the item.
	 * @param  connectorSession the connector session for this synchronization cycle.
	 * @throws DataRepositoryException contains a more specific exception.
	 */
	protected abstract void deleteFolderItem(String localGuid, ConnectorSession connectorSession)
		throws DataRepositoryException;


	/**
	 * This method is implemented to create a folder item using the specified data.  It is the responsibility
	 * of this method to determine if the item exists before creating it.
	 *
	 * @param repositoryItem data about the item to create.
	 * @param connectorSession the connector session for this cycle.
	 * @throws DataRepositoryException contains a more specific exception.
	 */
	protected abstract void createFolderItem(RepositoryItem repositoryItem, ConnectorSession connectorSession)
		throws DataRepositoryException;


	/**
	 * This method is implemented to get a folder item using the specified local guid.  The repository
	 * will be different based on the type of data repository used.  Some repositories will use a map for
	 * storage while other will use an external repository.
	 *
	 * @param  localGuid             the local guid of the item.
	 * @param  connectorSession      the connector session for this synchronization cycle.
	 * @param  storedRepositoryItem  the repository item from a previous synchronization cycle.
	 * @return a repository item object if the item exists, or null if the item was not found.
	 * @throws DataRepositoryException contains a more specific exception.
	 */
	protected abstract RepositoryItem getFolderItem(String localGuid, ConnectorSession connectorSession,
		RepositoryItem storedRepositoryItem) throws DataRepositoryException;


	/**
	 * This method is implemented to update a stored folder item using the specified data.  It is the responsibility
	 * of this method to determine if the item exists before updating it.
	 *
	 * @param repositoryItem the item representing the current server data.
	 * @param storedItem the stored item to update.
	 */
	protected abstract void updateStoredFolderItem(RepositoryItem repositoryItem, StoredItem storedItem)
		throws DataRepositoryException;


	/**
	 * Implementation of the method that gets changed items from this folder, based on the specified information.
	 *
	 * @param  storedItems      the map of stored items to compare against.  This is used to determine
	 *                          if an item exists already or not.
	 * @param  connectorSession the connector session for this synchronization cycle.
	 * @param  insertedGuids    the items added in this range of the folder since the last update.
	 * @param  updatedGuids     the items modified in this range since the last update.
	 * @param  deletedGuids     the items deleted since the last update.
	 * @param  rangeStartDate   the start Date range for tracking items in this folder (null if no start date).
	 * @throws DataRepositoryException contains a more specific exception.
	 */
	protected abstract void getChangedFolderItems(Map storedItems, ConnectorSession connectorSession,
	    Vector insertedGuids, Vector updatedGuids, Vector deletedGuids, Calendar rangeStartDate) throws
	    DataRepositoryException;


	/**
	 * This method determines whether the folder is currently available (can be accessed).
	 *
	 * @return  a a boolean indicating folder availability.
	 */
	public abstract boolean isAvailable();

}
