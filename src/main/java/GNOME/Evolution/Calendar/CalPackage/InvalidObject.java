/*
 * CORBA user exception; its message is the helper's id, followed by two spaces and the reason when
 * one is supplied.
 */
package GNOME.Evolution.Calendar.CalPackage;

public final class InvalidObject
    extends org.omg.CORBA.UserException
{
    // Constructors
    public InvalidObject()
    {
        super(InvalidObjectHelper.id());
    }

    public InvalidObject(String _reason)
    {
        super(InvalidObjectHelper.id() + "  " + _reason);
    }

}
