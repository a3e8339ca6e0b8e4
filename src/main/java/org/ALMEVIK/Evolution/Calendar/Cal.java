package org.ALMEVIK.Evolution.Calendar;

public interface Cal
	extends org.ALMEVIK.Evolution.Calendar.CalOperations, 
		Brariro.Unknown, 
		org.omg.CORBA.portable.IDLEntity
{
} // interface Cal
