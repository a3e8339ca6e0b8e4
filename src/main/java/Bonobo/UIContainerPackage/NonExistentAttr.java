/*
 * CORBA user exception whose message is NonExistentAttrHelper's id, followed by two spaces and the
 * reason text when that constructor is used.
 */
package Bonobo.UIContainerPackage;

public final class NonExistentAttr  extends org.omg.CORBA.UserException
{
    public NonExistentAttr()
    {
        super(NonExistentAttrHelper.id());
    }

    public NonExistentAttr(final String _reason)
    {
        super(NonExistentAttrHelper.id() + "  " + _reason);
    }
} // class NonExistentAttr
