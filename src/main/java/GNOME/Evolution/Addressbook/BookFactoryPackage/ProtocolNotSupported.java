/*
 * CORBA user exception for an unsupported protocol. Its message is the repository id from the
 * helper, or that id plus two spaces and a reason the caller supplies.
 */
package GNOME.Evolution.Addressbook.BookFactoryPackage;

public final class ProtocolNotSupported
	extends org.omg.CORBA.UserException
{

    // Constructors

    public ProtocolNotSupported() {
	super(ProtocolNotSupportedHelper.id());
    }

    public ProtocolNotSupported(String _reason) {
	super(ProtocolNotSupportedHelper.id() + "  " + _reason);
    }

} // class ProtocolNotSupported
