/*
 * CORBA user exception for this factory package; its message is the helper's id, with two spaces
 * and the reason added when supplied.
 */
package GNOME.Evolution.Calendar.CompEditorFactoryPackage;

public final class BackendContactError
    extends org.omg.CORBA.UserException
{
    // Constructors
    public BackendContactError()
    {
        super(BackendContactErrorHelper.id());
    }

    public BackendContactError(String _reason)
    {
        super(BackendContactErrorHelper.id() + "  " + _reason);
    }

}
