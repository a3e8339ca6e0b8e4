package com.peltetix.server.connectors;

import java.io.File;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

/**
 * This class provides a common base implementation for a data repository
 */
public abstract class BaseDataRepository implements DataRepository {

	// 
	// Private members.
	//

	// the stored item manager for this data repository
	private BaseStoredItemManager storedItemManager = null;


	/**
	 * This method provides a way for a connector to supply its own type of stored item
	 * manager, or to return null if one is not used.  The default implementation
	 * returns a base stored item manager.
	 *
	 * @return  a stored item manager object.
   * @throws StoredItemManagerException  contains a more specific exception.
   * @throws DataRepositoryException     contains a more specific exception.
	 */
	public StoredItemManager getStoredItemManager() throws DataRepositoryException, StoredItemManagerException {

		// if the stored item manager hasn't been created, create it
		if (this.storedItemManager == null) {

			// create the manager and initialize it
			BaseStoredItemManager manager = new BaseStoredItemManager();

			// The manager is created lazily on the first call and then cached for this repository.
			try {

				// get the connector's directory
				File storageDirectory = getConnectorConfiguration().getConnectorStorageDirectory();

				// add the stored-items directory
				File storedItemDirectory = new File(storageDirectory, "stored-items");

				// if the directory doesn't exist, create it
				if (!storedItemDirectory.exists()) {
					// mkdir creates only the last level, so the connector storage directory itself
					// must already exist.
					storedItemDirectory.mkdir();
				}

				// initialize the manager
				manager.initialize(storedItemDirectory);
				// Assigned only after initialize returns. A manager whose initialization threw is
				// never cached, and the next call builds a new one.
				this.storedItemManager = manager;

			} catch (InvalidConfigurationException e) {
				// Only configuration failures are wrapped here. Other declared exceptions from
				// initialize propagate unchanged.
				throw new DataRepositoryException("Could not create a new stored item manager due to an unexpected error.", e);
			}
		}

		// return the item manager
		return this.storedItemManager;

	}


	/**
	 * This method gets an item from the data repository based on its local guid and the
	 * folder entity guid it resides in.
	 *
	 * @param  localGuid                     the local guid of the item.
	 * @param  folderKey                     the key of the folder this item resides in.
	 * @param  connectorSession              the connector session object for this cycle.
	 * @param  storedRepositoryItem          any stored data about this item from a previous cycle.
     * @return the repository item if it is found.
	 * @throws RepositoryNotAvailableException the repositorby is not available and no data
	 *                                         can be retrieved.
	 * @throws DataRepositoryException         contains a more specific reason for failure.
	 */
	public RepositoryItem getItem(String localGuid, FolderKey folderKey, ConnectorSession connectorSession,
		RepositoryItem storedRepositoryItem) throws DataRepositoryException, RepositoryNotAvailableException {

		// get the folder
		ItemFolder folder = getFolder(folderKey);

		// if the folder was not found, throw an exception
		if (folder == null) {
			// An unknown folder key is reported as a plain DataRepositoryException, not as
			// unavailability, since there is no folder to ask.
			throw new DataRepositoryException("Could not find the folder: " + folderKey.getEntityGuid() +
				" " + folderKey.getItemType().getName());
		}

		// May return null when the folder holds no item with this local guid.
		try {

			// get the item in the folder for the specified local Guid
			return folder.getItem(localGuid, connectorSession, storedRepositoryItem);

		} catch (DataRepositoryException e) {

			// if the folder isn't available, the repository isn't either so throw a
			// repository not available exception
			if (folder.isAvailable() == false) {
				// Availability is asked only after the call has thrown. The failure becomes
				// RepositoryNotAvailableException only when the folder then reports itself
				// unavailable; otherwise the original exception is rethrown.
				throw new RepositoryNotAvailableException(e);
			}

			// the repository is available and an exception was thrown, re-throw it
			throw e;
		}
	}


