/*
 * CORBA user exception; its message is the helper id, then two spaces and any reason.
 */
package Bonobo.MonikerPackage;

public final class TimeOut
	extends org.omg.CORBA.UserException
{
	public TimeOut()
	{
		super(TimeOutHelper.id());
	}
	public TimeOut(String $reason)
	{
		super(TimeOutHelper.id() + "  " + $reason);
	}
}
