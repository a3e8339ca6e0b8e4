package GNOME.Evolution.ShellPackage;

public final class UnsupportedSchema
extends org.omg.CORBA.UserException
{
	
	//  Constructors 

	/** Default Constructor */
	public UnsupportedSchema()
	{
		super(UnsupportedSchemaHelper.id());
	};	//  ctor

	/** Constructor with values */
	public UnsupportedSchema(java.lang.String _reason)
	{
		// The message is the repository id, two spaces, then the reason; a null reason becomes
		// "null".
		super(UnsupportedSchemaHelper.id() + "  " + _reason);
	};	//  ctor
}