	/**
	 * This method ensures that a new item is created for a given key.
	 *
	 * @param  repositoryItem        the repository item to create.
	 * @param  folderKey             the folder in which to create the item.
	 * @param  connectorSession      the session object for this synchronization cycle.
	 * @throws RepositoryNotAvailableException if the repository is not available and the item
	 *                                         could not be created.
	 * @throws DataRepositoryException contains a more specific exception.
     */
	public void createItem(RepositoryItem repositoryItem, FolderKey folderKey, ConnectorSession connectorSession)
		throws DataRepositoryException, RepositoryNotAvailableException {

		// get the folder
		ItemFolder folder = getFolder(folderKey);

		// if the folder was not found, throw an exception
		if (folder == null) {
			// Same unknown-folder handling as in getItem.
			throw new DataRepositoryException("Could not find the folder: " + folderKey.getEntityGuid() +
				" " + folderKey.getItemType().getName());
		}

		try {

			// create the item in the folder
			folder.createItem(repositoryItem, connectorSession);

		} catch (DataRepositoryException e) {

			// if the folder isn't available, the repository isn't either so throw a
			// repository not available exception
			if (folder.isAvailable() == false) {
				// Same translation as in getItem: unavailable folder means the repository is
				// unavailable.
				throw new RepositoryNotAvailableException(e);
			}

			// the repository is available and an exception was thrown, re-throw it
			throw e;

		}

	}


	/**
	 * This method ensures that an item is updated with the matching local GUID.
	 *
	 * @param  repositoryItem        the repository item to create.
	 * @param  folderKey             the folder within the item should be updated.
	 * @param  connectorSession      the session object for this synchronization cycle.
	 * @throws RepositoryNotAvailableException if the repository is not available and the item could
	 *                                         not be updated.
	 * @throws DataRepositoryException contains a more specific exception.
	 */
	public void updateItem(RepositoryItem repositoryItem, FolderKey folderKey, ConnectorSession connectorSession)
		throws DataRepositoryException, RepositoryNotAvailableException {

		// get the folder
		ItemFolder folder = getFolder(folderKey);

		// if the folder was not found, throw an exception
		if (folder == null) {
			// Same unknown-folder handling as in getItem.
			throw new DataRepositoryException("Could not find the folder: " + folderKey.getEntityGuid() +
				" " + folderKey.getItemType().getName());
		}

		try {

			// update the item in the folder
			folder.updateItem(repositoryItem, connectorSession);

		} catch (DataRepositoryException e) {

			// if the folder isn't available, the repository isn't either so throw a
			// repository not available exception
			if (folder.isAvailable() == false) {
				// Same translation as in getItem: unavailable folder means the repository is
				// unavailable.
				throw new RepositoryNotAvailableException(e);
			}

			// the repository is available and an exception was thrown, re-throw it
			throw e;
		}
	}


	/**
	 * This method ensures that an item is deleted with the matching local GUID.
	 *
	 * @param  localGuid             the local guid of the item.
	 * @param  folderKey             the folder within the item should be deleted.
	 * @param  connectorSession      the session object for this synchronization cycle.
	 * @throws RepositoryNotAvailableException if the repository is not available and the item could
	 *                                         not be deleted.
	 * @throws DataRepositoryException contains a more specific exception.
	 */
	public void deleteItem(String localGuid, FolderKey folderKey, ConnectorSession connectorSession) throws
		DataRepositoryException, RepositoryNotAvailableException {

		// get the folder
		ItemFolder folder = getFolder(folderKey);

		// if the folder was not found, throw an exception
		if (folder == null) {
			// Same unknown-folder handling as in getItem.
			throw new DataRepositoryException("Could not find the folder: " + folderKey.getEntityGuid() +
				" " + folderKey.getItemType().getName());
		}

		try {

			// delete the item in the folder
			folder.deleteItem(localGuid, connectorSession);

		} catch (DataRepositoryException e) {

			// if the folder isn't available, the repository isn't either so throw a
			// repository not available exception
			if (folder.isAvailable() == false) {
				// Same translation as in getItem: unavailable folder means the repository is
				// unavailable.
				throw new RepositoryNotAvailableException(e);
			}

			// the repository is available and an exception was thrown, re-throw it
			throw e;
		}

	}


