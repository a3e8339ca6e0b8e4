/*
 * Delegation servant for MonikerContext. The parent skeleton's _invoke calls the methods here, and
 * each passes its arguments and result straight through to _impl, so the implementing object need
 * not extend any servant class.
 */
package Bonobo;

public class MonikerContextPOATie extends MonikerContextPOA
{
    /**
     * A null delegate makes each forwarded call throw NullPointerException; _delegate swaps the
     * target for later requests.
     */
    private MonikerContextOperations _impl;
    private org.omg.PortableServer.POA _poa;

    public MonikerContextPOATie(MonikerContextOperations delegate) {
	_impl = delegate;
    }
    public MonikerContextPOATie(MonikerContextOperations delegate, org.omg.PortableServer.POA poa) {
	_impl = delegate;
	_poa = poa;
    }

    public MonikerContextOperations _delegate() { return _impl; }
    public void _delegate(MonikerContextOperations delegate) { _impl = delegate; }
    /**
     * The POA passed to the two-argument constructor is preferred; without one, the Servant
     * default applies.
     */
    public org.omg.PortableServer.POA _default_POA() { return 
	(_poa != null) ? _poa : super._default_POA(); }

    /**
     * Both strings are forwarded unchanged.
     */
    public Bonobo.Unknown getObject(String name, String repoId) {
	return _impl.getObject (name, repoId);
	}

    public Bonobo.Moniker createFromName(String name) {
	return _impl.createFromName (name);
	}

    public Bonobo.MonikerExtender getExtender(String monikerPrefix, String interfaceId) {
	return _impl.getExtender (monikerPrefix, interfaceId);
	}

    public void unImplemented1() {
	_impl.unImplemented1 ();
	}

    public void unImplemented2() {
	_impl.unImplemented2 ();
	}

    public void unImplemented3() {
	_impl.unImplemented3 ();
	}

    public void unImplemented4() {
	_impl.unImplemented4 ();
	}

    public void unImplemented5() {
	_impl.unImplemented5 ();
	}

    public void unImplemented6() {
	_impl.unImplemented6 ();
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
