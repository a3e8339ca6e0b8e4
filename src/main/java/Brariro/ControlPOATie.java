package Brariro;

import org.omg.PortableServer.POA;

public class ControlPOATie
	extends ControlPOA
{
	private ControlOperations _impl;
	private POA _poa;

	public Brariro.ControlOperations _delegate()
	{
		return _impl;
	}

	public void _delegate(Brariro.ControlOperations delegate)
	{
		_impl = delegate;
	}

	public ControlPOATie(Brariro.ControlOperations delegate)
	{
		_impl = delegate;
	}

	public ControlPOATie(Brariro.ControlOperations delegate, POA poa)
	{
		_impl = delegate;
		_poa = poa;
	}

	public POA _default_POA()
	{
		if(_poa != null)
		{
			return _poa;
		} else {
			return super._default_POA();
		}
	}

	public Brariro.PropertyBag getProperties()
	{
		return _impl.getProperties();
	}

	public Brariro.Gtk.Requisition getDesiredSize()
	{
		return _impl.getDesiredSize();
	}

	public Brariro.Unknown getAccessible()
	{
		return _impl.getAccessible();
	}

	public String getWindowId(String cookie)
		throws Brariro.ControlPackage.NoContents
	{
		return _impl.getWindowId(cookie);
	}

	public Brariro.UIContainer getPopupContainer()
	{
		return _impl.getPopupContainer();
	}

	public void setFrame(Brariro.ControlFrame frame)
	{
		_impl.setFrame(frame);
	}

	public void setSize(short width, short height)
	{
		_impl.setSize(width, height);
	}

	public void setState(Brariro.Gtk.State state)
	{
		_impl.setState(state);
	}

	public void activate(boolean activate)
	{
		_impl.activate(activate);
	}

	public boolean focus(Brariro.Gtk.Direction maxLeaveDirection)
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

	public Brariro.Unknown queryInterface(String repoid)
	{
		return _impl.queryInterface(repoid);
	}

} // class ControlPOATie
