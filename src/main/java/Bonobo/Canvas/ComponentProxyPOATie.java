package Bonobo.Canvas;

import Bonobo.UIContainer;

import org.omg.PortableServer.POA;

/**
 * Tie servant. Every operation is forwarded to a separate ComponentProxyOperations object, so the
 * implementation need not extend the skeleton.
 */
public class ComponentProxyPOATie extends ComponentProxyPOA
{
	// tie model uses a delegate servant implementation
	private ComponentProxyOperations _impl;

	// tie model uses a POA explicitly set (default: the servant's default POA)
	private POA _poa;

	/**
	 * With no POA given, _default_POA falls back to the servant's default.
	 */
	public ComponentProxyPOATie(ComponentProxyOperations impl)
	{
		_impl = impl;
	}

	public ComponentProxyPOATie(ComponentProxyOperations impl, POA poa)
	{
		_impl = impl;
		_poa = poa;
	}

	// want to access the tie impl (delegate)? use this
	public ComponentProxyOperations _delegate()
	{
		return _impl;
	}

	// want to change the tie impl (delegate)? use this
	public void _delegate(ComponentProxyOperations delegate)
	{
		// Later calls go to the new delegate. A null delegate makes every operation throw
		// NullPointerException.
		_impl = delegate;
	}

	// API (CORBA POA) method ... did you use some other POA?
	public POA _default_POA()
	{
		if(_poa != null) return _poa;
		else return super._default_POA();
	}

	// implement abstract operations ... using the delegate servant
	public void requestUpdate()
	{
		_impl.requestUpdate();
	}

	public void grabFocus(int mask, int cursor, int time)
	{
		_impl.grabFocus(mask, cursor, time);
	}

	public void ungrabFocus(int time)
	{
		_impl.ungrabFocus(time);
	}

	public UIContainer getUIContainer()
	{
		return _impl.getUIContainer();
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

	public void unImplemented5()
	{
		_impl.unImplemented5();
	}

	public void unImplemented6()
	{
		_impl.unImplemented6();
	}

	public void unImplemented7()
	{
		_impl.unImplemented7();
	}

	public void unImplemented8()
	{
		_impl.unImplemented8();
	}

}
