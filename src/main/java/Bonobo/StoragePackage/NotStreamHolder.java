/*
 * Holds a NotStream exception as a streamable CORBA value; _read overwrites the held exception
 * with one decoded by NotStreamHelper, and _write encodes the one now held.
 */
package Bonobo.StoragePackage;

public final class NotStreamHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Bonobo.StoragePackage.NotStream value;

	public NotStreamHolder ()
	{
	}
	public NotStreamHolder (final Bonobo.StoragePackage.NotStream initial)
	{
		value = initial;
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = NotStreamHelper.read (in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		NotStreamHelper.write (out, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return NotStreamHelper.type ();
	}
}
