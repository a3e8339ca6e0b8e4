/*
 * User exception that carries a text description. Its message comes from the helper's repository
 * id, and the third constructor appends a reason to that id.
 */
package Bonobo;

public final class GeneralError
	extends org.omg.CORBA.UserException
{

	public java.lang.String description = null;

	public GeneralError () {
		super(GeneralErrorHelper.id());
	}

	public GeneralError (java.lang.String _description) {
		super(GeneralErrorHelper.id());
		description = _description;
	}

	/**
	 * The message is the id, then two spaces, then the reason; the reason is not stored separately
	 * from the message.
	 */
	public GeneralError (java.lang.String _reason, java.lang.String _description) {
		super(GeneralErrorHelper.id() + "  " + _reason);
		description = _description;
	}

} // class GeneralError
