/*
 * Holder that passes a CrossMode as an out or inout CORBA argument, with reading, writing and the
 * TypeCode delegated to CrossModeHelper.
 */
package Bonobo.Gdk;

public final class CrossModeHolder implements org.omg.CORBA.portable.Streamable
{
	public CrossMode value = null;

	public CrossModeHolder() { }

	public CrossModeHolder(CrossMode initialValue) { value = initialValue; }

	public void _read(org.omg.CORBA.portable.InputStream i) { value = CrossModeHelper.read(i); }

	public void _write(org.omg.CORBA.portable.OutputStream o) { CrossModeHelper.write(o,value); }

	public org.omg.CORBA.TypeCode _type() { return CrossModeHelper.type(); }

}
