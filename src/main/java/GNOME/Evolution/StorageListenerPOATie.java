/*
 * Lets any StorageListenerOperations object serve as a CORBA listener servant without extending
 * StorageListenerPOA. The inherited skeleton unmarshals each request and calls the notify methods
 * here, which forward their arguments unchanged to the delegate, so Exists or NotFound pass
 * straight back to the skeleton.
 */
package GNOME.Evolution;

import GNOME.Evolution.StorageListenerPackage.Exists;
import GNOME.Evolution.StorageListenerPackage.NotFound;

import org.omg.PortableServer.POA;

public class StorageListenerPOATie extends StorageListenerPOA 
{
    private StorageListenerOperations _impl;
    private POA _poa;
    
    //  Constructors
    
    public StorageListenerPOATie( StorageListenerOperations __impl ) 
    {
        _impl = __impl;
    }
    
    public StorageListenerPOATie( StorageListenerOperations __impl, org.omg.PortableServer.POA __poa ) 
    {
        _impl = __impl;
        _poa = __poa;
    }
    
    public StorageListenerOperations _delegate()
    {
        return _impl;
    }
    /**
     * Replaces the delegate, so later requests go to the new object; a null delegate makes the
     * next forwarded call throw NullPointerException.
     */
    public void _delegate(StorageListenerOperations __impl) { _impl = __impl; }
    public org.omg.PortableServer.POA _default_POA()
    {
        // A POA given to the constructor takes precedence; otherwise the Servant base supplies the
        // default.
        if(_poa != null)
        return _poa;
        else
            return super._default_POA();
    }
    public void notifyDestroyed(){
        _impl.notifyDestroyed();
    }
    
    public void notifyFolderCreated(String path, Folder folder)throws Exists{
        _impl.notifyFolderCreated(path, folder);
    }
    
    public void notifyFolderUpdated(String path, int unread_count)throws NotFound{
        _impl.notifyFolderUpdated(path, unread_count);
    }
    
    public void notifyFolderRemoved(String path)throws NotFound{
        _impl.notifyFolderRemoved(path);
    }
    
    public void notifyHasSubfolders(String path, String child_path)throws NotFound{
        _impl.notifyHasSubfolders(path, child_path);
    }
    
}
