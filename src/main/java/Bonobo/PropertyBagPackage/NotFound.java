/*
 * User exception; message is the helper id, then two spaces and any reason.
 */
package Bonobo.PropertyBagPackage;

public final class NotFound
	extends org.omg.CORBA.UserException
{
	public NotFound()
	{
		super(NotFoundHelper.id());
	}
	public NotFound(String $reason)
	{
		super(NotFoundHelper.id() + "  " + $reason);
	}
}
