/*
 * A CORBA user exception whose message is NameExistsHelper's id plus two spaces and any reason.
 */
package Bonobo.StoragePackage;

public final class NameExists
	extends org.omg.CORBA.UserException
{
	public NameExists ()
	{
		super(NameExistsHelper.id());
	}
	public NameExists (String reason)
	{
		super(NameExistsHelper.id() + "  " + reason);
	}
}
