/*
 * Joins the CalFactory operations with Bonobo.Unknown and the CORBA IDLEntity marker type.
 */
package org.ALMEVIK.Evolution.Calendar;

public interface CalFactory
	extends org.ALMEVIK.Evolution.Calendar.CalFactoryOperations, 
		Bonobo.Unknown, 
		org.omg.CORBA.portable.IDLEntity
{
} // interface CalFactory
