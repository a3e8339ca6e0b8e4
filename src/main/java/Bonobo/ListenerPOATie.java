/*
 * Makes a Listener servant out of any ListenerOperations object by forwarding each operation,
 * argument for argument, to the delegate held in _impl.
 */
package Bonobo;

public class ListenerPOATie extends ListenerPOA
{
    private ListenerOperations _impl;
    /**
     * Optional; when null, _default_POA falls back to the inherited default.
     */
    private org.omg.PortableServer.POA _poa;

    public ListenerPOATie(ListenerOperations delegate) {
	_impl = delegate;
    }
    public ListenerPOATie(ListenerOperations delegate, org.omg.PortableServer.POA poa) {
	_impl = delegate;
	_poa = poa;
    }

    public ListenerOperations _delegate() { return _impl; }
    /**
     * Replacing the delegate redirects every later request.
     */
    public void _delegate(ListenerOperations delegate) { _impl = delegate; }
    public org.omg.PortableServer.POA _default_POA() { return 
	(_poa != null) ? _poa : super._default_POA(); }

    /**
     * The Any is passed on as received.
     */
    public void event(String event_name, org.omg.CORBA.Any args) {
	_impl.event (event_name, args);
	}

    public void unImplemented() {
	_impl.unImplemented ();
	}

    public void unImplemented2() {
	_impl.unImplemented2 ();
	}

    public void ref() {
	_impl.ref ();
	}

    public void unref() {
	_impl.unref ();
	}

    public Bonobo.Unknown queryInterface(String repoid) {
	return _impl.queryInterface (repoid);
	}

}
