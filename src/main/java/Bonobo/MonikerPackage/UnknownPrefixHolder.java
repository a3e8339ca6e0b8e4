/*
 * Streamable holder for an UnknownPrefix, with decoding, encoding and type lookup handed to
 * UnknownPrefixHelper.
 */
package Bonobo.MonikerPackage;

public final class UnknownPrefixHolder
	implements org.omg.CORBA.portable.Streamable
{
	public UnknownPrefix value = null;
	public UnknownPrefixHolder()
	{
	}
	public UnknownPrefixHolder(UnknownPrefix initialValue)
	{
		value = initialValue;
	}
	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = UnknownPrefixHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		// Encodes the current value, so it must be set before this holder is written.
		UnknownPrefixHelper.write(o,value);
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return UnknownPrefixHelper.type();
	}
}
