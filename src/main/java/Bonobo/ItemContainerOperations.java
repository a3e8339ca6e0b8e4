/*
 * Declares the item container operations on top of UnknownOperations: listing names and looking up
 * an object by name.
 */
package Bonobo;

import Bonobo.ItemContainerPackage.NotFound;
import Bonobo.ItemContainerPackage.SyntaxError;

public interface ItemContainerOperations extends Bonobo.UnknownOperations
{
	String[] enumObjects();
	/**
	 * The lookup can fail with SyntaxError or with NotFound; only_if_exists is passed in as a
	 * flag.
	 */
	Unknown getObjectByName(String name, boolean only_if_exists)
		throws SyntaxError, NotFound;
	void unImplemented1();
	void unImplemented2();
	void unImplemented3();
	void unImplemented4();
} // interface ItemContainerOperations
