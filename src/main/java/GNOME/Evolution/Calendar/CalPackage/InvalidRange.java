/*
 * CORBA user exception with a message made of the helper's id and, optionally, two spaces and a
 * reason.
 */
package GNOME.Evolution.Calendar.CalPackage;

public final class InvalidRange
    extends org.omg.CORBA.UserException
{
    // Constructors
    public InvalidRange()
    {
        super(InvalidRangeHelper.id());
    }

    public InvalidRange(String _reason)
    {
        super(InvalidRangeHelper.id() + "  " + _reason);
    }

}
