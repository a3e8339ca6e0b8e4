/*
 * CORBA user exception whose message is the helper's repository id, plus any reason after two
 * spaces.
 */
package GNOME.Evolution.Calendar.CalFactoryPackage;

public final class NilListener
	extends org.omg.CORBA.UserException
{
	public NilListener()
	{
		super(NilListenerHelper.id());
	}

	public NilListener(String $reason)
	{
		super(NilListenerHelper.id() + "  " + $reason);
	}
}
