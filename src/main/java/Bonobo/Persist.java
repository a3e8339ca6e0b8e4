/*
 * Client-side Persist type that combines the Persist operations with the Unknown ones.
 */
package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

public interface Persist
    extends PersistOperations, Unknown, IDLEntity
{
} // interface Persist
