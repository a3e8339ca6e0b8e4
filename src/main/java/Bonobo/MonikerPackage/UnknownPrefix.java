/*
 * CORBA user exception whose message is the helper id, plus two spaces and any reason.
 */
package Bonobo.MonikerPackage;

public final class UnknownPrefix
	extends org.omg.CORBA.UserException
{
	public UnknownPrefix()
	{
		super(UnknownPrefixHelper.id());
	}
	public UnknownPrefix(String $reason)
	{
		super(UnknownPrefixHelper.id() + "  " + $reason);
	}
}
