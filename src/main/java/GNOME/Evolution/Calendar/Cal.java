package GNOME.Evolution.Calendar;

public interface Cal
	extends CalOperations, Brariro.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface Cal
