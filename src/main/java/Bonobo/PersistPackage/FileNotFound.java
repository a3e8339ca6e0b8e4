/*
 * CORBA user exception whose message is the helper id, plus two spaces and any reason.
 */
package Bonobo.PersistPackage;

public final class FileNotFound
	extends org.omg.CORBA.UserException
{
	public FileNotFound()
	{
		super(FileNotFoundHelper.id());
	}
	public FileNotFound(String $reason)
	{
		super(FileNotFoundHelper.id() + "  " + $reason);
	}
}
