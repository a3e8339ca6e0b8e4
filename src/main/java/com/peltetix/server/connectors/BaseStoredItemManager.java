/*
 * Keeps a FolderGuidList of stored items on disk for each folder, and a write cache of recent sets
 * and deletions keyed by local guid. Folders are looked up by entity guid and then item type in
 * guidListMap, while guidLists holds the same lists in creation order. set and removeByLocalGuid
 * update the folder list at once, record the change in cachedStoredItems, and call reconcileCache,
 * which folds entries into the lists once the cache grows and then rewrites the cache file.
 * initialize must run first: it loads the metadata file, each list file and the cache.
 */
package com.peltetix.server.connectors;

import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class BaseStoredItemManager implements StoredItemManager {
    /**
     * Root for the metadata, cache and per-folder list files; initialize sets it and every load
     * and save reads it.
     */
    File storageDirectory;

    private static final Logger logger = Logger.getLogger(BaseStoredItemManager.class.getName());

    /**
     * Metadata file naming each folder by entity guid and type; loadGuidLists reads it and
     * saveGuidLists rewrites it.
     */
    private static final String STORED_ITEM_MANAGER_FILE = "stored-item-manager.xml";
    /**
     * Cache size at which reconcileCache starts applying entries to folder lists without being
     * forced.
     */
    private static final int MAX_CACHED_ITEMS = 50;


    /**
     * Two-level index: entity guid maps to a map from StoredItemType to that folder's
     * FolderGuidList.
     */
    private Map guidListMap = new HashMap();
    /**
     * Holds the same FolderGuidList objects as guidListMap, in creation order; getGuidList and
     * deleteGuidList keep both in step.
     */
    private Vector guidLists = new Vector();

    /**
     * Makes later initialize calls do nothing, so the directory cannot change once set.
     */
    private boolean initialized = false;

    /**
     * Pending changes keyed by local guid: each CachedStoredItem holds either the latest item or a
     * deletion marker for that guid.
     */
    private Map cachedStoredItems = new HashMap();
    /**
     * Cached items whose getIsOnServer is false; reconciles skip them, so they stay cached until a
     * later set stores them as on the server.
     */
    private Vector storedItemsNotOnServer = new Vector();

    /**
     * Set whenever a folder list is added or removed, so saveGuidLists rewrites the metadata file
     * only when the folder set changed.
     */
    private boolean metaDataChanged = false;


    public void initialize(File storageDirectory) throws StoredItemManagerException {
        if (!initialized) {
            // A null directory skips this block and fails below; mkdir creates only the last path
            // level, so a missing parent directory also fails.
            if ((storageDirectory != null) && (!storageDirectory.isDirectory())) {

                if (!storageDirectory.mkdir()) {
                    throw new StoredItemManagerException("Could not create the stored item directory: " + storageDirectory.getPath());
                }
            }

            if (storageDirectory == null) {
                throw new StoredItemManagerException("The directory specified is null.");
            }

            this.storageDirectory = storageDirectory;

            loadGuidLists();

            loadCache();

            // The forced reconcile applies every cached deletion and on-server item to its folder
            // list and rewrites both the list files and the cache file.
            reconcileCache(true);

            initialized = true;
        }
    }

    /**
     * Appends to storedItems and folderKeys in parallel, index for index, up to maxToInclude items
     * not yet on the server: first from the cache, then from each folder list in creation order.
     * For maxToInclude 10, empty vectors and 4 pending cache entries, the cache supplies 4 and the
     * folder lists are asked for 6 more.
     */
    public boolean getStoredItemsNotOnServer(Vector storedItems, Vector folderKeys, int maxToInclude) {
        boolean moreToCome = false;

        int x = 0;

        for (x = 0; ((x < maxToInclude) && (x < storedItemsNotOnServer.size())); x++) {
            StoredItem storedItem = (StoredItem) storedItemsNotOnServer.get(x);
            // The cache entry itself serves as the folder key, since CachedStoredItem implements
            // FolderKey.
            folderKeys.add((FolderKey) cachedStoredItems.get(storedItem.getLocalGuid()));
            storedItems.add(storedItem);
        }


        // The loop hit the limit before reaching the end of the pending cache items.
        if (x < storedItemsNotOnServer.size()) {
            moreToCome = true;
        }

        // Now look in all the folders...

        for (x = 0; ((storedItems.size() < maxToInclude) && (x < guidLists.size())); x++) {
            FolderGuidList guidList = (FolderGuidList) guidLists.elementAt(x);

            int currCount = storedItems.size();

            // Each list is asked only for the room left, and its return value replaces moreToCome.
            moreToCome = guidList.getStoredItemsNotOnServer(storedItems, maxToInclude - storedItems.size());

            // Now update the folder keys...

            for (int y = 0; y < (storedItems.size() - currCount); y++) {
                folderKeys.add(guidList);
            }
        }

        // Lists never reached because storedItems filled up may still hold items.
        if (x < guidLists.size()) {
            moreToCome = true;
        }

        return moreToCome;
    }

    /**
     * getGuidList creates and loads the folder's list on first use, so the list asked here is
     * never null.
     */
    public Map getStoredItemSnapshot(FolderKey folderKey) throws StoredItemManagerException {
        FolderGuidList guidList = getGuidList(folderKey);

        return guidList.getSnapshot();
    }

    /**
     * Deletes every folder list that has no match in folderList on owner guid and item type, then
     * saves the metadata and any changed lists; folders with no list yet are not created here.
     */
    public void updateFolderList(Vector folderList) throws StoredItemManagerException {
        Collection entityGuidMaps = guidListMap.values();
        Iterator entityGuidIter = entityGuidMaps.iterator();

        while (entityGuidIter.hasNext()) {
            Map entityGuidMap = (Map) entityGuidIter.next();

            // iterate over a copy, since deleteGuidList removes entries from this map
            Iterator typeIter = new Vector(entityGuidMap.values()).iterator();
            while (typeIter.hasNext()) {
                FolderGuidList folderGuidList = (FolderGuidList) typeIter.next();

                boolean found = false;

                for (int x = 0; ((!found) && (x < folderList.size())); x++) {
                    ServerFolder currFolder = (ServerFolder) folderList.elementAt(x);

                    // Types are compared by reference, so a match needs the same StoredItemType
                    // instance.
                    if ((currFolder.getOwner().getGuid().equals(folderGuidList.getEntityGuid())) && (currFolder.getItemType() == folderGuidList.getItemType())) {
                        found = true;
                    }
                }

                // the folder is no longer in the list, so delete it...
                if (!found) {
                    deleteGuidList(folderGuidList);
                }
            }
        }

        saveGuidLists();
    }

    /**
     * Like getByServerGuid, goes through getGuidList, which creates and loads the list on first
     * use.
     */
    public StoredItem getByLocalGuid(FolderKey folderKey, String localGuid) throws StoredItemManagerException {
        FolderGuidList guidList = getGuidList(folderKey);

        return guidList.getByLocalGuid(localGuid);
    }

    public StoredItem getByServerGuid(FolderKey folderKey, String serverGuid) throws StoredItemManagerException {
        FolderGuidList guidList = getGuidList(folderKey);

        return guidList.getByServerGuid(serverGuid);
    }

    /**
     * Null items and guids are rejected because the cache is keyed by local guid and the previous
     * copy is found by server guid.
     */
    public void set(FolderKey folderKey, StoredItem storedItem) throws StoredItemManagerException {
        if (storedItem == null) {
            throw new StoredItemManagerException("The specified stored item is null...");
        }

        if (storedItem.getLocalGuid() == null) {
            throw new StoredItemManagerException("The specified stored item has a local guid that is null.");
        }

        if (storedItem.getServerGuid() == null) {
            throw new StoredItemManagerException("The specified stored item has a server guid that is null.");
        }

        FolderGuidList folderGuidList = getGuidList(folderKey);
        // Looked up before set so a previous copy with this server guid can be taken off the
        // pending list below, even if its local guid differs.
        StoredItem oldItem = folderGuidList.getByServerGuid(storedItem.getServerGuid());

        folderGuidList.set(storedItem);

        // Replaces any earlier cache entry or deletion marker for this local guid.
        cachedStoredItems.put(storedItem.getLocalGuid(), new CachedStoredItem(folderKey, storedItem));

        // These removals keep the pending list free of duplicates and stale copies; oldItem is
        // null when no item had this server guid, and removing null matches nothing.
        if (storedItemsNotOnServer.remove(storedItem)) {
        }

        if (storedItemsNotOnServer.remove(oldItem)) {
        }

        if (!storedItem.getIsOnServer()) {
            storedItemsNotOnServer.add(storedItem);
        }

        // May apply the cache to the folder lists; it always rewrites the cache file.
        reconcileCache(false);
    }

    /**
     * Ignores folderKey and always returns a new BaseStoredItem; loadCache uses it to rebuild
     * cached items.
     */
    public StoredItem getInstance(FolderKey folderKey) throws StoredItemManagerException {
        StoredItem storedItem = new BaseStoredItem();

        return storedItem;
    }

    /**
     * Forces a reconcile, which writes every deleted or on-server cache entry into its folder
     * list; pending items stay cached.
     */
    public void clearCache() throws StoredItemManagerException {
        reconcileCache(true);
    }

    /**
     * Stores a deletion marker under the local guid, replacing any cached item, and deletes the
     * entry from the folder list at once; a cached item that was pending is first dropped from the
     * pending list.
     */
    public void removeByLocalGuid(FolderKey folderKey, String localGuid) throws StoredItemManagerException {
        CachedStoredItem cachedItem = (CachedStoredItem) cachedStoredItems.get(localGuid);

        if (cachedItem != null) {
            if ((cachedItem.storedItem != null) && (!cachedItem.storedItem.getIsOnServer())) {
                storedItemsNotOnServer.remove(cachedItem.storedItem);
            }
        } else {
            cachedItem = new CachedStoredItem(folderKey, localGuid);
        }

        cachedStoredItems.put(localGuid, new CachedStoredItem(folderKey, localGuid));

        FolderGuidList folderGuidList = getGuidList(folderKey);
        folderGuidList.deleteByLocalGuid(localGuid);

        reconcileCache(false);
    }

    /**
     * Registers each folder named in the metadata file and loads its list file; an absent or empty
     * file registers none. An unknown type throws, leaving the folders read so far registered.
     */
    private void loadGuidLists() throws StoredItemManagerException {
        File metaFile = new File(storageDirectory, STORED_ITEM_MANAGER_FILE);

        if ((metaFile.exists()) && (metaFile.isFile()) && (metaFile.length() > 0)) {
            SimpleNode managerNode = null;
            try {
                managerNode = getXmlNode(metaFile);
            } catch (Exception e) {
                throw new StoredItemManagerException("An unexpected error occurred while loading the guid list files.", e);
            }

            // Create each guid list...

            Vector childNodes = new Vector();
            managerNode.getChildNodeListByName("FolderGuidList", childNodes);

            for (int x = 0; x < childNodes.size(); x++) {
                SimpleNode guidListNode = (SimpleNode) childNodes.elementAt(x);

                String entityGuid = guidListNode.getAttributeValue("EntityGuid");
                String itemTypeString = guidListNode.getAttributeValue("Type");

                StoredItemType itemType = StoredItemType.getItemType(itemTypeString);

                if (itemType == null) {
                    throw new StoredItemManagerException("Unknown item type: " + itemTypeString + " for entity: " + entityGuid);
                }

                // Going through getGuidList sets metaDataChanged, so the next saveGuidLists
                // rewrites the metadata file even after a plain load.
                createGuidList(itemType, entityGuid);
            }
        }
    }

    /**
     * Writes the metadata file only when folders were added or removed, then serializes each list
     * whose hasChanged is true.
     */
    private void saveGuidLists() throws StoredItemManagerException {
        if (metaDataChanged) {
            StringBuffer xmlBuffer = new StringBuffer();

            xmlBuffer.append("<StoredItemManager>\n");

            // Write out each guid list...

            for (int x = 0; x < guidLists.size(); x++) {
                FolderGuidList guidList = (FolderGuidList) guidLists.elementAt(x);

                xmlBuffer.append("\t<FolderGuidList EntityGuid=\"" + guidList.getEntityGuid() + "\" Type=\"" + guidList.getItemType().getName() + "\" />\n");
            }

            xmlBuffer.append("</StoredItemManager>\n");

            // write the buffer...

            try {
                File metaFile = new File(storageDirectory, STORED_ITEM_MANAGER_FILE);

                if (!metaFile.exists()) {
                    metaFile.createNewFile();
                }

                FileWriter writer = new FileWriter(metaFile);

                writer.write(xmlBuffer.toString());
                writer.close();
            }
            catch (IOException e) {
                throw new StoredItemManagerException("An unexpected error occurred while saving the guid list meta data file.");
            }

            // Reached only after a successful write, so a failed write leaves the flag set and the
            // next save tries again.
            metaDataChanged = false;
        }

        for (int x = 0; x < guidLists.size(); x++) {
            FolderGuidList guidList = (FolderGuidList) guidLists.elementAt(x);

            if (guidList.hasChanged()) {
                File guidListFile = new File(storageDirectory, getGuidListFilename(guidList));

                try {
                    FileOutputStream outputStream = new FileOutputStream(guidListFile);
                    guidList.serialize(outputStream);
                    outputStream.close();
                } catch (IOException e) {
                    throw new StoredItemManagerException("An exception occurred while saving guid list file: " + guidListFile.getPath(), e);
                }
            }
        }
    }

    private FolderGuidList getGuidList(FolderKey folderKey) throws StoredItemManagerException {
        return getGuidList(folderKey, true);
    }

    /**
     * The new FolderGuidList serves only as the key; getGuidList builds, registers and loads a
     * separate list.
     */
    private FolderGuidList createGuidList(StoredItemType itemType, String entityGuid) throws StoredItemManagerException {
        FolderGuidList guidList = new FolderGuidList(itemType, entityGuid);

        return getGuidList(guidList, true);
    }

    /**
     * With createIfNecessary false an unknown entity or type returns null; with true the missing
     * type map and list are created.
     */
    private FolderGuidList getGuidList(FolderKey folderKey, boolean createIfNecessary) throws StoredItemManagerException {
        Map typeMap = (Map) guidListMap.get(folderKey.getEntityGuid());

        if (typeMap == null) {
            if (!createIfNecessary) {
                return null;
            } else {
                typeMap = new HashMap();

                guidListMap.put(folderKey.getEntityGuid(), typeMap);
            }
        }

        FolderGuidList guidList = (FolderGuidList) typeMap.get(folderKey.getItemType());

        if (guidList == null) {
            if (!createIfNecessary) {
                return null;
            } else {
                guidList = new FolderGuidList(folderKey);

                metaDataChanged = true;

                // The list is put in both indexes before its file is read.
                typeMap.put(folderKey.getItemType(), guidList);
                guidLists.add(guidList);

                try {
                    populateGuidList(guidList);
                } catch (StoredItemManagerException e) {
                    // StoredItemManagerException passes through unchanged; any other failure is
                    // wrapped with the entity guid and type.
                    throw e;
                } catch (Exception e) {
                    throw new StoredItemManagerException("An unexpected error occurred while populating the guid list for entity guid: " + folderKey.getEntityGuid() + " and type: " + folderKey.getItemType().getName(), e);
                }
            }
        }

        return guidList;
    }

    /**
     * Removes the folder's list and its pending items, drops every cache entry for the folder and
     * deletes its list file; the cache and file cleanup run even when no list was registered. The
     * metadata and cache files are not rewritten here, only by a later saveGuidLists or saveCache.
     */
    private void deleteGuidList(FolderKey folderKey) {
        Map typeMap = (Map) guidListMap.get(folderKey.getEntityGuid());

        FolderGuidList guidList = null;

        if (typeMap != null) {
            if (typeMap.get(folderKey.getItemType()) != null) {
                guidList = (FolderGuidList) typeMap.remove(folderKey.getItemType());

                if (guidList != null) {
                    guidLists.remove(guidList);

                    metaDataChanged = true;

                    // need to remove any "not on server"'s that belong to this folder...

                    for (int x = 0; x < storedItemsNotOnServer.size(); x++) {
                        StoredItem currentStoredItem = (StoredItem) storedItemsNotOnServer.elementAt(x);

                        if (guidList.getByLocalGuid(currentStoredItem.getLocalGuid()) != null) {
                            storedItemsNotOnServer.remove(x);
                            // Stepping back keeps the element that shifted into slot x from being
                            // skipped.
                            x--;
                        }
                    }
                }
            }
        }

        // drop any cached items that belong to this folder...

        Iterator cacheIter = cachedStoredItems.values().iterator();
        while (cacheIter.hasNext()) {
            CachedStoredItem cachedItem = (CachedStoredItem) cacheIter.next();

            if ((folderKey.getEntityGuid().equals(cachedItem.getEntityGuid())) && (folderKey.getItemType() == cachedItem.getItemType())) {
                if (cachedItem.storedItem != null) {
                    storedItemsNotOnServer.remove(cachedItem.storedItem);
                }
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the map.
                cacheIter.remove();
            }
        }

        File guidListFile = new File(storageDirectory, getGuidListFilename(folderKey));

        logger.debug("Trying to delete guid list file: " + guidListFile.getPath());

        if (guidListFile.exists()) {
            logger.debug("The guid list file exists...");

            if (!guidListFile.delete()) {
                logger.debug("Could not delete the guid list file...");
                // we can't delete the file, so set it to a blank file...

                if (guidList != null) {
                    try {
                        guidList.clear();

                        OutputStream outputStream = new FileOutputStream(guidListFile);
                        guidList.serialize(outputStream);
                        outputStream.close();
                    } catch (IOException e) {
                        logger.error("An error occurred while saving the guid list: " + guidListFile.getPath());
                    }
                }
            } else {
                logger.debug("Deleted the file: " + guidListFile.getPath());
            }
        }
    }

    /**
     * An absent or empty file leaves the new list empty; the manager itself is passed to populate.
     */
    private void populateGuidList(FolderGuidList guidList) throws IOException, ParserException, StoredItemManagerException {
        File guidListFile = new File(storageDirectory, getGuidListFilename(guidList));

        if ((guidListFile.exists()) && (guidListFile.isFile()) && (guidListFile.length() > 0)) {
            SimpleNode guidListNode = getXmlNode(guidListFile);

            guidList.populate(guidListNode, this);
        }
    }

    /**
     * For entity guid abc and a type named Tasks, the result is abc-tasks-items.xml.
     */
    private static String getGuidListFilename(FolderKey folderKey) {
        StringBuffer guidListFilename = new StringBuffer();

        guidListFilename.append(folderKey.getEntityGuid());
        guidListFilename.append("-");
        guidListFilename.append(folderKey.getItemType().getName().toLowerCase());
        guidListFilename.append("-items.xml");

        return guidListFilename.toString();
    }

    /**
     * Reads the whole file in 1024-char chunks with the platform default charset, stopping when
     * read returns -1, then parses the text in one call.
     */
    private static SimpleNode getXmlNode(File inputFile) throws IOException, ParserException {
        StringBuffer xmlBuffer = new StringBuffer();

        InputStreamReader reader = new InputStreamReader(new FileInputStream(inputFile));
        char[] buffer = new char[1024];
        int bytesRead = 0;

        while ((bytesRead = reader.read(buffer, 0, 1024)) > -1) {
            xmlBuffer.append(buffer, 0, bytesRead);
        }

        reader.close();

        SimpleNode node = null;

        DomParser parser = new DomParser();
        node = parser.parseXmlString(xmlBuffer.toString());

        return node;
    }

    /**
     * Rebuilds cachedStoredItems from cached-stored-items.xml and puts each cached item not on the
     * server back on the pending list; an absent or empty file leaves the cache empty.
     */
    private void loadCache() throws StoredItemManagerException {
        File cacheFile = new File(storageDirectory, "cached-stored-items.xml");

        if ((!cacheFile.exists()) || (cacheFile.length() == 0)) {
            return;
        }

        SimpleNode cacheNode = null;

        try {
            cacheNode = getXmlNode(cacheFile);
        } catch (Exception e) {
            throw new StoredItemManagerException("An unexpected error occurred while loading the stored items cache.", e);
        }

        Vector childNodeList = new Vector();
        cacheNode.getChildNodeListByName("CachedStoredItem", childNodeList);

        for (int x = 0; x < childNodeList.size(); x++) {
            CachedStoredItem cachedItem = new CachedStoredItem();

            SimpleNode cachedNode = (SimpleNode) childNodeList.elementAt(x);

            cachedItem.entityGuid = cachedNode.getAttributeValue("EntityGuid");

            String typeString = cachedNode.getAttributeValue("Type");
            cachedItem.type = StoredItemType.getItemType(typeString);

            String deletedString = cachedNode.getAttributeValue("Deleted");
            cachedItem.localGuid = cachedNode.getAttributeValue("LocalGuid");

            // Matches the true or false text that saveCache writes for Deleted.
            if (deletedString.equalsIgnoreCase("true")) {
                cachedItem.deleted = true;
            }

            if (!cachedItem.deleted) {
                // We have a stored item.
                Vector subNodes = new Vector();

                cachedNode.getChildNodeList(subNodes);

                // The stored item's XML is the entry's first child, as saveCache nests it.
                SimpleNode storedItemNode = (SimpleNode) subNodes.elementAt(0);

                // The entry serves as the folder key, though getInstance ignores it.
                StoredItem storedItem = getInstance(cachedItem);

                storedItem.populateFromXmlNode(storedItemNode);

                cachedItem.storedItem = storedItem;
            }

            // now the cached item has been populated...put it in the map

            cachedStoredItems.put(cachedItem.localGuid, cachedItem);

            if ((cachedItem.storedItem != null) && (!cachedItem.storedItem.getIsOnServer())) {
                storedItemsNotOnServer.add(cachedItem.storedItem);
            }
        }
    }

    /**
     * Rewrites the whole cache file from the map on every call; entries follow HashMap iteration
     * order, which is not stable.
     */
    private void saveCache() throws StoredItemManagerException {
        File cacheFile = new File(storageDirectory, "cached-stored-items.xml");

        StringBuffer xmlBuffer = new StringBuffer();

        xmlBuffer.append("<CachedStoredItems>\n");

        Set keySet = cachedStoredItems.keySet();
        Iterator keyIterator = keySet.iterator();
        while (keyIterator.hasNext()) {
            CachedStoredItem cachedItem = (CachedStoredItem) cachedStoredItems.get(keyIterator.next());

            xmlBuffer.append("\t<CachedStoredItem EntityGuid=\"");
            xmlBuffer.append(cachedItem.getEntityGuid());
            xmlBuffer.append("\" Type=\"");
            xmlBuffer.append(cachedItem.getItemType().getName());
            xmlBuffer.append("\" Deleted=\"");
            xmlBuffer.append(new Boolean(cachedItem.deleted));
            xmlBuffer.append("\" LocalGuid=\"");
            xmlBuffer.append(cachedItem.localGuid);
            xmlBuffer.append("\">\n");

            if (cachedItem.storedItem != null) {
                xmlBuffer.append(cachedItem.storedItem.toXmlString());
            }

            xmlBuffer.append("\t</CachedStoredItem>\n");
        }

        xmlBuffer.append("</CachedStoredItems>\n");

        // now write the buffer

        try {
            if ((!cacheFile.exists()) && (!cacheFile.createNewFile())) {
                throw new StoredItemManagerException("Could not create file: " + cacheFile.getPath());
            }

            Writer writer = new FileWriter(cacheFile);

            writer.write(xmlBuffer.toString());

            writer.close();
        }
        catch (IOException e) {
            throw new StoredItemManagerException("An unexpected exception occurred while writing the cache file.", e);

        }
    }

    /**
     * Applies cache entries to their folder lists when forced, or when the cache holds at least 50
     * entries and more entries than are pending. With 50 entries and 10 pending it runs; with 50
     * entries all pending nothing could be applied, so it is skipped.
     */
    private void reconcileCache(boolean forceReconcile) throws StoredItemManagerException {
        // clear up the cache if we're over the max...

        Vector handledItems = new Vector();

        if (((cachedStoredItems.size() >= MAX_CACHED_ITEMS) && (cachedStoredItems.size() > storedItemsNotOnServer.size())) || forceReconcile) {
            logger.debug("Reconciling the cache...");

            Iterator keyIter = cachedStoredItems.keySet().iterator();

            while (keyIter.hasNext()) {
                CachedStoredItem cachedItem = (CachedStoredItem) cachedStoredItems.get(keyIter.next());

                // Fetched before the pending check, so a list can be created and loaded for the
                // entry's folder even when the entry is skipped.
                FolderGuidList guidList = getGuidList(cachedItem);

                if ((cachedItem.storedItem != null) && (!cachedItem.storedItem.getIsOnServer())) {
                    continue;
                }

                if (cachedItem.deleted) {
                    guidList.deleteByLocalGuid(cachedItem.localGuid);
                } else {
                    guidList.set(cachedItem.storedItem);
                }

                // Entries are removed after the loop, since removing from the map during keySet
                // iteration would throw.
                handledItems.add(cachedItem);
            }

            // Saving the lists before dropping entries means a failed save leaves them cached to
            // be applied again.
            saveGuidLists();

            for (int x = 0; x < handledItems.size(); x++) {
                CachedStoredItem handledItem = (CachedStoredItem) handledItems.elementAt(x);

                cachedStoredItems.remove(handledItem.localGuid);
                storedItemsNotOnServer.remove(handledItem.storedItem);
            }
        }

        // Runs whether or not a reconcile happened.
        saveCache();
    }

    public void removeFolder(FolderKey folderKey) throws StoredItemManagerException {
        // Does the same cleanup updateFolderList does for a missing folder, without its
        // saveGuidLists call.
        deleteGuidList(folderKey);
    }

    // =====================================================================
    // INNER CLASSES
    // =====================================================================

    class CachedStoredItem implements FolderKey {
        /**
         * The fields name the folder by entity guid and type, so a cache entry can stand in for a
         * FolderKey; loadCache sets them directly.
         */
        String entityGuid = null;
        StoredItemType type = null;
        boolean deleted = false;
        String localGuid = null;

        /**
         * Null for deletion markers; otherwise the item as last set.
         */
        StoredItem storedItem = null;

        CachedStoredItem() {
        }

        /**
         * Live entry: deleted is false and the item is kept.
         */
        CachedStoredItem(FolderKey folderKey, StoredItem storedItem) {
            this.entityGuid = folderKey.getEntityGuid();
            this.type = folderKey.getItemType();
            this.localGuid = storedItem.getLocalGuid();

            this.deleted = false;
            this.storedItem = storedItem;
        }

        /**
         * Deletion marker: deleted is true with no item, so reconcileCache deletes this local guid
         * from the folder list.
         */
        CachedStoredItem(FolderKey folderKey, String localGuid) {
            this.entityGuid = folderKey.getEntityGuid();
            this.type = folderKey.getItemType();
            this.localGuid = localGuid;

            this.deleted = true;
            this.storedItem = null;
        }

        public String getEntityGuid() {
            return entityGuid;
        }

        public StoredItemType getItemType() {
            return type;
        }

        /**
         * Compares the type by reference against the StoredItemType constants.
         */
        public boolean isCalendarFolder() {
            return type == StoredItemType.calendar;
        }

        public boolean isContactsFolder() {
            return type == StoredItemType.contacts;
        }

        public boolean isTasksFolder() {
            return type == StoredItemType.tasks;
        }
    }
}