	/**
	 * Gets changed items from one part of the data store.  Not all repositories
	 * will support non-delayed updates.  This method is used to get the add, update,
	 * and delete items from a folder.
	 *
	 * @param  folderKey        the folder key that uniquely identifies the folder to retrieve items from.
	 * @param  storedItems      the map of stored items to compare against.  This is used to determine
	 *                          if an item exists already or not.
	 * @param  connectorSession the connector session for this synchronization cycle.
	 * @param  insertedGuids    the items added in this repository range.
	 * @param  updatedGuids     the items modified in this repository range.
	 * @param  deletedGuids     the items deleted in this repository range.
	 * @param  rangeStartDate   the start range (null for no start range).
	 * @throws RepositoryNotAvailableException if the item retrieval was aborted due to the inaccessibility of the repository.
	 * @throws DataRepositoryException contains a more specific exception.
	 */
	public void getChangedItems(FolderKey folderKey, Map storedItems, ConnectorSession connectorSession,
		Vector insertedGuids, Vector updatedGuids, Vector deletedGuids, Calendar rangeStartDate) throws
		DataRepositoryException, RepositoryNotAvailableException {

		// get the folder
		ItemFolder folder = getFolder(folderKey);

		// if the folder was not found, throw an exception
		if (folder == null) {
			// Same unknown-folder handling as in getItem.
			throw new DataRepositoryException("Could not find the folder: " + folderKey.getEntityGuid() +
				" " + folderKey.getItemType().getName());
		}

		// Results come back only through the three vectors passed in. If the call throws, they may
		// already hold some entries.
		try {

			// get the changed items from the folder
			folder.getChangedItems(storedItems, connectorSession, insertedGuids, updatedGuids, deletedGuids,
				rangeStartDate);

		} catch (DataRepositoryException e) {

			// if the folder isn't available, the repository isn't either so throw a
			// repository not available exception
			if (folder.isAvailable() == false) {
				// Same translation as in getItem: unavailable folder means the repository is
				// unavailable.
				throw new RepositoryNotAvailableException(e);
			}

			// the repository is available and an exception was thrown, re-throw it
			throw e;
		}
	}


	/**
	 * This method returns a boolean value representing whether or not this repository uses
	 * delayed item updates.
	 *
	 * @param  inFolder   the folder being queried.
	 * @return boolean    true if this repository uses delayed item updates.
	 */
	public boolean usesDelayedItemUpdates(FolderKey inFolder) {
		// This is the default for every folder. A subclass that returns true must also override
		// processDelayedItemUpdates, which otherwise always throws.
		return false;
	}


	/**
	 * This method ensures that delayed updates are handled.  It is possible that those
	 * connectors using delayed updates may not do so every cycle.
	 *
	 * @throws DataRepositoryException The updates shouldn't produce uncaught exceptions.
	 */
	public void processDelayedItemUpdates() throws DataRepositoryException {
		// Always throws here, so callers should ask usesDelayedItemUpdates first.
		throw new DataRepositoryException("This repository does not support delayed item updates...");
	}


	/**
	 * This method determines whether or not this repository supports public folders
	 * @return true if this repository supports public folders, false otherwise
	 */
	public boolean supportsPublicFolders() {
		// The default is true. Subclasses without public folder support must override it.
		return true;
	}


	/**
	 *  Initializes the connector for later use.
	 */
	public abstract void initialize() throws DataRepositoryException;


	/**
	 * Shuts down the repository connector.
	 */
	public abstract void shutdown() throws DataRepositoryException;


    /**
     * This method ensures that all database structures representing folder items for the server are
     * deleted, if any folder items for the server exist.
     *
     * @param  serverFolderKeys  Vector of FolderKeys for the current server folders.
     * @param  connectorSession  the connector session for this synchronization cycle.
     * @throws DataRepositoryException contains a more specific exception.
     */
    public abstract void deleteExtraServerFolders(Vector serverFolderKeys, ConnectorSession connectorSession)
		throws DataRepositoryException;


	/**
	 * Creates a folder for special purposes like public folders, tasks, etc.
     *
     * @param  folderKey the folder key that uniquely identifies the folder.
	 * @param  parentGuid the entity guid of the parent folder underwhich to create this folder.
	 * @param  rootEntity the user or group that parents/owns this folder.
	 * @param  connectorSession the connector session for this cycle.
     * @throws PersonalFolderNotFoundException thrown if a personal folder for this entity guid is not found.
	 * @throws DataRepositoryException thrown if the data repository is in an unexpeted state or any other problems occur.
     */
	public abstract void createFolder(FolderKey folderKey, String parentGuid, ServerEntity rootEntity, ConnectorSession connectorSession)
		throws DataRepositoryException, PersonalFolderNotFoundException;


