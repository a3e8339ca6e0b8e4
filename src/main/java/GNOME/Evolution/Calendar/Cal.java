/*
 * Reference type that combines the calendar operations with those inherited from Bonobo.Unknown.
 */
package GNOME.Evolution.Calendar;

public interface Cal
	extends CalOperations, Bonobo.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface Cal
