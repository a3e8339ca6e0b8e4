/*
 * CORBA user exception that carries an extension string; only the three-argument form appends two
 * spaces and a reason to the helper id.
 */
package Bonobo.PersistFilePackage;

public final class NoCurrentName
	extends org.omg.CORBA.UserException
{
	/**
	 * Stays null when the no-argument constructor is used.
	 */
	public String extension = null;
	public NoCurrentName()
	{
		super(NoCurrentNameHelper.id());
	}
	public NoCurrentName(String _extension)
	{
		super(NoCurrentNameHelper.id());
		extension = _extension;
	}
	public NoCurrentName(String $reason,String _extension)
	{
		super(NoCurrentNameHelper.id() + "  " + $reason);
		extension = _extension;
	}
}
