/*
 * CORBA user exception whose message is InsensitiveHelper's id, plus two spaces and a reason when
 * given.
 */
package Bonobo.UIContainerPackage;

public final class Insensitive  extends org.omg.CORBA.UserException
{
    public Insensitive()
    {
        super(InsensitiveHelper.id());
    }

    public Insensitive(final String _reason)
    {
        super(InsensitiveHelper.id() + "  " + _reason);
    }
}
