/*
 * Reference type for a Persist object that can also load from and save to a Storage.
 */
package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

public interface PersistStorage
	extends PersistStorageOperations, Persist, IDLEntity
{
}
