/*
 * Holder for a stream NotSupported as an out or inout argument; reading, writing and the type code
 * are all delegated to NotSupportedHelper.
 */
package Bonobo.StreamPackage;

public final class NotSupportedHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Bonobo.StreamPackage.NotSupported value;

	public NotSupportedHolder ()
	{
	}
	public NotSupportedHolder (final Bonobo.StreamPackage.NotSupported initial)
	{
		value = initial;
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = NotSupportedHelper.read (in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		NotSupportedHelper.write (out, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return NotSupportedHelper.type ();
	}
}