	/**
	 * This method determines if the connector can handle a certain type of item.  It is important
	 * to remember that the type of items we are talking about for the repository are those items
	 * of the standard XC type (calendar[appointment/meeting], contact, and task).  If the repository
	 * cannot handle an item of this type, it will be ignored by the batch processor.
	 *
	 * @return true if the connector can handle this item type.
	 */
	public abstract boolean canHandleType(StoredItemType type);


    /**
     * Returns whether or not the folder exists on the client based upon the folder key
     * and the folder name.
     *
     * @param folderKey the folder key that uniquely identifies the folder.
     * @param displayName the name displayed by the batch processor for this folder..
     * @param rootEntity the entity (user or group) that owns this folder.
     * @param connectorSession the connector session for this cycle.
     * @return true if this type of folder exists on the client.
     * @throws DataRepositoryException thrown if the data repository is in an unexpeted state or any other problems occur.
     */
    public abstract boolean folderExists(FolderKey folderKey, String displayName, ServerEntity rootEntity,
		ConnectorSession connectorSession) throws DataRepositoryException;


    /**
     * Determines if the repository is currently available.
     *
     * @param  messageBuffer   the message buffer that will be appended to in the case of failure.
     * @return true if the repository is available, false otherwise.
     */
    public abstract boolean isAvailable(StringBuffer messageBuffer) throws DataRepositoryException;


    /**
     * This method retrieves the connector configuration from the local folder..
	 * This method can be overridden if the ConnectorConfiguration class is extended.
     *
     * @return ConnectorConfiguration     the configuration object for this connector.
     * @throws DataRepositoryException contains a more specific exception.
     */
    public abstract ConnectorConfiguration getConnectorConfiguration() throws DataRepositoryException;


    /**
     * Updates the locally stored connector configuration.
     * This method can be overridden if the ConnectorConfiguration class is extended.
     *
     * @throws DataRepositoryException contains a more specific exception.
     */
    public abstract void updateConnectorConfiguration(ConnectorConfiguration connectorConfiguration) throws
		DataRepositoryException;


    /**
     * Updates a stored item in the repository.  This is only used if repository updates are handled
     * asynchronously from the rest of the updates.
     *
     * @param folderKey contains the key to the folder that contains the item.
     * @param repositoryItem represents the new information about the item.
     * @param storedItem represents the stored info about the item.
     * @throws DataRepositoryException contains a more specific exception.
     */
    public abstract void updateStoredItem(FolderKey folderKey, RepositoryItem repositoryItem, StoredItem storedItem)
		throws DataRepositoryException;


	/**
	 * Gets an item folder from the repository, using the folder key that
	 * specifies it.
     *
	 * @param  folderKey the folder key that specifies the folder to retrieve.
	 * @return the ItemFolder instance that maps to the given folder key.
	 * @throws DataRepositoryException contains a more specific exception.
	 */
	protected abstract ItemFolder getFolder(FolderKey folderKey) throws DataRepositoryException;


    /**
     * This method notifies the repository that a synchronization cycle is about to begin.
     * This method is called before any of the existing folders managed by the connector are
     * retrieved.
     *
     * @param connectorSession a session holder object containing information and activities that apply
     * to the synchronization cycle as a whole.
     * @throws ConnectorException thrown if the connector cycle should not begin.
     */
    public abstract void startingSynchronizationCycle(ConnectorSession connectorSession) throws ConnectorException;


    /**
     * This method notifies the repository that a synchronization cycle is ending.  This method
     * is called after the local repository had added, deleted, and updated items based on the changes
     * that the connector retrieved from the server.
     *
     * @param connectorSession a session holder object containing information and activities that apply
     * to the synchronization cycle as a whole.
     * @throws ConnectorException thrown if the connector cycle should not end.
     */
    public abstract void endingSynchronizationCycle(ConnectorSession connectorSession) throws ConnectorException;

}
