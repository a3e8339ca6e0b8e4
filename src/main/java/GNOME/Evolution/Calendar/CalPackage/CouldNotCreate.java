/*
 * CORBA user exception whose message is the helper's id, plus two spaces and the reason if given.
 */
package GNOME.Evolution.Calendar.CalPackage;

public final class CouldNotCreate
    extends org.omg.CORBA.UserException
{
    // Constructors
    public CouldNotCreate()
    {
        super(CouldNotCreateHelper.id());
    }

    public CouldNotCreate(String _reason)
    {
        super(CouldNotCreateHelper.id() + "  " + _reason);
    }

}
