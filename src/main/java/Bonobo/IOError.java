/*
 * User exception; its message is the helper id, then two spaces and any reason.
 */
package Bonobo;

public final class IOError
	extends org.omg.CORBA.UserException
{

	public IOError () {
		super(IOErrorHelper.id());
	}

	public IOError (java.lang.String _reason) {
		super(IOErrorHelper.id() + "  " + _reason);
	}

} // class IOError
