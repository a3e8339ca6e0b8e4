/*
 * Declares the operations of a folder storage on top of Bonobo.UnknownOperations. These are
 * read-only queries for the name, the shared-folder flag and the folder and property-item lists;
 * create, remove, transfer and shared-folder calls that take a Bonobo Listener; and registration
 * of StorageListener objects.
 */
package GNOME.Evolution;

import Bonobo.Listener;

import GNOME.Evolution.StoragePackage.FolderPropertyItem;

public interface StorageOperations extends Bonobo.UnknownOperations
{

    String name ();
    boolean hasSharedFolders ();
    GNOME.Evolution.Folder getFolderAtPath (String path)throws  GNOME.Evolution.StoragePackage.NotFound;
    GNOME.Evolution.Folder[] folderList ();
    FolderPropertyItem[] folderPropertyItems ();
    void asyncCreateFolder (String path, String type, String description, String parent_physical_uri, Listener listener);
    void asyncRemoveFolder (String path, String physical_uri, Listener listener);
    void asyncXferFolder (String source_path, String destination_path, boolean remove_source, Listener listener);
    void asyncOpenFolder (String path);
    void updateFolder (String path, int unread_count);
    void asyncDiscoverSharedFolder (String user, String folder_name, Listener listener);
    void cancelDiscoverSharedFolder (String user, String folder_name);
    void asyncRemoveSharedFolder (String path, Listener listener);
    void addListener (GNOME.Evolution.StorageListener listener) throws GNOME.Evolution.StoragePackage.AlreadyListening;
    void removeListener (GNOME.Evolution.StorageListener listener) throws GNOME.Evolution.StoragePackage.NotFound;
    /**
     * Unlike the other calls, itemNumber is a CORBA short and parentWindowId a 32-bit long,
     * matching how the skeleton unmarshals them.
     */
    void showFolderProperties( String path, short itemNumber, int parentWindowId );
} // interface StorageOperations
