/*
 * Holds one CalComponentAlarms value for CORBA out and inout parameters. _read replaces value with
 * whatever CalComponentAlarmsHelper decodes, and _write and _type forward to the same helper.
 */
package GNOME.Evolution.Calendar;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CalComponentAlarmsHolder
    implements Streamable {
    public CalComponentAlarms value = null;

    public CalComponentAlarmsHolder() {}

    public CalComponentAlarmsHolder(CalComponentAlarms initialValue) {
        value = initialValue;
    }

    public void _read(InputStream i) {
        value = CalComponentAlarmsHelper.read(i);
    }

    public void _write(OutputStream o) {
        CalComponentAlarmsHelper.write(o, value);
    }

    public TypeCode _type() {
        return CalComponentAlarmsHelper.type();
    }
}
