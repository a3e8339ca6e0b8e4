/*
 * Plain data carrier that pairs a calendar object string with its array of alarm instances. Both
 * public fields start out null.
 */
package GNOME.Evolution.Calendar;

import org.omg.CORBA.portable.IDLEntity;

public final class CalComponentAlarms
    implements IDLEntity {
    public String calobj = null;
    public CalAlarmInstance[] alarms = null;

    public CalComponentAlarms() {}

    public CalComponentAlarms(String _calobj, CalAlarmInstance[] _alarms) {
        calobj = _calobj;
        alarms = _alarms;
    }
}
