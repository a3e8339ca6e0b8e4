/*
 * Adapts any StorageOperations object into a Storage servant by delegation. The inherited
 * StoragePOA skeleton unmarshals each request and calls the methods here. Each method forwards its
 * arguments unchanged to _impl and returns its result, so declared exceptions such as NotFound and
 * AlreadyListening reach the skeleton untouched. A POA chosen at construction overrides the
 * default one.
 */
package GNOME.Evolution;

import Bonobo.Listener;
import Bonobo.Unknown;

import GNOME.Evolution.StoragePackage.AlreadyListening;
import GNOME.Evolution.StoragePackage.FolderPropertyItem;
import GNOME.Evolution.StoragePackage.NotFound;

import org.omg.PortableServer.POA;

public class StoragePOATie extends StoragePOA 
{
    /**
     * The delegate that every call is forwarded to; either constructor or the setter sets it, and
     * it is never checked for null.
     */
    private StorageOperations _impl;
    /**
     * Stays null when the one-argument constructor is used, which makes _default_POA fall back to
     * the Servant base.
     */
    private POA _poa;
    
    //  Constructors
    
    public StoragePOATie( StorageOperations __impl ) 
    {
        _impl = __impl;
    }
    
    public StoragePOATie( StorageOperations __impl, org.omg.PortableServer.POA __poa ) 
    {
        _impl = __impl;
        _poa = __poa;
    }
    
    public StorageOperations _delegate()
    {
        return _impl;
    }
    /**
     * Swapping the delegate redirects every later forwarded request, including ref, unref and
     * queryInterface.
     */
    public void _delegate(StorageOperations __impl) { _impl = __impl; }
    public org.omg.PortableServer.POA _default_POA()
    {
        if(_poa != null)
        return _poa;
        else
            return super._default_POA();
    }
    /**
     * Attribute reads such as name, hasSharedFolders, folderList and folderPropertyItems return
     * exactly what the delegate returns, with no copy or caching in this class.
     */
    public String name(){
        return _impl.name();
    }
    
    public boolean hasSharedFolders(){
        return _impl.hasSharedFolders();
    }
    
    public Folder getFolderAtPath(String path)throws NotFound{
        return _impl.getFolderAtPath(path);
    }
    
    public Folder[] folderList(){
        return _impl.folderList();
    }
    
    public FolderPropertyItem[] folderPropertyItems(){
        return _impl.folderPropertyItems();
    }
    
    public void asyncCreateFolder(String path, String type, String description, String parent_physical_uri, Listener listener){
        _impl.asyncCreateFolder(path, type, description, parent_physical_uri, listener);
    }
    
    public void asyncRemoveFolder(String path, String physical_uri, Listener listener){
        _impl.asyncRemoveFolder(path, physical_uri, listener);
    }
    
    public void asyncXferFolder(String source_path, String destination_path, boolean remove_source, Listener listener){
        _impl.asyncXferFolder(source_path, destination_path, remove_source, listener);
    }
    
    public void asyncOpenFolder(String path){
        _impl.asyncOpenFolder(path);
    }
    
    public void updateFolder(String path, int unread_count){
        _impl.updateFolder(path, unread_count);
    }
    
    public void asyncDiscoverSharedFolder(String user, String folder_name, Listener listener){
        _impl.asyncDiscoverSharedFolder(user, folder_name, listener);
    }
    
    public void cancelDiscoverSharedFolder(String user, String folder_name){
        _impl.cancelDiscoverSharedFolder(user, folder_name);
    }
    
    public void asyncRemoveSharedFolder(String path, Listener listener){
        _impl.asyncRemoveSharedFolder(path, listener);
    }
    
    public void addListener(GNOME.Evolution.StorageListener listener)throws AlreadyListening{
        _impl.addListener(listener);
    }
    
    public void removeListener(GNOME.Evolution.StorageListener listener)throws NotFound{
        _impl.removeListener(listener);
    }
    
    public void showFolderProperties(String path, short itemNumber, int parentWindowId) {
        _impl.showFolderProperties( path, itemNumber, parentWindowId );
    }
    
    /**
     * Reference counting and queryInterface are also delegated, so the delegate, not this tie,
     * decides the object's lifetime and which interfaces it exposes.
     */
    public void ref(){
        _impl.ref();
    }
    
    public void unref(){
        _impl.unref();
    }
    
    public Unknown queryInterface(String repoid){
        return _impl.queryInterface(repoid);
    }
    
}
