/*
 * Carries a MonikerExtender reference for out and inout parameters. Reading, writing and the type
 * code are all delegated to MonikerExtenderHelper, and value stays null until assigned.
 */
package Bonobo;

public final class MonikerExtenderHolder implements org.omg.CORBA.portable.Streamable {
    public MonikerExtender value = null;

    public MonikerExtenderHolder () {
    }

    public MonikerExtenderHolder (MonikerExtender initialValue) {
	value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i) {
	value = MonikerExtenderHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o) {
	MonikerExtenderHelper.write (o,value);
    }

    public org.omg.CORBA.TypeCode _type () {
	return MonikerExtenderHelper.type ();
    }
}
