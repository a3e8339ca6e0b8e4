package GNOME.Evolution.ShellPackage;

public final class NotReady
extends org.omg.CORBA.UserException
{
	
	//  Constructors 

	/** Default Constructor */
	public NotReady()
	{
		super(NotReadyHelper.id());
	};	//  ctor

	/** Constructor with values */
	public NotReady(java.lang.String _reason)
	{
		// The message is the repository id followed by two spaces and the reason text.
		super(NotReadyHelper.id() + "  " + _reason);
	};	//  ctor
}
