/*
 * Reference type that combines the alarm-notify operations with those inherited from
 * Bonobo.Unknown.
 */
package GNOME.Evolution.Calendar;

public interface AlarmNotify
	extends AlarmNotifyOperations, Bonobo.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface AlarmNotify
