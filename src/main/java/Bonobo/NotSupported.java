/*
 * User exception; its message is NotSupportedHelper's id, followed by two spaces and the reason
 * when one is given.
 */
package Bonobo;

import org.omg.CORBA.UserException;

public final class NotSupported
    extends UserException
{
	//
	// Constructors
	//
	public NotSupported()
	{
		super(NotSupportedHelper.id());
	}

	public NotSupported( String reason )
	{
		super( NotSupportedHelper.id( ) + "  " + reason );
	}
}
