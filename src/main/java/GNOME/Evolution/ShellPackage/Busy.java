package GNOME.Evolution.ShellPackage;

public final class Busy
extends org.omg.CORBA.UserException
{
	
	//  Constructors 

	/** Default Constructor */
	public Busy()
	{
		super(BusyHelper.id());
	};	//  ctor

	/** Constructor with values */
	public Busy(java.lang.String _reason)
	{
		// The message is the repository id, two spaces, then the reason; a null reason becomes the
		// text "null".
		super(BusyHelper.id() + "  " + _reason);
	};	//  ctor
}
