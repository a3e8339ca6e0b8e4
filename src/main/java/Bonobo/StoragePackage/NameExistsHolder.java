/*
 * Holds a NameExists exception as a streamable CORBA value; _read overwrites the held exception
 * with one decoded by NameExistsHelper, and _write encodes the one now held.
 */
package Bonobo.StoragePackage;

public final class NameExistsHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Bonobo.StoragePackage.NameExists value;

	public NameExistsHolder ()
	{
	}
	public NameExistsHolder (final Bonobo.StoragePackage.NameExists initial)
	{
		value = initial;
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = NameExistsHelper.read (in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		NameExistsHelper.write (out, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return NameExistsHelper.type ();
	}
}
