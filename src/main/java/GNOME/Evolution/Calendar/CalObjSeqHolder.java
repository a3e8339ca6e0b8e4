/*
 * Holds a String array for CORBA out and inout parameters. The array is read, written and typed
 * through CalObjSeqHelper, and _read replaces it.
 */
package GNOME.Evolution.Calendar;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CalObjSeqHolder
    implements Streamable {
    public String[] value = null;

    public CalObjSeqHolder() {}

    public CalObjSeqHolder(String[] initialValue) {
        value = initialValue;
    }

    public void _read(InputStream i) {
        value = CalObjSeqHelper.read(i);
    }

    public void _write(OutputStream o) {
        CalObjSeqHelper.write(o, value);
    }

    public TypeCode _type() {
        return CalObjSeqHelper.type();
    }
}
