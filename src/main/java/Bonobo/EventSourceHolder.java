/*
 * Carries an EventSource reference as a CORBA out or inout parameter. Reading, writing and the
 * type description are all delegated to EventSourceHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class EventSourceHolder implements Streamable {
	/**
	 * Stays null until it is set by the constructor or by _read.
	 */
	public EventSource value = null;

	public EventSourceHolder() {}
	public EventSourceHolder(EventSource initial) {
		value = initial;
	}

	public void _read(InputStream i) {
		value = EventSourceHelper.read(i);
	}

	public void _write(OutputStream o) {
		EventSourceHelper.write(o, value);
	}

	public TypeCode _type() {
		return EventSourceHelper.type();
	}
}
