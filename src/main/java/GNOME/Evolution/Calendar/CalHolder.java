/*
 * Holds a Cal reference for CORBA out and inout parameters. Reading, writing and the type code are
 * delegated to CalHelper.
 */
package GNOME.Evolution.Calendar;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CalHolder
    implements Streamable {
    public Cal value = null;

    public CalHolder() {}

    public CalHolder(Cal initialValue) {
        value = initialValue;
    }

    public void _read(InputStream i) {
        value = CalHelper.read(i);
    }

    public void _write(OutputStream o) {
        CalHelper.write(o, value);
    }

    public TypeCode _type() {
        return CalHelper.type();
    }
}
