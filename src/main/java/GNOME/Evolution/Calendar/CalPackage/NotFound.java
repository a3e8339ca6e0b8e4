/*
 * CORBA user exception whose message is the helper's id, with two spaces and the reason appended
 * when given.
 */
package GNOME.Evolution.Calendar.CalPackage;

public final class NotFound
    extends org.omg.CORBA.UserException
{
    // Constructors
    public NotFound()
    {
        super(NotFoundHelper.id());
    }

    public NotFound(String _reason)
    {
        super(NotFoundHelper.id() + "  " + _reason);
    }

}
