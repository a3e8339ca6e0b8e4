/*
 * Tie servant for ControlFrame that forwards each dispatched operation unchanged to the
 * ControlFrameOperations delegate in _impl. This lets an object that does not extend the skeleton
 * be served. The delegate can be replaced through _delegate, and an optional POA from the
 * constructor takes precedence over the inherited default.
 */
package Bonobo;

import org.omg.PortableServer.POA;

public class ControlFramePOATie
	extends ControlFramePOA
{
	/**
	 * Receives every forwarded call; a null value turns each request into a NullPointerException.
	 */
	private ControlFrameOperations _impl;
	/**
	 * Set only by the two-argument constructor; null means use the inherited default POA.
	 */
	private POA _poa;

	public Bonobo.ControlFrameOperations _delegate()
	{
		return _impl;
	}

	/**
	 * Replacing the delegate affects only calls made after this point.
	 */
	public void _delegate(Bonobo.ControlFrameOperations delegate)
	{
		_impl = delegate;
	}

	public ControlFramePOATie(Bonobo.ControlFrameOperations delegate)
	{
		_impl = delegate;
	}

	public ControlFramePOATie(Bonobo.ControlFrameOperations delegate, POA poa)
	{
		_impl = delegate;
		_poa = poa;
	}

	public POA _default_POA()
	{
		// Falls back to the superclass default when no POA was supplied.
		if(_poa != null)
		{
			return _poa;
		} else {
			return super._default_POA();
		}
	}

	public String getToplevelId()
	{
		return _impl.getToplevelId();
	}

	public Bonobo.PropertyBag getAmbientProperties()
	{
		return _impl.getAmbientProperties();
	}

	public Bonobo.UIContainer getUIContainer()
	{
		return _impl.getUIContainer();
	}

	public void notifyActivated(boolean state)
	{
		_impl.notifyActivated(state);
	}

	public void queueResize()
	{
		_impl.queueResize();
	}

	public void activateURI(String uri, boolean relative)
	{
		// Arguments pass through in the same order the skeleton read them.
		_impl.activateURI(uri, relative);
	}

	public Bonobo.Unknown getParentAccessible()
	{
		return _impl.getParentAccessible();
	}

	public void unImplemented()
	{
		_impl.unImplemented();
	}

	public void unImplemented2()
	{
		_impl.unImplemented2();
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

} // class ControlFramePOATie
