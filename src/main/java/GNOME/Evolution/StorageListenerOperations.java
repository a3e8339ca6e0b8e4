/*
 * Declares the path-keyed notifications a storage listener receives: creation can raise Exists,
 * while update, removal and subfolder notices raise NotFound, and notifyDestroyed declares no
 * exception.
 */
package GNOME.Evolution;

public interface StorageListenerOperations
{

    void notifyDestroyed ();
    void notifyFolderCreated (String path, Folder folder)throws  GNOME.Evolution.StorageListenerPackage.Exists;
    void notifyFolderUpdated (String path, int unread_count)throws  GNOME.Evolution.StorageListenerPackage.NotFound;
    void notifyFolderRemoved (String path)throws  GNOME.Evolution.StorageListenerPackage.NotFound;
    void notifyHasSubfolders (String path, String child_path)throws  GNOME.Evolution.StorageListenerPackage.NotFound;
} // interface StorageListenerOperations
