/*
 * CORBA user exception; its message is the helper id, then two spaces and any reason.
 */
package Bonobo.PropertyBagPackage;

public final class ReadOnly
	extends org.omg.CORBA.UserException
{
	public ReadOnly()
	{
		super(ReadOnlyHelper.id());
	}
	public ReadOnly(String $reason)
	{
		super(ReadOnlyHelper.id() + "  " + $reason);
	}
}
