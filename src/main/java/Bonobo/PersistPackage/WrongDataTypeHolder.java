/*
 * Streamable holder for a WrongDataType, with each stream and type operation passed to
 * WrongDataTypeHelper.
 */
package Bonobo.PersistPackage;

public final class WrongDataTypeHolder
	implements org.omg.CORBA.portable.Streamable
{
	public WrongDataType value = null;
	public WrongDataTypeHolder()
	{
	}
	public WrongDataTypeHolder(WrongDataType initialValue)
	{
		value = initialValue;
	}
	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = WrongDataTypeHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		// Encodes whatever value holds at call time, so it must be set before the holder is
		// written.
		WrongDataTypeHelper.write(o,value);
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return WrongDataTypeHelper.type();
	}
}
