/*
 * CORBA user exception; the message is the helper's id alone, or that id, two spaces and the
 * reason.
 */
package GNOME.Evolution.Calendar.CalPackage;

public final class PermissionDenied
    extends org.omg.CORBA.UserException
{
    // Constructors
    public PermissionDenied()
    {
        super(PermissionDeniedHelper.id());
    }

    public PermissionDenied(String _reason)
    {
        super(PermissionDeniedHelper.id() + "  " + _reason);
    }

}
