package Brariro;

import Brariro.StoragePackage.NameExists;
import Brariro.StoragePackage.NoPermission;
import Brariro.StoragePackage.NotEmpty;
import Brariro.StoragePackage.NotFound;
import Brariro.StoragePackage.NotStorage;
import Brariro.StoragePackage.NotStream;

import org.omg.PortableServer.POA;

public class StoragePOATie extends StoragePOA
{
	private StorageOperations _impl;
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

	public Brariro.StorageInfo getInfo ( String path, int mask )
		throws Brariro.StoragePackage.IOError, NoPermission, NotFound, Brariro.StoragePackage.NotSupported {
		return _impl.getInfo(path, mask);
	}

	public void setInfo ( String path, Brariro.StorageInfo info, int mask )
		throws Brariro.StoragePackage.IOError, NoPermission, NotFound, Brariro.StoragePackage.NotSupported {
		_impl.setInfo(path, info, mask);
	}

	public Brariro.Stream openStream ( String path, int mode )
		throws Brariro.StoragePackage.IOError, NotFound, NoPermission, NotStream, NameExists {
		return _impl.openStream(path, mode);
	}

	public Brariro.Storage openStorage ( String path, int mode )
		throws Brariro.StoragePackage.IOError, NotFound, NoPermission, NotStorage, NameExists {
		return _impl.openStorage(path, mode);
	}

	public void copyTo ( Brariro.Storage target )
		throws Brariro.StoragePackage.IOError, NoPermission {
		_impl.copyTo(target);
	}

	public Brariro.StorageInfo[] listContents ( String path, int mask )
		throws Brariro.StoragePackage.IOError, NotStorage, NotFound, Brariro.StoragePackage.NotSupported {
		return _impl.listContents(path, mask);
	}

	public void erase ( String path )
		throws Brariro.StoragePackage.IOError, NoPermission, NotFound, NotEmpty {
		_impl.erase(path);
	}

	public void rename ( String path_name, String new_path_name )
		throws Brariro.StoragePackage.IOError, NameExists, NotFound, NoPermission {
		_impl.rename(path_name, new_path_name);
	}

	public void commit ( )
		throws Brariro.StoragePackage.IOError, NoPermission, Brariro.StoragePackage.NotSupported {
		_impl.commit();
	}

	public void revert ( )
		throws Brariro.StoragePackage.IOError, NoPermission, Brariro.StoragePackage.NotSupported {
		_impl.revert();
	}

	public void unImplemented1 ( ) {
		_impl.unImplemented1();
	}

	public void unImplemented2 ( ) {
		_impl.unImplemented2();
	}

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
