package GNOME.Evolution.StorageListenerPackage;

public final class Exists
extends org.omg.CORBA.UserException
{
	
	//  Constructors 

	/** Default Constructor */
	public Exists()
	{
		super(ExistsHelper.id());
	};	//  ctor

	/** Constructor with values */
	public Exists(java.lang.String _reason)
	{
		// The message is the repository id followed by two spaces and the reason text.
		super(ExistsHelper.id() + "  " + _reason);
	};	//  ctor
}
