/*
 * Declares the operations a storage object must provide: per-path info queries and updates,
 * opening child streams and storages, listing, copying, erasing, renaming, and committing or
 * reverting pending changes. It extends UnknownOperations, so implementers also supply ref, unref
 * and queryInterface. StoragePOA dispatches remote calls to these methods and turns each declared
 * exception into an exception reply.
 */
package Bonobo;

import Bonobo.StoragePackage.NameExists;
import Bonobo.StoragePackage.NoPermission;
import Bonobo.StoragePackage.NotEmpty;
import Bonobo.StoragePackage.NotFound;
import Bonobo.StoragePackage.NotStorage;
import Bonobo.StoragePackage.NotStream;

/**
 *	Generated from IDL interface "Storage"
 */

public interface StorageOperations extends UnknownOperations
{
	Bonobo.StorageInfo getInfo ( String path, int mask )
			throws Bonobo.StoragePackage.IOError, NoPermission, NotFound, Bonobo.StoragePackage.NotSupported;
	void setInfo ( String path, Bonobo.StorageInfo info, int mask )
			throws Bonobo.StoragePackage.IOError, NoPermission, NotFound, Bonobo.StoragePackage.NotSupported;
	Bonobo.Stream openStream ( String path, int mode )
			throws Bonobo.StoragePackage.IOError, NotFound, NoPermission, NotStream, NameExists;
	Bonobo.Storage openStorage ( String path, int mode )
			throws Bonobo.StoragePackage.IOError, NotFound, NoPermission, NotStorage, NameExists;
	void copyTo ( Bonobo.Storage target )
			throws Bonobo.StoragePackage.IOError, NoPermission;
	/**
	 * The dispatcher sends the returned array back as a DirectoryList sequence.
	 */
	Bonobo.StorageInfo[] listContents ( String path, int mask )
			throws Bonobo.StoragePackage.IOError, NotStorage, NotFound, Bonobo.StoragePackage.NotSupported;
	void erase ( String path )
			throws Bonobo.StoragePackage.IOError, NoPermission, NotFound, NotEmpty;
	void rename ( String path_name, String new_path_name )
			throws Bonobo.StoragePackage.IOError, NameExists, NotFound, NoPermission;
	void commit ( )
			throws Bonobo.StoragePackage.IOError, NoPermission, Bonobo.StoragePackage.NotSupported;
	void revert ( )
			throws Bonobo.StoragePackage.IOError, NoPermission, Bonobo.StoragePackage.NotSupported;
	/**
	 * Declares no exceptions, so only unchecked exceptions can escape, and the dispatcher calls it
	 * without a catch block.
	 */
	void unImplemented1 ( );
	void unImplemented2 ( );

} // interface StorageOperations
