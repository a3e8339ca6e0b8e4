/*
 * Tie servant that serves an object implementing ControlFactoryOperations without it having to
 * extend the skeleton. Every operation the skeleton dispatches is forwarded to the delegate in
 * _impl, which can be replaced at runtime through _delegate. A POA passed to the constructor
 * overrides the default one.
 */
package Bonobo;

import org.omg.PortableServer.POA;

public class ControlFactoryPOATie
	extends ControlFactoryPOA
{
	/**
	 * Target of every forwarded call; while it is null, each operation throws
	 * NullPointerException.
	 */
	private ControlFactoryOperations _impl;
	private POA _poa;

	public Bonobo.ControlFactoryOperations _delegate()
	{
		return _impl;
	}

	/**
	 * Swaps the delegate; later requests go to the new object without re-registering the servant.
	 */
	public void _delegate(Bonobo.ControlFactoryOperations delegate)
	{
		_impl = delegate;
	}

	public ControlFactoryPOATie(Bonobo.ControlFactoryOperations delegate)
	{
		_impl = delegate;
	}

	public ControlFactoryPOATie(Bonobo.ControlFactoryOperations delegate, POA poa)
	{
		_impl = delegate;
		_poa = poa;
	}

	public POA _default_POA()
	{
		// Only the two-argument constructor sets _poa; otherwise the inherited default POA is
		// used.
		if(_poa != null)
		{
			return _poa;
		} else {
			return super._default_POA();
		}
	}

	public Bonobo.Control createControl(Bonobo.ControlFrame frame, Bonobo.UIContainer uic)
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

	public Bonobo.Unknown queryInterface(String repoid)
	{
		return _impl.queryInterface(repoid);
	}

} // class ControlFactoryPOATie
