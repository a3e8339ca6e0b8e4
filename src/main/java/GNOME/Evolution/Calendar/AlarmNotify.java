package GNOME.Evolution.Calendar;

public interface AlarmNotify
	extends AlarmNotifyOperations, Brariro.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface AlarmNotify
