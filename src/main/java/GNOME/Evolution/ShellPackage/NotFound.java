package GNOME.Evolution.ShellPackage;

public final class NotFound
extends org.omg.CORBA.UserException
{
	
	//  Constructors 

	/** Default Constructor */
	public NotFound()
	{
		super(NotFoundHelper.id());
	};	//  ctor

	/** Constructor with values */
	public NotFound(java.lang.String _reason)
	{
		// The message is the repository id followed by two spaces and the reason text.
		super(NotFoundHelper.id() + "  " + _reason);
	};	//  ctor
}
