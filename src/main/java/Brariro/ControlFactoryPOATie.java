package Brariro;

import org.omg.PortableServer.POA;

public class ControlFactoryPOATie
	extends ControlFactoryPOA
{
	private ControlFactoryOperations _impl;
	private POA _poa;

	public Brariro.ControlFactoryOperations _delegate()
	{
		return _impl;
	}

	public void _delegate(Brariro.ControlFactoryOperations delegate)
	{
		_impl = delegate;
	}

	public ControlFactoryPOATie(Brariro.ControlFactoryOperations delegate)
	{
		_impl = delegate;
	}

	public ControlFactoryPOATie(Brariro.ControlFactoryOperations delegate, POA poa)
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

	public Brariro.Control createControl(Brariro.ControlFrame frame, Brariro.UIContainer uic)
	{
		return _impl.createControl(frame, uic);
	}

	public void unImplemented1()
	{
		_impl.unImplemented1();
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

} // class ControlFactoryPOATie
