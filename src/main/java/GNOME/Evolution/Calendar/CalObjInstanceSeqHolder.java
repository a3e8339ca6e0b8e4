/*
 * Wraps a CalObjInstance array for CORBA out and inout parameters. _read swaps in a decoded array,
 * and _write and _type forward to CalObjInstanceSeqHelper.
 */
package GNOME.Evolution.Calendar;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CalObjInstanceSeqHolder
    implements Streamable {
    public CalObjInstance[] value = null;

    public CalObjInstanceSeqHolder() {}

    public CalObjInstanceSeqHolder(CalObjInstance[] initialValue) {
        value = initialValue;
    }

    public void _read(InputStream i) {
        value = CalObjInstanceSeqHelper.read(i);
    }

    public void _write(OutputStream o) {
        CalObjInstanceSeqHelper.write(o, value);
    }

    public TypeCode _type() {
        return CalObjInstanceSeqHelper.type();
    }
}
