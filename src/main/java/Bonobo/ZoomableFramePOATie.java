/*
 * Adapts any ZoomableFrameOperations object into a servant. The inherited _invoke calls the
 * operation methods here, and each forwards its arguments unchanged to the delegate in _impl. An
 * optional POA overrides the base class's default POA.
 */
package Bonobo;

public class ZoomableFramePOATie extends ZoomableFramePOA
{

    //
    // Java-IDL tie implementation.

    private ZoomableFrameOperations _impl;
    /**
     * Stays null with the one-argument constructor, and _default_POA then asks the base class.
     */
    private org.omg.PortableServer.POA _poa;

    public ZoomableFramePOATie (ZoomableFrameOperations delegate)
    {
        this._impl = delegate;
    }

    public ZoomableFramePOATie (ZoomableFrameOperations delegate,
                                org.omg.PortableServer.POA poa)
    {
        this._impl = delegate;
        this._poa = poa;
    }

    public ZoomableFrameOperations _delegate ()
    {
        return this._impl;
    }

    public void _delegate (ZoomableFrameOperations delegate)
    {
        this._impl = delegate;
    }

    public org.omg.PortableServer.POA _default_POA ()
    {
        // A POA given to the constructor is returned in place of the inherited default.
        if (this._poa != null) return this._poa;
        else return super._default_POA ();
    }

    public void onLevelChanged(float zoom_level)
    {
        // The float passes through as it arrives; the delegate's exceptions go back to _invoke,
        // which catches none of them.
        _impl.onLevelChanged(zoom_level);
    }

    public void onParametersChanged()
    {
        _impl.onParametersChanged();
    }

    public void unImplemented1()
    {
        _impl.unImplemented1();
    }

    public void unImplemented2()
    {
        _impl.unImplemented2();
    }

    public void unImplemented3()
    {
        _impl.unImplemented3();
    }

    public void unImplemented4()
    {
        _impl.unImplemented4();
    }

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

} // class ZoomableFramePOATie
