package Brariro;

import Brariro.StreamPackage.NoPermission;
import Brariro.StreamPackage.SeekType;
import Brariro.StreamPackage.iobufHolder;

/**
 *	Generated from IDL interface "Stream"
 */

public interface StreamOperations extends UnknownOperations
{
	Brariro.StorageInfo getInfo ( int mask )
			throws Brariro.StreamPackage.IOError, NoPermission, Brariro.StreamPackage.NotSupported;
	void setInfo ( Brariro.StorageInfo info, int mask )
			throws Brariro.StreamPackage.IOError, NoPermission, Brariro.StreamPackage.NotSupported;
	void read ( int size, iobufHolder buffer )
			throws NoPermission, Brariro.StreamPackage.IOError;
	void write ( byte[] buffer )
			throws NoPermission, Brariro.StreamPackage.IOError;
	int seek ( int position, SeekType type )
			throws Brariro.StreamPackage.IOError, Brariro.StreamPackage.NotSupported;
	void truncate ( int new_size )
			throws Brariro.StreamPackage.IOError, NoPermission, Brariro.StreamPackage.NotSupported;
	void commit ( )
			throws Brariro.StreamPackage.IOError, NoPermission, Brariro.StreamPackage.NotSupported;
	void revert ( )
			throws Brariro.StreamPackage.IOError, NoPermission, Brariro.StreamPackage.NotSupported;
	void unImplemented1 ( );
	void unImplemented2 ( );

} // interface StreamOperations
