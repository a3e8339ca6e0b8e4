/*
 * Adapts any UIContainerOperations object into a servant without making it subclass
 * UIContainerPOA. Requests first go through the inherited _invoke, which unmarshals the arguments
 * and calls one of the operation methods here; each of these passes the call, with the same
 * arguments, to the delegate held in _impl and returns its result. An optional POA given to the
 * constructor replaces the default POA the base class would pick.
 */
package Bonobo;

public class UIContainerPOATie extends UIContainerPOA
{

    //
    // Java-IDL tie implementation.

    private UIContainerOperations _impl;
    /**
     * Stays null when the one-argument constructor is used, and _default_POA then falls back to
     * the base class.
     */
    private org.omg.PortableServer.POA _poa;

    public UIContainerPOATie (UIContainerOperations delegate)
    {
        // Only the delegate is set here, so _poa stays null and the inherited default POA is used.
        this._impl = delegate;
    }

    public UIContainerPOATie (UIContainerOperations delegate,
                              org.omg.PortableServer.POA poa)
    {
        this._impl = delegate;
        this._poa = poa;
    }

    public UIContainerOperations _delegate ()
    {
        return this._impl;
    }

    /**
     * Replaces the delegate, and later requests go to the new object; if it is null, any forwarded
     * call throws NullPointerException.
     */
    public void _delegate (UIContainerOperations delegate)
    {
        this._impl = delegate;
    }

    public org.omg.PortableServer.POA _default_POA ()
    {
        // A POA passed to the constructor takes precedence; otherwise the Servant base class
        // chooses.
        if (this._poa != null) return this._poa;
        else return super._default_POA ();
    }

    public void registerComponent(String component_name, UIComponent component)
    {
        // Every forwarding method passes its arguments unchanged; an exception thrown by the
        // delegate goes back to _invoke, which marshals the declared ones.
        _impl.registerComponent(component_name,component);
    }

    public void deregisterComponent(String component_name)
    {
        _impl.deregisterComponent(component_name);
    }

    public void freeze()
    {
        _impl.freeze();
    }

    public void thaw()
    {
        _impl.thaw();
    }

    public void setAttr(String path, String attr, String value, String component_name)
    {
        _impl.setAttr(path,attr,value,component_name);
    }

    public String getAttr(String path, String attr)
        throws Bonobo.UIContainerPackage.InvalidPath, Bonobo.UIContainerPackage.NonExistentAttr
    {
        // The delegate's InvalidPath or NonExistentAttr passes through unchanged, so _invoke can
        // turn it into an exception reply.
        return _impl.getAttr(path,attr);
    }

    public void setNode(String path, String xml, String component_name)
        throws Bonobo.UIContainerPackage.MalformedXML, Bonobo.UIContainerPackage.InvalidPath
    {
        _impl.setNode(path,xml,component_name);
    }

    public String getNode(String path, boolean nodeOnly)
        throws Bonobo.UIContainerPackage.InvalidPath
    {
        return _impl.getNode(path,nodeOnly);
    }

    public void removeNode(String path, String by_component_name)
        throws Bonobo.UIContainerPackage.InvalidPath
    {
        _impl.removeNode(path,by_component_name);
    }

    public boolean exists(String path)
    {
        // The delegate's boolean is returned unchanged and becomes the reply value.
        return _impl.exists(path);
    }

    public void execVerb(String cname)
        throws Bonobo.UIContainerPackage.Insensitive, Bonobo.UIContainerPackage.Unknown
    {
        _impl.execVerb(cname);
    }

    public void uiEvent(String id, Bonobo.UIComponentPackage.EventType type, String state)
        throws Bonobo.UIContainerPackage.Insensitive, Bonobo.UIContainerPackage.Unknown
    {
        _impl.uiEvent(id,type,state);
    }

    public void setObject(String path, Bonobo.Unknown control)
        throws Bonobo.UIContainerPackage.InvalidPath
    {
        _impl.setObject(path,control);
    }

    public Bonobo.Unknown getObject(String path)
        throws Bonobo.UIContainerPackage.InvalidPath
    {
        return _impl.getObject(path);
    }

    public void unImplemented()
    {
        _impl.unImplemented();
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
        // The delegate's reference, null included, is returned as it is for _invoke to marshal.
        return _impl.queryInterface(repoid);
    }

} // class UIContainerPOATie
