package Brariro;

import org.omg.PortableServer.POA;

public class ControlFramePOATie
	extends ControlFramePOA
{
	private ControlFrameOperations _impl;
	private POA _poa;

	public Brariro.ControlFrameOperations _delegate()
	{
		return _impl;
	}

	public void _delegate(Brariro.ControlFrameOperations delegate)
	{
		_impl = delegate;
	}

	public ControlFramePOATie(Brariro.ControlFrameOperations delegate)
	{
		_impl = delegate;
	}

	public ControlFramePOATie(Brariro.ControlFrameOperations delegate, POA poa)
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

	public String getToplevelId()
	{
		return _impl.getToplevelId();
	}

	public Brariro.PropertyBag getAmbientProperties()
	{
		return _impl.getAmbientProperties();
	}

	public Brariro.UIContainer getUIContainer()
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
		_impl.activateURI(uri, relative);
	}

	public Brariro.Unknown getParentAccessible()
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

	public Brariro.Unknown queryInterface(String repoid)
	{
		return _impl.queryInterface(repoid);
	}

} // class ControlFramePOATie
