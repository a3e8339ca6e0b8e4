/*
 * Carries a MonikerContext reference for out and inout parameters. _read, _write and _type all go
 * through MonikerContextHelper, and value is null until it is set or read.
 */
package Bonobo;

public final class MonikerContextHolder implements org.omg.CORBA.portable.Streamable {
    public MonikerContext value = null;

    public MonikerContextHolder () {
    }

    public MonikerContextHolder (MonikerContext initialValue) {
	value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i) {
	value = MonikerContextHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o) {
	MonikerContextHelper.write (o,value);
    }

    public org.omg.CORBA.TypeCode _type () {
	return MonikerContextHelper.type ();
    }
}
