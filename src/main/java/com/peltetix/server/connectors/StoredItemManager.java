/*
 * Contract for a store of StoredItem objects kept per FolderKey under a storage directory given to
 * initialize. Items can be looked up or removed by local guid and looked up by server guid, and
 * whole folders can be removed or snapshotted as a Map. Every operation except
 * getStoredItemsNotOnServer declares StoredItemManagerException.
 */
package com.peltetix.server.connectors;

import java.io.File;
import java.util.Map;
import java.util.Vector;

public interface StoredItemManager
{
	public void initialize(File storageDirectory)
	throws StoredItemManagerException;
	
	public StoredItem getByLocalGuid(FolderKey refFolder,
                                 String inLocalGuid)
	throws StoredItemManagerException;

	public StoredItem getByServerGuid(FolderKey refFolder,
                                  String inLocalGuid)
	throws StoredItemManagerException;

	public Map getStoredItemSnapshot(FolderKey refFolder)
	throws StoredItemManagerException;

	public void removeFolder(FolderKey refKey)
	throws StoredItemManagerException;

	public void clearCache()
	throws StoredItemManagerException;

	public void removeByLocalGuid(FolderKey parentFolder,
                                String inGuid)
	throws StoredItemManagerException;

	/**
	 * Stores the item under the given folder; getInstance supplies an item object for a folder,
	 * presumably for use here.
	 */
	public void set(FolderKey refFolder, StoredItem storedItem)
	throws StoredItemManagerException;

	public StoredItem getInstance(FolderKey refFolder)
	throws StoredItemManagerException;

	public boolean getStoredItemsNotOnServer(Vector storedGuids, Vector serverGuids, int maxItems);
}
