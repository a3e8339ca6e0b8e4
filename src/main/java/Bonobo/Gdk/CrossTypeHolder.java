/*
 * Holder that passes a CrossType as an out or inout CORBA argument, with reading, writing and the
 * TypeCode delegated to CrossTypeHelper.
 */
package Bonobo.Gdk;

public final class CrossTypeHolder implements org.omg.CORBA.portable.Streamable
{
	public CrossType value = null;

	public CrossTypeHolder() { }

	public CrossTypeHolder(CrossType initialValue) { value = initialValue; }

	public void _read(org.omg.CORBA.portable.InputStream i) { value = CrossTypeHelper.read(i); }

	public void _write(org.omg.CORBA.portable.OutputStream o) { CrossTypeHelper.write(o,value); }

	public org.omg.CORBA.TypeCode _type() { return CrossTypeHelper.type(); }

}
