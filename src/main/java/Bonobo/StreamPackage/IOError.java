/*
 * User exception; message is the helper id, then two spaces and any reason.
 */
package Bonobo.StreamPackage;

public final class IOError
	extends org.omg.CORBA.UserException
{
	public IOError ()
	{
		super(IOErrorHelper.id());
	}
	public IOError (String reason)
	{
		super(IOErrorHelper.id() + "  " + reason);
	}
}
