/*
 * Declares a registry of named storages on top of Bonobo.UnknownOperations. Adding a storage
 * returns a StorageListener; storages can be listed, fetched or removed by name; Bonobo listeners
 * can be registered; and a folder can be looked up by URI.
 */
package GNOME.Evolution;

public interface StorageRegistryOperations extends Bonobo.UnknownOperations
{

    GNOME.Evolution.StorageListener addStorage (GNOME.Evolution.Storage storage, String name)throws  GNOME.Evolution.StorageRegistryPackage.Exists;
    GNOME.Evolution.Storage[] getStorageList ();
    GNOME.Evolution.Storage getStorageByName (String name)throws  GNOME.Evolution.StorageRegistryPackage.NotFound;
    void removeStorageByName (String name)throws  GNOME.Evolution.StorageRegistryPackage.NotFound;
    void addListener (Bonobo.Listener listener) throws GNOME.Evolution.StorageRegistryPackage.AlreadyListening;
    void removeListener (Bonobo.Listener listener) throws GNOME.Evolution.StorageRegistryPackage.NotFound;
    GNOME.Evolution.Folder getFolderByUri (String uri)throws  GNOME.Evolution.StorageRegistryPackage.NotFound;
} // interface StorageRegistryOperations
