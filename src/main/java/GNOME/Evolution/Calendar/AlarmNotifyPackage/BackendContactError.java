/*
 * CORBA user exception; its message is the helper's repository id, plus any reason after two
 * spaces.
 */
package GNOME.Evolution.Calendar.AlarmNotifyPackage;

public final class BackendContactError
	extends org.omg.CORBA.UserException
{
	public BackendContactError()
	{
		super(BackendContactErrorHelper.id());
	}

	public BackendContactError(String $reason)
	{
		super(BackendContactErrorHelper.id() + "  " + $reason);
	}
}
