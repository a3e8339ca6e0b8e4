/*
 * CORBA user exception; the message joins the helper's id and, when given, two spaces and the
 * reason.
 */
package GNOME.Evolution.Calendar.CompEditorFactoryPackage;

public final class UnsupportedType
    extends org.omg.CORBA.UserException
{
    // Constructors
    public UnsupportedType()
    {
        super(UnsupportedTypeHelper.id());
    }

    public UnsupportedType(String _reason)
    {
        super(UnsupportedTypeHelper.id() + "  " + _reason);
    }

}
