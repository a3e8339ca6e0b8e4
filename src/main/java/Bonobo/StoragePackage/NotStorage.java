/*
 * A CORBA user exception whose message is NotStorageHelper's id plus two spaces and any reason.
 */
package Bonobo.StoragePackage;

public final class NotStorage
	extends org.omg.CORBA.UserException
{
	public NotStorage ()
	{
		super(NotStorageHelper.id());
	}
	public NotStorage (String reason)
	{
		super(NotStorageHelper.id() + "  " + reason);
	}
}
