/*
 * Wraps a byte array for CORBA in/out arguments; _read swaps in the array decoded by iobufHelper,
 * and _write sends the array now held.
 */
package Bonobo.StreamPackage;

public final class iobufHolder
	implements org.omg.CORBA.portable.Streamable
{
	public byte[] value;

	public iobufHolder ()
	{
	}
	public iobufHolder (final byte[] initial)
	{
		value = initial;
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = iobufHelper.read (in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		iobufHelper.write (out, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return iobufHelper.type ();
	}
}
