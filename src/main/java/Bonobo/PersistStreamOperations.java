/*
 * Adds stream-based load and save, each taking a content type string, plus two more argument-less
 * calls, on top of PersistOperations.
 */
package Bonobo;

import Bonobo.PersistPackage.WrongDataType;

public interface PersistStreamOperations
	extends PersistOperations
{
	
	void load(Stream stream, String type)
		throws IOError, NotSupported, WrongDataType;

			
	/**
	 * Unlike the Storage variant, save can also raise WrongDataType.
	 */
	void save(Stream stream, String type)
		throws IOError, NotSupported, WrongDataType;

			
	void unImplemented3();

			
	void unImplemented4();

			
}
