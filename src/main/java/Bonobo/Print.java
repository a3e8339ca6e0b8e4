/*
 * Reference type for an Unknown object that also offers the PrintOperations calls.
 */
package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

public interface Print
	extends PrintOperations, Unknown, IDLEntity
{
}
