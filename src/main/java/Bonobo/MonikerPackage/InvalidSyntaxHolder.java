/*
 * Streamable holder for an InvalidSyntax, with each stream and type operation passed to
 * InvalidSyntaxHelper.
 */
package Bonobo.MonikerPackage;

public final class InvalidSyntaxHolder
	implements org.omg.CORBA.portable.Streamable
{
	public InvalidSyntax value = null;
	public InvalidSyntaxHolder()
	{
	}
	public InvalidSyntaxHolder(InvalidSyntax initialValue)
	{
		value = initialValue;
	}
	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = InvalidSyntaxHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		// Encodes whatever value holds at call time, so it must be set before the holder is
		// written.
		InvalidSyntaxHelper.write(o,value);
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return InvalidSyntaxHelper.type();
	}
}
