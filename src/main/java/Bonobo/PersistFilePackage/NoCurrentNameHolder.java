/*
 * Streamable holder for a NoCurrentName, with each stream and type operation passed to
 * NoCurrentNameHelper.
 */
package Bonobo.PersistFilePackage;

public final class NoCurrentNameHolder
	implements org.omg.CORBA.portable.Streamable
{
	public NoCurrentName value = null;
	public NoCurrentNameHolder()
	{
	}
	public NoCurrentNameHolder(NoCurrentName initialValue)
	{
		value = initialValue;
	}
	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		// Replaces value with a newly decoded exception, including its extension field as the
		// helper reads it.
		value = NoCurrentNameHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		NoCurrentNameHelper.write(o,value);
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return NoCurrentNameHelper.type();
	}
}
