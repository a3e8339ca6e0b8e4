/*
 * CORBA user exception that carries an errorMsg text beside the message, which is built from the
 * helper's id and an optional reason.
 */
package GNOME.Evolution.Calendar.CalPackage;

public final class Busy
    extends org.omg.CORBA.UserException
{
    public String errorMsg = null;

    // Constructors
    public Busy()
    {
        super(BusyHelper.id());
    }

    public Busy(String _errorMsg)
    {
        super(BusyHelper.id());
        this.errorMsg = _errorMsg;
    }

    public Busy(String _reason, String _errorMsg)
    {
        super(BusyHelper.id() + "  " + _reason);
        this.errorMsg = _errorMsg;
    }

}
