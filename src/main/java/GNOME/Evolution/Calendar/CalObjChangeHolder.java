/*
 * Holds one CalObjChange for CORBA out and inout parameters. _read replaces value with the decoded
 * struct, and _write and _type forward to CalObjChangeHelper.
 */
package GNOME.Evolution.Calendar;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CalObjChangeHolder
    implements Streamable {
    public CalObjChange value = null;

    public CalObjChangeHolder() {}

    public CalObjChangeHolder(CalObjChange initialValue) {
        value = initialValue;
    }

    public void _read(InputStream i) {
        value = CalObjChangeHelper.read(i);
    }

    public void _write(OutputStream o) {
        CalObjChangeHelper.write(o, value);
    }

    public TypeCode _type() {
        return CalObjChangeHelper.type();
    }
}
