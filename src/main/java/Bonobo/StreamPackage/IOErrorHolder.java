/*
 * Holder for a stream IOError as an out or inout argument; streaming and the type code all go
 * through IOErrorHelper.
 */
package Bonobo.StreamPackage;

public final class IOErrorHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Bonobo.StreamPackage.IOError value;

	public IOErrorHolder ()
	{
	}
	public IOErrorHolder (final Bonobo.StreamPackage.IOError initial)
	{
		value = initial;
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = IOErrorHelper.read (in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		IOErrorHelper.write (out, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return IOErrorHelper.type ();
	}
}
