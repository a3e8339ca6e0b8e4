/*
 * Holds one Buf so ComponentPOA can pass it to render as an inout argument; stream and type-code
 * work is delegated to BufHelper.
 */
package Bonobo.Canvas;

import org.omg.CORBA.TypeCode;

public final class BufHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Buf value = null;
	
	public BufHolder() {
	}
	public BufHolder(Buf initial) {
		value = initial;
	}
	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = BufHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o) {
		BufHelper.write(o,value);
	}
	public TypeCode _type() {
		return BufHelper.type();
	}
}
