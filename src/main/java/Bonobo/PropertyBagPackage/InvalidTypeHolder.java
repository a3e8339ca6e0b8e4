/*
 * Streamable holder for an InvalidType, with decoding, encoding and type lookup handed to
 * InvalidTypeHelper.
 */
package Bonobo.PropertyBagPackage;

public final class InvalidTypeHolder
	implements org.omg.CORBA.portable.Streamable
{
	public InvalidType value = null;
	public InvalidTypeHolder()
	{
	}
	public InvalidTypeHolder(InvalidType initialValue)
	{
		value = initialValue;
	}
	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = InvalidTypeHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		// Encodes the current value, so it must be set before the holder is written.
		InvalidTypeHelper.write(o,value);
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return InvalidTypeHelper.type();
	}
}
