/*
 * CORBA user exception whose message is the helper's repository id, with any reason after two
 * spaces.
 */
package GNOME.Evolution.Calendar.CalFactoryPackage;

public final class InvalidURI
	extends org.omg.CORBA.UserException
{
	public InvalidURI()
	{
		super(InvalidURIHelper.id());
	}

	public InvalidURI(String $reason)
	{
		super(InvalidURIHelper.id() + "  " + $reason);
	}
}
