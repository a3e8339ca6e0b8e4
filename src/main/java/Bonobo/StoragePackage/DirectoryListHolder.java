/*
 * Holds an array of StorageInfo as a streamable CORBA value; _read replaces the array reference
 * with one decoded by DirectoryListHelper, and _write encodes the array now held.
 */
package Bonobo.StoragePackage;

public final class DirectoryListHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Bonobo.StorageInfo[] value;

	public DirectoryListHolder ()
	{
	}
	public DirectoryListHolder (final Bonobo.StorageInfo[] initial)
	{
		value = initial;
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = DirectoryListHelper.read (in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		DirectoryListHelper.write (out, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return DirectoryListHelper.type ();
	}
}
