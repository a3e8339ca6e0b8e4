package GNOME.Evolution;

public interface StorageRegistryOperations extends Brariro.UnknownOperations
{

    GNOME.Evolution.StorageListener addStorage (GNOME.Evolution.Storage storage, String name)throws  GNOME.Evolution.StorageRegistryPackage.Exists;
    GNOME.Evolution.Storage[] getStorageList ();
    GNOME.Evolution.Storage getStorageByName (String name)throws  GNOME.Evolution.StorageRegistryPackage.NotFound;
    void removeStorageByName (String name)throws  GNOME.Evolution.StorageRegistryPackage.NotFound;
    void addListener (Brariro.Listener listener) throws GNOME.Evolution.StorageRegistryPackage.AlreadyListening;
    void removeListener (Brariro.Listener listener) throws GNOME.Evolution.StorageRegistryPackage.NotFound;
    GNOME.Evolution.Folder getFolderByUri (String uri)throws  GNOME.Evolution.StorageRegistryPackage.NotFound;
} // interface StorageRegistryOperations
