/*
 * Wraps a SeekType so it can travel as a CORBA in/out argument; _read replaces the held value with
 * one decoded by SeekTypeHelper, and _write encodes the current value.
 */
package Bonobo.StreamPackage;

public final class SeekTypeHolder
	implements org.omg.CORBA.portable.Streamable
{
	public SeekType value;

	public SeekTypeHolder ()
	{
	}
	public SeekTypeHolder (final SeekType initial)
	{
		value = initial;
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = SeekTypeHelper.read (in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		SeekTypeHelper.write (out, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return SeekTypeHelper.type ();
	}
}
