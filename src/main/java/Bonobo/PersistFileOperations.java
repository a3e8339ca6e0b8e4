/*
 * Adds URI-based load and save, plus a query for the current file, to the Persist operations. Each
 * method declares the user exceptions that PersistFilePOA maps into exception replies.
 */
package Bonobo;

import Bonobo.PersistFilePackage.NoCurrentName;
import Bonobo.PersistPackage.FileNotFound;
import Bonobo.PersistPackage.WrongDataType;

public interface PersistFileOperations
    extends PersistOperations
{
	public void
	load
		( String uri
		) throws IOError, NotSupported, WrongDataType, FileNotFound;

	public void
	save
		( String uri
		) throws IOError, NotSupported;

	public String
	getCurrentFile
		() throws NoCurrentName;

	public void
	unImplemented3
		();

	public void
	unImplemented4
		();

} // interface PersistFileOperations
