/*
 * Tie servant that forwards every AlarmNotify and Bonobo.Unknown operation to a separate
 * implementation object, so the implementation does not need to extend the skeleton. A POA given
 * at construction replaces the inherited default.
 */
package GNOME.Evolution.Calendar;

public class AlarmNotifyPOATie
	extends AlarmNotifyPOA
{
    private AlarmNotifyOperations _impl;
    /**
     * Null when the one-argument constructor is used, in which case _default_POA falls back to the
     * inherited choice.
     */
    private org.omg.PortableServer.POA _poa;

  //Constructors

    public AlarmNotifyPOATie (AlarmNotifyOperations delegate)
    {
        _impl = delegate;
    }

    public AlarmNotifyPOATie (AlarmNotifyOperations delegate, org.omg.PortableServer.POA poa)
    {
        _impl = delegate;
        _poa = poa;
    }

    public AlarmNotifyOperations _delegate ()
    {
        return _impl;
    }

    /**
     * Swapping the delegate redirects all later forwarded calls. If it is set to null, those calls
     * throw NullPointerException.
     */
    public void _delegate (AlarmNotifyOperations delegate)
    {
        _impl = delegate;
    }

    public org.omg.PortableServer.POA _default_POA ()
    {
        if (_poa != null)
        {
            return _poa;
        }
        else
        {
            return super._default_POA ();
        }
    }

    public void addCalendar (String uristr)
        throws GNOME.Evolution.Calendar.AlarmNotifyPackage.InvalidURI,
            GNOME.Evolution.Calendar.AlarmNotifyPackage.BackendContactError
    {
        _impl.addCalendar (uristr);
    }

    public void removeCalendar (String uristr)
        throws GNOME.Evolution.Calendar.AlarmNotifyPackage.InvalidURI,
            GNOME.Evolution.Calendar.AlarmNotifyPackage.NotFound
    {
        _impl.removeCalendar (uristr);
    }

    public void ref ()
    {
        _impl.ref ();
    }

    public void unref ()
    {
        _impl.unref ();
    }

    public Bonobo.Unknown queryInterface (String repoid)
    {
        return _impl.queryInterface (repoid);
    }

} // class AlarmNotifyPOATie
