/*
 * Tie-style servant that inherits request decoding from RunningContextPOA and forwards every
 * operation to a delegate. This lets an object that does not extend the skeleton serve
 * RunningContext requests. A POA passed to the constructor takes precedence over the inherited
 * default POA.
 */
package Bonobo;

import org.omg.PortableServer.POA;

public class RunningContextPOATie
	extends RunningContextPOA
{

	/**
	 * Every forwarded call dereferences this field, so it must hold a delegate before requests are
	 * dispatched.
	 */
	private RunningContextOperations _impl;
	private POA _poa;
	public RunningContextPOATie(RunningContextOperations delegate)
	{
		this._impl = delegate;
	}

	public RunningContextPOATie(RunningContextOperations delegate, POA poa)
	{
		this._impl = delegate;
		this._poa = poa;
	}

	public RunningContextOperations _delegate()
	{
		return this._impl;
	}

	/**
	 * Swaps the target at run time. Later requests reach the new delegate.
	 */
	public void _delegate(RunningContextOperations delegate)
	{
		this._impl = delegate;
	}

	public POA _default_POA()
	{
		// When no POA was supplied, the choice falls back to the inherited default POA.
		if ( this._poa != null )
		{
			return this._poa;
		}
		else {
			return super._default_POA();
		}
	}

	// implementation of Bonobo::RunningContext::addObject

	public void addObject(org.omg.CORBA.Object obj)
	{
		// The reference decoded by the skeleton is handed to the delegate unchanged.
		this._impl.addObject(obj);
	}

	// implementation of Bonobo::RunningContext::removeObject

	public void removeObject(org.omg.CORBA.Object obj)
	{
		this._impl.removeObject(obj);
	}

	// implementation of Bonobo::RunningContext::addKey

	public void addKey(String key)
	{
		this._impl.addKey(key);
	}

	// implementation of Bonobo::RunningContext::removeKey

	public void removeKey(String key)
	{
		this._impl.removeKey(key);
	}

	// implementation of Bonobo::RunningContext::atExitUnref

	public void atExitUnref(org.omg.CORBA.Object obj)
	{
		this._impl.atExitUnref(obj);
	}

	// implementation of Bonobo::RunningContext::unImplemented1

	public void unImplemented1()
	{
		this._impl.unImplemented1();
	}

	// implementation of Bonobo::RunningContext::unImplemented2

	public void unImplemented2()
	{
		this._impl.unImplemented2();
	}

	// implementation of Bonobo::RunningContext::ref

	public void ref()
	{
		this._impl.ref();
	}

	// implementation of Bonobo::RunningContext::unref

	public void unref()
	{
		this._impl.unref();
	}

	// implementation of Bonobo::RunningContext::queryInterface

	public Unknown queryInterface(String repoid)
	{
		// The delegate's result is returned as is for the skeleton to write into the reply.
		return this._impl.queryInterface(repoid);
	}

}
