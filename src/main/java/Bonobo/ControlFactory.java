/*
 * Client-side type for a ControlFactory object, combining its operations with Unknown's.
 */
package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

public interface ControlFactory
 extends ControlFactoryOperations, Unknown, IDLEntity
{
} // interface ControlFactory
