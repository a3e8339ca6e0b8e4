/*
 * CORBA user exception; the message is the helper's repository id, then two spaces and any reason
 * given.
 */
package GNOME.Evolution.Calendar.CalFactoryPackage;

public final class PermissionDenied
	extends org.omg.CORBA.UserException
{
	public PermissionDenied()
	{
		super(PermissionDeniedHelper.id());
	}

	public PermissionDenied(String $reason)
	{
		super(PermissionDeniedHelper.id() + "  " + $reason);
	}
}
