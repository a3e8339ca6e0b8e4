package GNOME.Evolution.ShellPackage;

public final class InvalidURI
extends org.omg.CORBA.UserException
{
	
	//  Constructors 

	/** Default Constructor */
	public InvalidURI()
	{
		super(InvalidURIHelper.id());
	};	//  ctor

	/** Constructor with values */
	public InvalidURI(java.lang.String _reason)
	{
		// The message is the repository id followed by two spaces and the reason text.
		super(InvalidURIHelper.id() + "  " + _reason);
	};	//  ctor
}
