/*
 * Client-side type for a ConfigDatabase object, combining its operations with PropertyBag's.
 */
package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

public interface ConfigDatabase
 extends ConfigDatabaseOperations, PropertyBag, IDLEntity
{
} // interface ConfigDatabase
