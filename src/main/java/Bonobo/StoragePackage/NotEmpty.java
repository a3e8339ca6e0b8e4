/*
 * A CORBA user exception whose message is NotEmptyHelper's id plus two spaces and any reason.
 */
package Bonobo.StoragePackage;

public final class NotEmpty
	extends org.omg.CORBA.UserException
{
	public NotEmpty ()
	{
		super(NotEmptyHelper.id());
	}
	public NotEmpty (String reason)
	{
		super(NotEmptyHelper.id() + "  " + reason);
	}
}
