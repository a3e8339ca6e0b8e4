/*
 * Holds one ArtUTA for CORBA out or inout arguments; _read, _write and _type all delegate to
 * ArtUTAHelper, and _read replaces value with a new object.
 */
package Bonobo.Canvas;

import org.omg.CORBA.TypeCode;

public final class ArtUTAHolder
	implements org.omg.CORBA.portable.Streamable
{
	public ArtUTA value = null;
	
	public ArtUTAHolder() {
	}
	public ArtUTAHolder(ArtUTA initial) {
		value = initial;
	}
	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = ArtUTAHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o) {
		ArtUTAHelper.write(o,value);
	}
	public TypeCode _type() {
		return ArtUTAHelper.type();
	}
}
