/*
 * Wraps a CalComponentAlarms array for CORBA out and inout parameters. _read swaps in a freshly
 * decoded array, while _write and _type forward to CalComponentAlarmsSeqHelper.
 */
package GNOME.Evolution.Calendar;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CalComponentAlarmsSeqHolder
    implements Streamable {
    public CalComponentAlarms[] value = null;

    public CalComponentAlarmsSeqHolder() {}

    public CalComponentAlarmsSeqHolder(CalComponentAlarms[] initialValue) {
        value = initialValue;
    }

    public void _read(InputStream i) {
        value = CalComponentAlarmsSeqHelper.read(i);
    }

    public void _write(OutputStream o) {
        CalComponentAlarmsSeqHelper.write(o, value);
    }

    public TypeCode _type() {
        return CalComponentAlarmsSeqHelper.type();
    }
}
