/*
 * CORBA user exception whose message is the helper id, plus two spaces and any reason.
 */
package Bonobo.PersistPackage;

public final class WrongDataType
	extends org.omg.CORBA.UserException
{
	public WrongDataType()
	{
		super(WrongDataTypeHelper.id());
	}
	public WrongDataType(String $reason)
	{
		super(WrongDataTypeHelper.id() + "  " + $reason);
	}
}
