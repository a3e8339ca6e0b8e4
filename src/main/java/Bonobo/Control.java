/*
 * Client-side type for a Control object, combining its operations with Unknown's.
 */
package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

public interface Control
 extends ControlOperations, Unknown, IDLEntity
{
} // interface Control
