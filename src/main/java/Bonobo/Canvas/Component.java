/*
 * Combines the canvas component operations with Unknown into one CORBA interface type.
 */
package Bonobo.Canvas;

import Bonobo.Unknown;

public interface Component
	extends ComponentOperations, Unknown, org.omg.CORBA.portable.IDLEntity
{ 
} // interface Component
