/*
 * Plain data pair of a calendar object string and an int change type, public and defaulting to
 * null and 0.
 */
package GNOME.Evolution.Calendar;

import org.omg.CORBA.portable.IDLEntity;

public final class CalObjChange
    implements IDLEntity {
    public String calobj = null;
    public int type = 0;

    public CalObjChange() {}

    public CalObjChange(String _calobj, int _type) {
        calobj = _calobj;
        type = _type;
    }
}
