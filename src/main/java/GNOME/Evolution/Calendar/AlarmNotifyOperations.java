/*
 * Declares the two calendar-registration calls that an AlarmNotify servant implements. Each takes
 * a URI string and reports failure through its declared user exceptions. The Bonobo.Unknown
 * operations come from the parent interface.
 */
package GNOME.Evolution.Calendar;

public interface AlarmNotifyOperations
	extends Bonobo.UnknownOperations
{
    void addCalendar (String uristr)
        throws GNOME.Evolution.Calendar.AlarmNotifyPackage.InvalidURI,
            GNOME.Evolution.Calendar.AlarmNotifyPackage.BackendContactError;
    void removeCalendar (String uristr)
        throws GNOME.Evolution.Calendar.AlarmNotifyPackage.InvalidURI,
            GNOME.Evolution.Calendar.AlarmNotifyPackage.NotFound;
} // interface AlarmNotifyOperations
