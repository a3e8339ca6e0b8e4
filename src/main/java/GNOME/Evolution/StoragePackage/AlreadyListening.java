package GNOME.Evolution.StoragePackage;

public final class AlreadyListening
extends org.omg.CORBA.UserException
{
	
	//  Constructors 

	/** Default Constructor */
	public AlreadyListening()
	{
		super(AlreadyListeningHelper.id());
	};	//  ctor

	/** Constructor with values */
	public AlreadyListening(java.lang.String _reason)
	{
		// The message is the repository id, two spaces, then the reason; a null reason becomes
		// "null".
		super(AlreadyListeningHelper.id() + "  " + _reason);
	};	//  ctor
}
