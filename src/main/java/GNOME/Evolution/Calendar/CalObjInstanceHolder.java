/*
 * Holds a single CalObjInstance for CORBA out and inout parameters. _read, _write and _type all
 * forward to CalObjInstanceHelper.
 */
package GNOME.Evolution.Calendar;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CalObjInstanceHolder
    implements Streamable {
    public CalObjInstance value = null;

    public CalObjInstanceHolder() {}

    public CalObjInstanceHolder(CalObjInstance initialValue) {
        value = initialValue;
    }

    public void _read(InputStream i) {
        value = CalObjInstanceHelper.read(i);
    }

    public void _write(OutputStream o) {
        CalObjInstanceHelper.write(o, value);
    }

    public TypeCode _type() {
        return CalObjInstanceHelper.type();
    }
}
