/*
 * Declares the operations a stream object must provide: reading and writing bytes, seeking,
 * truncating, getting and setting its info record, and committing or reverting changes, plus the
 * inherited Unknown operations. Its exceptions come from StreamPackage, separate from the
 * same-named StoragePackage exceptions.
 */
package Bonobo;

import Bonobo.StreamPackage.NoPermission;
import Bonobo.StreamPackage.SeekType;
import Bonobo.StreamPackage.iobufHolder;

/**
 *	Generated from IDL interface "Stream"
 */

public interface StreamOperations extends UnknownOperations
{
	Bonobo.StorageInfo getInfo ( int mask )
			throws Bonobo.StreamPackage.IOError, NoPermission, Bonobo.StreamPackage.NotSupported;
	void setInfo ( Bonobo.StorageInfo info, int mask )
			throws Bonobo.StreamPackage.IOError, NoPermission, Bonobo.StreamPackage.NotSupported;
	/**
	 * The bytes read are handed back through buffer.value rather than as a return value.
	 */
	void read ( int size, iobufHolder buffer )
			throws NoPermission, Bonobo.StreamPackage.IOError;
	void write ( byte[] buffer )
			throws NoPermission, Bonobo.StreamPackage.IOError;
	int seek ( int position, SeekType type )
			throws Bonobo.StreamPackage.IOError, Bonobo.StreamPackage.NotSupported;
	void truncate ( int new_size )
			throws Bonobo.StreamPackage.IOError, NoPermission, Bonobo.StreamPackage.NotSupported;
	void commit ( )
			throws Bonobo.StreamPackage.IOError, NoPermission, Bonobo.StreamPackage.NotSupported;
	void revert ( )
			throws Bonobo.StreamPackage.IOError, NoPermission, Bonobo.StreamPackage.NotSupported;
	void unImplemented1 ( );
	void unImplemented2 ( );

} // interface StreamOperations
