/*
 * User exception whose message is the helper id, then two spaces and any reason.
 */
package Bonobo.StreamPackage;

public final class NotSupported
	extends org.omg.CORBA.UserException
{
	public NotSupported ()
	{
		super(NotSupportedHelper.id());
	}
	public NotSupported (String reason)
	{
		super(NotSupportedHelper.id() + "  " + reason);
	}
}
