/*
 * CORBA user exception whose message is the helper id, plus two spaces and any reason.
 */
package Bonobo.MonikerPackage;

public final class InvalidSyntax
	extends org.omg.CORBA.UserException
{
	public InvalidSyntax()
	{
		super(InvalidSyntaxHelper.id());
	}
	public InvalidSyntax(String $reason)
	{
		super(InvalidSyntaxHelper.id() + "  " + $reason);
	}
}
