/*
 * Adds loading from and saving to a Storage on top of the PersistOperations calls.
 */
package Bonobo;

import Bonobo.PersistPackage.WrongDataType;

public interface PersistStorageOperations
	extends PersistOperations
{
	
	void load(Storage storage)
		throws IOError, NotSupported, WrongDataType;

			
	void save(Storage storage, boolean same_as_loaded)
		throws IOError, NotSupported;

			
}
