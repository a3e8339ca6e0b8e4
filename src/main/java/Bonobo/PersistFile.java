/*
 * Client-side PersistFile type that adds file load and save to Persist.
 */
package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

public interface PersistFile
    extends PersistFileOperations, Persist, IDLEntity
{
} // interface PersistFile
