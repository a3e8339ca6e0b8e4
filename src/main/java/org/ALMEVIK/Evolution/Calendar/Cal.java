/*
 * Joins the Cal operations with Bonobo.Unknown and the CORBA IDLEntity marker type.
 */
package org.ALMEVIK.Evolution.Calendar;

public interface Cal
	extends org.ALMEVIK.Evolution.Calendar.CalOperations, 
		Bonobo.Unknown, 
		org.omg.CORBA.portable.IDLEntity
{
} // interface Cal
