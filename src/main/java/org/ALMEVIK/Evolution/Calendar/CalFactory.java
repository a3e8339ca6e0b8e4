package org.ALMEVIK.Evolution.Calendar;

public interface CalFactory
	extends org.ALMEVIK.Evolution.Calendar.CalFactoryOperations, 
		Brariro.Unknown, 
		org.omg.CORBA.portable.IDLEntity
{
} // interface CalFactory
