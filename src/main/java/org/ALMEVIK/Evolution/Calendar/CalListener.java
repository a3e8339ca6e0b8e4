/*
 * Joins the CalListener operations with Bonobo.Unknown and the CORBA IDLEntity marker type.
 */
package org.ALMEVIK.Evolution.Calendar;

public interface CalListener
	extends org.ALMEVIK.Evolution.Calendar.CalListenerOperations, 
		Bonobo.Unknown, 
		org.omg.CORBA.portable.IDLEntity
{
} // interface CalListener
