/*
 * CORBA user exception; the message is the helper's repository id, then two spaces and any reason
 * given.
 */
package GNOME.Evolution.Calendar.CalFactoryPackage;

public final class UnsupportedMethod
	extends org.omg.CORBA.UserException
{
	public UnsupportedMethod()
	{
		super(UnsupportedMethodHelper.id());
	}

	public UnsupportedMethod(String $reason)
	{
		super(UnsupportedMethodHelper.id() + "  " + $reason);
	}
}
