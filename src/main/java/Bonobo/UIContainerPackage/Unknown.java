/*
 * User exception whose message is the helper id, then two spaces and any reason.
 */
package Bonobo.UIContainerPackage;

public final class Unknown   extends org.omg.CORBA.UserException
{
    public Unknown () {
        super(UnknownHelper.id());
    }
    public Unknown (final String _reason) {
        super(UnknownHelper.id() + "  " + _reason);
    }
}
