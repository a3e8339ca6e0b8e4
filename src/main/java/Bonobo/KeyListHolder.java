/*
 * Holds a string-array value for out and inout parameters and streams it through KeyListHelper;
 * value starts null when built with no argument.
 */
package Bonobo;

public final class KeyListHolder implements org.omg.CORBA.portable.Streamable {
    public String value[] = null;

    public KeyListHolder () {
    }

    public KeyListHolder (String[] initialValue) {
	value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i) {
	value = KeyListHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o) {
	KeyListHelper.write (o,value);
    }

    public org.omg.CORBA.TypeCode _type () {
	return KeyListHelper.type ();
    }
}
