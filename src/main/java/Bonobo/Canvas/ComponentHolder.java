/*
 * Holds a Component reference for CORBA out or inout arguments; ComponentHelper does the reading,
 * writing and type code, and _read replaces value.
 */
package Bonobo.Canvas;

import org.omg.CORBA.TypeCode;

public final class ComponentHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Component value = null;
	
	public ComponentHolder() {
	}
	public ComponentHolder(Component initial) {
		value = initial;
	}
	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = ComponentHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o) {
		ComponentHelper.write(o,value);
	}
	public TypeCode _type() {
		return ComponentHelper.type();
	}
}
