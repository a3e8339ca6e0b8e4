/*
 * Tie servant that lets any StorageOperations object serve remote Storage requests without
 * extending StoragePOA. The inherited _invoke reads each call from the request stream. Every
 * operation here then forwards to the held delegate and either returns its result or lets its
 * exception propagate back to the dispatcher. An optional POA supplied at construction overrides
 * the default POA.
 */
package Bonobo;

import Bonobo.StoragePackage.NameExists;
import Bonobo.StoragePackage.NoPermission;
import Bonobo.StoragePackage.NotEmpty;
import Bonobo.StoragePackage.NotFound;
import Bonobo.StoragePackage.NotStorage;
import Bonobo.StoragePackage.NotStream;

import org.omg.PortableServer.POA;

public class StoragePOATie extends StoragePOA
{
	/**
	 * Target of every forwarded call; it can be replaced at run time through
	 * _delegate(StorageOperations).
	 */
	private StorageOperations _impl;
	/**
	 * Stays null when the one-argument constructor is used, which makes _default_POA fall back to
	 * the inherited default.
	 */
	private POA _poa;

	public StoragePOATie(StorageOperations delegate) {
		_impl = delegate;
	}

	public StoragePOATie(StorageOperations delegate, POA poa) {
		_impl = delegate;
		_poa = poa;
	}

	public StorageOperations _delegate() {
		return _impl;
	}

	/**
	 * Redirects all later forwarded calls to the new delegate.
	 */
	public void _delegate(StorageOperations delegate) {
		_impl = delegate;
	}

	public POA _default_POA() {
		if (_poa != null) {
			return _poa;
		}
		else {
			return super._default_POA();
		}
	}

	public Bonobo.StorageInfo getInfo ( String path, int mask )
		throws Bonobo.StoragePackage.IOError, NoPermission, NotFound, Bonobo.StoragePackage.NotSupported {
		// Exceptions thrown by the delegate pass through unchanged, so StoragePOA._invoke can
		// write them as typed exception replies.
		return _impl.getInfo(path, mask);
	}

	public void setInfo ( String path, Bonobo.StorageInfo info, int mask )
		throws Bonobo.StoragePackage.IOError, NoPermission, NotFound, Bonobo.StoragePackage.NotSupported {
		_impl.setInfo(path, info, mask);
	}

	public Bonobo.Stream openStream ( String path, int mode )
		throws Bonobo.StoragePackage.IOError, NotFound, NoPermission, NotStream, NameExists {
		return _impl.openStream(path, mode);
	}

	public Bonobo.Storage openStorage ( String path, int mode )
		throws Bonobo.StoragePackage.IOError, NotFound, NoPermission, NotStorage, NameExists {
		return _impl.openStorage(path, mode);
	}

	public void copyTo ( Bonobo.Storage target )
		throws Bonobo.StoragePackage.IOError, NoPermission {
		_impl.copyTo(target);
	}

	public Bonobo.StorageInfo[] listContents ( String path, int mask )
		throws Bonobo.StoragePackage.IOError, NotStorage, NotFound, Bonobo.StoragePackage.NotSupported {
		return _impl.listContents(path, mask);
	}

	public void erase ( String path )
		throws Bonobo.StoragePackage.IOError, NoPermission, NotFound, NotEmpty {
		_impl.erase(path);
	}

	public void rename ( String path_name, String new_path_name )
		throws Bonobo.StoragePackage.IOError, NameExists, NotFound, NoPermission {
		_impl.rename(path_name, new_path_name);
	}

	public void commit ( )
		throws Bonobo.StoragePackage.IOError, NoPermission, Bonobo.StoragePackage.NotSupported {
		_impl.commit();
	}

	public void revert ( )
		throws Bonobo.StoragePackage.IOError, NoPermission, Bonobo.StoragePackage.NotSupported {
		_impl.revert();
	}

	public void unImplemented1 ( ) {
		_impl.unImplemented1();
	}

	public void unImplemented2 ( ) {
		_impl.unImplemented2();
	}

	/**
	 * Reference counting and queryInterface also go to the delegate, so the tie itself keeps no
	 * count.
	 */
	public void ref() {
		_impl.ref();
	}

	public void unref() {
		_impl.unref();
	}

	public Unknown queryInterface( String str ) {
		return _impl.queryInterface(str);
	}

} // class StoragePOATie
