/*
 * User exception whose message is NotImplementedHelper's repository id, followed by two spaces and
 * the reason when one is given.
 */
package Bonobo;

import org.omg.CORBA.UserException;

public final class NotImplemented
    extends UserException
{
	//
	// Constructors
	//
	public NotImplemented()
	{
		super(NotImplementedHelper.id());
	}

	public NotImplemented( String reason )
	{
		super( NotImplementedHelper.id( ) + "  " + reason );
	}
}
