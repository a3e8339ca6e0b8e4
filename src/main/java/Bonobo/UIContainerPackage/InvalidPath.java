/*
 * CORBA user exception whose message is InvalidPathHelper's id, followed by two spaces and a
 * reason when one is given.
 */
package Bonobo.UIContainerPackage;

public final class InvalidPath   extends org.omg.CORBA.UserException
{
    public InvalidPath()
    {
        super(InvalidPathHelper.id());
    }

    public InvalidPath(final String _reason)
    {
        super(InvalidPathHelper.id() + "  " + _reason);
    }

}
