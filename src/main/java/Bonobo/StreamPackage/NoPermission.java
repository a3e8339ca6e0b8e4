/*
 * User exception whose message is the helper id, then two spaces and any reason.
 */
package Bonobo.StreamPackage;

public final class NoPermission
	extends org.omg.CORBA.UserException
{
	public NoPermission ()
	{
		super(NoPermissionHelper.id());
	}
	public NoPermission (String reason)
	{
		super(NoPermissionHelper.id() + "  " + reason);
	}
}
