/*
 * Tie servant for Control that forwards each operation the skeleton dispatches to a
 * ControlOperations delegate. This lets an object that does not extend ControlPOA be served. The
 * delegate sits in _impl and can be replaced at runtime. A POA given to the two-argument
 * constructor is returned from _default_POA instead of the inherited default.
 */
package Bonobo;

import org.omg.PortableServer.POA;

public class ControlPOATie
	extends ControlPOA
{
	/**
	 * Every forwarded call goes here; if it is null, each operation throws NullPointerException.
	 */
	private ControlOperations _impl;
	/**
	 * Non-null only when the two-argument constructor received a POA.
	 */
	private POA _poa;

	public Bonobo.ControlOperations _delegate()
	{
		return _impl;
	}

	/**
	 * Replaces the delegate; requests dispatched afterwards reach the new object.
	 */
	public void _delegate(Bonobo.ControlOperations delegate)
	{
		_impl = delegate;
	}

	public ControlPOATie(Bonobo.ControlOperations delegate)
	{
		_impl = delegate;
	}

	public ControlPOATie(Bonobo.ControlOperations delegate, POA poa)
	{
		_impl = delegate;
		_poa = poa;
	}

	public POA _default_POA()
	{
		// Falls back to the inherited default POA when none was supplied.
		if(_poa != null)
		{
			return _poa;
		} else {
			return super._default_POA();
		}
	}

	public Bonobo.PropertyBag getProperties()
	{
		return _impl.getProperties();
	}

	public Bonobo.Gtk.Requisition getDesiredSize()
	{
		return _impl.getDesiredSize();
	}

	public Bonobo.Unknown getAccessible()
	{
		return _impl.getAccessible();
	}

	/**
	 * NoContents from the delegate passes straight through to ControlPOA, which sends it as an
	 * exception reply.
	 */
	public String getWindowId(String cookie)
		throws Bonobo.ControlPackage.NoContents
	{
		return _impl.getWindowId(cookie);
	}

	public Bonobo.UIContainer getPopupContainer()
	{
		return _impl.getPopupContainer();
	}

	public void setFrame(Bonobo.ControlFrame frame)
	{
		_impl.setFrame(frame);
	}

	public void setSize(short width, short height)
	{
		// Arguments are forwarded unchanged; no range check is made on the short values.
		_impl.setSize(width, height);
	}

	public void setState(Bonobo.Gtk.State state)
	{
		_impl.setState(state);
	}

	public void activate(boolean activate)
	{
		_impl.activate(activate);
	}

	public boolean focus(Bonobo.Gtk.Direction maxLeaveDirection)
	{
		return _impl.focus(maxLeaveDirection);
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

} // class ControlPOATie
