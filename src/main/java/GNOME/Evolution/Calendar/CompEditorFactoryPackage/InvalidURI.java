/*
 * CORBA user exception whose message is the helper's id, followed by two spaces and a reason if
 * one is passed.
 */
package GNOME.Evolution.Calendar.CompEditorFactoryPackage;

public final class InvalidURI
    extends org.omg.CORBA.UserException
{
    // Constructors
    public InvalidURI()
    {
        super(InvalidURIHelper.id());
    }

    public InvalidURI(String _reason)
    {
        super(InvalidURIHelper.id() + "  " + _reason);
    }

}
