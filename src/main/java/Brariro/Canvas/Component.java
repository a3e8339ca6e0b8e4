package Brariro.Canvas;

import Brariro.Unknown;

public interface Component
	extends ComponentOperations, Unknown, org.omg.CORBA.portable.IDLEntity
{ 
} // interface Component
