/*
 * Reference type for a Persist object that can also load from and save to a Stream.
 */
package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

public interface PersistStream
	extends PersistStreamOperations, Persist, IDLEntity
{
}
