/*
 * Streamable holder that moves an InterfaceNotFound through CORBA streams, handing decoding,
 * encoding and type lookup to InterfaceNotFoundHelper.
 */
package Bonobo.MonikerPackage;

public final class InterfaceNotFoundHolder
	implements org.omg.CORBA.portable.Streamable
{
	public InterfaceNotFound value = null;
	public InterfaceNotFoundHolder()
	{
	}
	public InterfaceNotFoundHolder(InterfaceNotFound initialValue)
	{
		value = initialValue;
	}
	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		// Replaces value with a newly decoded instance and drops the earlier one.
		value = InterfaceNotFoundHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		InterfaceNotFoundHelper.write(o,value);
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return InterfaceNotFoundHelper.type();
	}
}
