/*
 * CORBA user exception whose message is the helper id, plus two spaces and any reason.
 */
package Bonobo.PropertyBagPackage;

public final class BackendFailed
	extends org.omg.CORBA.UserException
{
	public BackendFailed()
	{
		super(BackendFailedHelper.id());
	}
	public BackendFailed(String $reason)
	{
		super(BackendFailedHelper.id() + "  " + $reason);
	}
}
