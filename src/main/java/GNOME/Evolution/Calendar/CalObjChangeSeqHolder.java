/*
 * Wraps a CalObjChange array for CORBA out and inout parameters. Decoding, encoding and the type
 * code all go through CalObjChangeSeqHelper.
 */
package GNOME.Evolution.Calendar;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CalObjChangeSeqHolder
    implements Streamable {
    public CalObjChange[] value = null;

    public CalObjChangeSeqHolder() {}

    public CalObjChangeSeqHolder(CalObjChange[] initialValue) {
        value = initialValue;
    }

    public void _read(InputStream i) {
        value = CalObjChangeSeqHelper.read(i);
    }

    public void _write(OutputStream o) {
        CalObjChangeSeqHelper.write(o, value);
    }

    public TypeCode _type() {
        return CalObjChangeSeqHelper.type();
    }
}
