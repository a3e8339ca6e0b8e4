/*
 * CORBA user exception whose message is the helper id, plus two spaces and any given reason.
 */
package Bonobo.MonikerPackage;

public final class InterfaceNotFound
	extends org.omg.CORBA.UserException
{
	public InterfaceNotFound()
	{
		super(InterfaceNotFoundHelper.id());
	}
	public InterfaceNotFound(String $reason)
	{
		super(InterfaceNotFoundHelper.id() + "  " + $reason);
	}
}
