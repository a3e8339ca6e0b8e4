/*
 * Streamable holder that reads, writes and describes a ReadOnly only through ReadOnlyHelper.
 */
package Bonobo.PropertyBagPackage;

public final class ReadOnlyHolder
	implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Starts null until set directly or filled by _read.
	 */
	public ReadOnly value = null;
	public ReadOnlyHolder()
	{
	}
	public ReadOnlyHolder(ReadOnly initialValue)
	{
		value = initialValue;
	}
	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = ReadOnlyHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		ReadOnlyHelper.write(o,value);
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return ReadOnlyHelper.type();
	}
}
