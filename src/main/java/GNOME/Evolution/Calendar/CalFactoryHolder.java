/*
 * Holds a CalFactory reference for CORBA out and inout parameters. Stream reads, writes and the
 * type code all go through CalFactoryHelper.
 */
package GNOME.Evolution.Calendar;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CalFactoryHolder
    implements Streamable {
    public CalFactory value = null;

    public CalFactoryHolder() {}

    public CalFactoryHolder(CalFactory initialValue) {
        value = initialValue;
    }

    public void _read(InputStream i) {
        value = CalFactoryHelper.read(i);
    }

    public void _write(OutputStream o) {
        CalFactoryHelper.write(o, value);
    }

    public TypeCode _type() {
        return CalFactoryHelper.type();
    }
}
