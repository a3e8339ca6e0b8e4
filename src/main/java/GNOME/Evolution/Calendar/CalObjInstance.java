/*
 * Struct of an object uid with start and end times held as Java ints; the helper sends both times
 * as unsigned longs.
 */
package GNOME.Evolution.Calendar;

import org.omg.CORBA.portable.IDLEntity;

public final class CalObjInstance
    implements IDLEntity {
    public String uid = null;
    public int start = 0;
    public int end = 0;

    public CalObjInstance() {}

    public CalObjInstance(String _uid, int _start, int _end) {
        uid = _uid;
        start = _start;
        end = _end;
    }
}
