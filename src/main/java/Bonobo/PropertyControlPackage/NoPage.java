/*
 * A CORBA user exception whose message is NoPageHelper's id plus two spaces and any reason.
 */
package Bonobo.PropertyControlPackage;

public final class NoPage
	extends org.omg.CORBA.UserException
{
	public NoPage ()
	{
		super(NoPageHelper.id());
	}
	public NoPage (String reason)
	{
		super(NoPageHelper.id() + "  " + reason);
	}
}
