/*
 * CORBA user exception whose message is the helper id, plus two spaces and any reason.
 */
package Bonobo.PropertyBagPackage;

public final class InvalidType
	extends org.omg.CORBA.UserException
{
	public InvalidType()
	{
		super(InvalidTypeHelper.id());
	}
	public InvalidType(String $reason)
	{
		super(InvalidTypeHelper.id() + "  " + $reason);
	}
}
