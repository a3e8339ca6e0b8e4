/*
 * Tie-style servant. It inherits the request dispatch of the skeleton and forwards every operation
 * unchanged to a delegate held in _impl, so an implementation only needs the operations interface
 * and does not have to extend the skeleton. A POA given at construction replaces the default POA.
 */
package GNOME.Evolution;

import GNOME.Evolution.StorageRegistryPackage.AlreadyListening;
import GNOME.Evolution.StorageRegistryPackage.Exists;
import GNOME.Evolution.StorageRegistryPackage.NotFound;

import org.omg.PortableServer.POA;

public class StorageRegistryPOATie
    extends StorageRegistryPOA
{
    /**
     * This is the target of every forwarded call. It can be swapped at run time with
     * _delegate(delegate), and later calls then go to the new target.
     */
    private StorageRegistryOperations _impl;
    private POA _poa;

    public StorageRegistryPOATie(StorageRegistryOperations delegate) {
	_impl = delegate;
    }
    public StorageRegistryPOATie(StorageRegistryOperations delegate, POA poa) {
	_impl = delegate;
	_poa = poa;
    }
    public StorageRegistryOperations _delegate() {
	return _impl;
    }
    public void _delegate(StorageRegistryOperations delegate) {
	_impl = delegate;
    }
    /**
     * Uses the POA passed to the two-argument constructor if there was one, otherwise the
     * inherited default.
     */
    public POA _default_POA() {
	if (_poa != null) {
	    return _poa;
	} else {
	    return super._default_POA();
	}
    }
    
    // Method implementations from IDL interface

    public StorageListener addStorage(Storage storage, String name)
	throws Exists
    {
	// Declared exceptions from the delegate pass through unchanged to _invoke, which turns them
	// into exception replies.
	return _impl.addStorage(storage,name);
    }
    public Storage[] getStorageList()
    {
	return _impl.getStorageList();
    }
    public Storage getStorageByName(String name)
	throws NotFound
    {
	return _impl.getStorageByName(name);
    }
    public void removeStorageByName(String name)
	throws NotFound
    {
	_impl.removeStorageByName(name);
    }
    public void addListener(Bonobo.Listener listener)
	throws AlreadyListening
    {
	_impl.addListener(listener);
    }
    public void removeListener(Bonobo.Listener listener)
	throws NotFound
    {
	_impl.removeListener(listener);
    }
    public Folder getFolderByUri(String uri)
	throws NotFound
    {
	return _impl.getFolderByUri(uri);
    }
    public void ref()
    {
	_impl.ref();
    }
    public void unref()
    {
	_impl.unref();
    }
    public Bonobo.Unknown queryInterface(String repoid)
    {
	return _impl.queryInterface(repoid);
    }

}
