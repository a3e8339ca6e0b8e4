/*
 * Streamable holder for a Status, with decoding, encoding and type lookup handed to StatusHelper.
 */
package Bonobo.PersistPackage;

public final class StatusHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Status value = null;
	public StatusHolder()
	{
	}
	public StatusHolder(Status initialValue)
	{
		value = initialValue;
	}
	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		// Replaces value with the decoded Status.
		value = StatusHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		StatusHelper.write(o,value);
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return StatusHelper.type();
	}
}
