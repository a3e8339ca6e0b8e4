package org.ALMEVIK.Evolution.Calendar;

public interface CalListener
	extends org.ALMEVIK.Evolution.Calendar.CalListenerOperations, 
		Brariro.Unknown, 
		org.omg.CORBA.portable.IDLEntity
{
} // interface CalListener
