package GNOME.Evolution.ShellPackage;

public final class InternalError
extends org.omg.CORBA.UserException
{
	
	//  Constructors 

	/** Default Constructor */
	public InternalError()
	{
		super(InternalErrorHelper.id());
	};	//  ctor

	/** Constructor with values */
	public InternalError(java.lang.String _reason)
	{
		// The message is the repository id, two spaces, then the reason; a null reason becomes the
		// text "null".
		super(InternalErrorHelper.id() + "  " + _reason);
	};	//  ctor
}
