/*
 * Holds a NoPage exception as a streamable CORBA value; _read overwrites the held exception with
 * one decoded by NoPageHelper, and _write encodes the one now held.
 */
package Bonobo.PropertyControlPackage;

public final class NoPageHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Bonobo.PropertyControlPackage.NoPage value;

	public NoPageHolder ()
	{
	}
	public NoPageHolder (final Bonobo.PropertyControlPackage.NoPage initial)
	{
		value = initial;
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = NoPageHelper.read (in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		NoPageHelper.write (out, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return NoPageHelper.type ();
	}
}
