/*
 * Holds a NotStorage exception as a streamable CORBA value; _read overwrites the held exception
 * with one decoded by NotStorageHelper, and _write encodes the one now held.
 */
package Bonobo.StoragePackage;

public final class NotStorageHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Bonobo.StoragePackage.NotStorage value;

	public NotStorageHolder ()
	{
	}
	public NotStorageHolder (final Bonobo.StoragePackage.NotStorage initial)
	{
		value = initial;
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = NotStorageHelper.read (in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		NotStorageHelper.write (out, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return NotStorageHelper.type ();
	}
}
