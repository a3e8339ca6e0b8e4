/*
 * Lets any UnknownOperations object serve Unknown requests: the inherited _invoke calls the three
 * methods here, and each one forwards to the delegate in _impl.
 */
package Bonobo;

public class UnknownPOATie extends UnknownPOA
{

    //
    // Java-IDL tie implementation.

    private UnknownOperations _impl;
    /**
     * Null unless the two-argument constructor is used.
     */
    private org.omg.PortableServer.POA _poa;

    public UnknownPOATie (UnknownOperations delegate)
    {
        this._impl = delegate;
    }

    public UnknownPOATie (UnknownOperations delegate,
                          org.omg.PortableServer.POA poa)
    {
        this._impl = delegate;
        this._poa = poa;
    }

    public UnknownOperations _delegate ()
    {
        return this._impl;
    }

    public void _delegate (UnknownOperations delegate)
    {
        this._impl = delegate;
    }

    public org.omg.PortableServer.POA _default_POA ()
    {
        // A POA given to the constructor is used in place of the base class's default.
        if (this._poa != null) return this._poa;
        else return super._default_POA ();
    }

    /**
     * Forwards with no changes; a null delegate causes a NullPointerException.
     */
    public void ref()
    {
        _impl.ref();
    }

    public void unref()
    {
        _impl.unref();
    }

    public Bonobo.Unknown queryInterface(String repoid)
    {
        return _impl.queryInterface(repoid);
    }

} // class UnknownPOATie
