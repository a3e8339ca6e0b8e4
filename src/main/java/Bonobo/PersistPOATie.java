/*
 * Lets any PersistOperations object serve Persist requests without extending PersistPOA. The
 * inherited _invoke dispatches to the methods below, and each one forwards unchanged to the
 * delegate in _impl. A POA given at construction replaces the default one.
 */
package Bonobo;

import org.omg.PortableServer.POA;

public class PersistPOATie extends PersistPOA
{
	// Constructors
	public PersistPOATie (PersistOperations delegate)
	{
		this._impl = delegate;
	}
		
	public PersistPOATie (PersistOperations delegate, POA poa)
	{
		this._impl = delegate;
		this._poa = poa;
	}	
	
	public PersistOperations _delegate()
	{
		return this._impl;
	}
	
	public void _delegate(PersistOperations delegate)
	{
		this._impl = delegate;
	}
	public POA _default_POA()
	{
		// A POA passed to the two-argument constructor takes precedence; when it is null, the
		// Servant default applies.
		if (_poa != null)
			return _poa;
		else
			return super._default_POA();
	}
		
	public String[] getContentTypes()
	{
		return _impl.getContentTypes();
	}

	
	public String getIId()
	{
		return _impl.getIId();
	}

	
	public boolean isDirty()
	{
		return _impl.isDirty();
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

	
	public Unknown queryInterface(String repoid)
	{
		return _impl.queryInterface(repoid);
	}

	

	/**
	 * Receives every forwarded call. _delegate(PersistOperations) can swap it at run time, and if
	 * it is null, the first forwarded call fails.
	 */
	private PersistOperations _impl;
	private POA _poa;

} // class PersistPOATie
