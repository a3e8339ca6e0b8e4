/*
 * Lets any PersistStreamOperations object serve PersistStream requests without extending
 * PersistStreamPOA. Every operation that the inherited _invoke calls forwards unchanged to the
 * delegate in _impl. A POA supplied at construction takes the place of the default one.
 */
package Bonobo;

import Bonobo.PersistPackage.WrongDataType;

import org.omg.PortableServer.POA;

public class PersistStreamPOATie extends PersistStreamPOA
{
	// Constructors
	public PersistStreamPOATie (PersistStreamOperations delegate)
	{
		this._impl = delegate;
	}
		
	public PersistStreamPOATie (PersistStreamOperations delegate, POA poa)
	{
		this._impl = delegate;
		this._poa = poa;
	}	
	
	public PersistStreamOperations _delegate()
	{
		return this._impl;
	}
	
	public void _delegate(PersistStreamOperations delegate)
	{
		this._impl = delegate;
	}
	public POA _default_POA()
	{
		// A POA passed to the two-argument constructor is returned; if it is null, the Servant
		// default is used.
		if (_poa != null)
			return _poa;
		else
			return super._default_POA();
	}
		
	public void load(Stream stream, String type)
		throws IOError, NotSupported, WrongDataType
	{
		// The declared exceptions pass through untouched, and PersistStreamPOA's _invoke writes
		// them as exception replies.
		_impl.load(stream, type);
	}

			
	public void save(Stream stream, String type)
		throws IOError, NotSupported, WrongDataType
	{
		// The content type string reaches the delegate exactly as it was read from the request.
		_impl.save(stream, type);
	}

			
	public void unImplemented3()
	{
		_impl.unImplemented3();
	}

			
	public void unImplemented4()
	{
		_impl.unImplemented4();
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
	 * Receives every forwarded call. _delegate(PersistStreamOperations) can replace it at any
	 * time, and a null delegate fails on the first forwarded call.
	 */
	private PersistStreamOperations _impl;
	private POA _poa;

} // class PersistStreamPOATie
