package Brariro;

import Brariro.StoragePackage.NameExists;
import Brariro.StoragePackage.NoPermission;
import Brariro.StoragePackage.NotEmpty;
import Brariro.StoragePackage.NotFound;
import Brariro.StoragePackage.NotStorage;
import Brariro.StoragePackage.NotStream;

/**
 *	Generated from IDL interface "Storage"
 */

public interface StorageOperations extends UnknownOperations
{
	Brariro.StorageInfo getInfo ( String path, int mask )
			throws Brariro.StoragePackage.IOError, NoPermission, NotFound, Brariro.StoragePackage.NotSupported;
	void setInfo ( String path, Brariro.StorageInfo info, int mask )
			throws Brariro.StoragePackage.IOError, NoPermission, NotFound, Brariro.StoragePackage.NotSupported;
	Brariro.Stream openStream ( String path, int mode )
			throws Brariro.StoragePackage.IOError, NotFound, NoPermission, NotStream, NameExists;
	Brariro.Storage openStorage ( String path, int mode )
			throws Brariro.StoragePackage.IOError, NotFound, NoPermission, NotStorage, NameExists;
	void copyTo ( Brariro.Storage target )
			throws Brariro.StoragePackage.IOError, NoPermission;
	Brariro.StorageInfo[] listContents ( String path, int mask )
			throws Brariro.StoragePackage.IOError, NotStorage, NotFound, Brariro.StoragePackage.NotSupported;
	void erase ( String path )
			throws Brariro.StoragePackage.IOError, NoPermission, NotFound, NotEmpty;
	void rename ( String path_name, String new_path_name )
			throws Brariro.StoragePackage.IOError, NameExists, NotFound, NoPermission;
	void commit ( )
			throws Brariro.StoragePackage.IOError, NoPermission, Brariro.StoragePackage.NotSupported;
	void revert ( )
			throws Brariro.StoragePackage.IOError, NoPermission, Brariro.StoragePackage.NotSupported;
	void unImplemented1 ( );
	void unImplemented2 ( );

} // interface StorageOperations
