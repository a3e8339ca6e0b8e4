/*
 * Streamable holder that reads, writes and describes a TimeOut only through TimeOutHelper.
 */
package Bonobo.MonikerPackage;

public final class TimeOutHolder
	implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Starts null until set directly or filled by _read.
	 */
	public TimeOut value = null;
	public TimeOutHolder()
	{
	}
	public TimeOutHolder(TimeOut initialValue)
	{
		value = initialValue;
	}
	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = TimeOutHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		TimeOutHelper.write(o,value);
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return TimeOutHelper.type();
	}
}
