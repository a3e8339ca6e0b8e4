/*
 * Wraps a CalAlarmInstance array in a mutable holder so CORBA code can pass it as an out or inout
 * argument. Reading, writing and the type code are all delegated to CalAlarmInstanceSeqHelper, and
 * _read replaces the whole array.
 */
package GNOME.Evolution.Calendar;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CalAlarmInstanceSeqHolder
    implements Streamable {
    public CalAlarmInstance[] value = null;

    public CalAlarmInstanceSeqHolder() {}

    public CalAlarmInstanceSeqHolder(CalAlarmInstance[] initialValue) {
        value = initialValue;
    }

    public void _read(InputStream i) {
        value = CalAlarmInstanceSeqHelper.read(i);
    }

    public void _write(OutputStream o) {
        CalAlarmInstanceSeqHelper.write(o, value);
    }

    public TypeCode _type() {
        return CalAlarmInstanceSeqHelper.type();
    }
}
