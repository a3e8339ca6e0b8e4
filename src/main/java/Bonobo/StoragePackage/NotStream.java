/*
 * A CORBA user exception whose message is NotStreamHelper's id plus two spaces and any reason.
 */
package Bonobo.StoragePackage;

public final class NotStream
	extends org.omg.CORBA.UserException
{
	public NotStream ()
	{
		super(NotStreamHelper.id());
	}
	public NotStream (String reason)
	{
		super(NotStreamHelper.id() + "  " + reason);
	}
}
