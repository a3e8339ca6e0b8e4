/*
 * Holder for a storage NoPermission as an out or inout argument; reading, writing and the type
 * code are all delegated to NoPermissionHelper.
 */
package Bonobo.StoragePackage;

public final class NoPermissionHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Bonobo.StoragePackage.NoPermission value;

	public NoPermissionHolder ()
	{
	}
	public NoPermissionHolder (final Bonobo.StoragePackage.NoPermission initial)
	{
		value = initial;
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = NoPermissionHelper.read (in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		NoPermissionHelper.write (out, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return NoPermissionHelper.type ();
	}
}
