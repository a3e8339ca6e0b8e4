/*
 * Combines the Embeddable operations with the Unknown reference type to form the CORBA interface
 * that clients hold.
 */
package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

public interface Embeddable
	extends EmbeddableOperations,Unknown,IDLEntity
{
} // interface Embeddable
