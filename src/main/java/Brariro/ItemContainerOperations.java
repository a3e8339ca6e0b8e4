package Brariro;

import Brariro.ItemContainerPackage.NotFound;
import Brariro.ItemContainerPackage.SyntaxError;

public interface ItemContainerOperations extends Brariro.UnknownOperations
{
	String[] enumObjects();
	Unknown getObjectByName(String name, boolean only_if_exists)
		throws SyntaxError, NotFound;
	void unImplemented1();
	void unImplemented2();
	void unImplemented3();
	void unImplemented4();
} // interface ItemContainerOperations
