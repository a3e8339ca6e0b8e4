package Brariro;

import Brariro.PersistFilePackage.NoCurrentName;
import Brariro.PersistPackage.FileNotFound;
import Brariro.PersistPackage.WrongDataType;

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
