/*
 * Lets any PersistStorageOperations object serve PersistStorage requests without extending
 * PersistStoragePOA. Each operation that the inherited _invoke calls forwards unchanged to the
 * delegate in _impl. An optional POA given at construction overrides the default one.
 */
package Bonobo;

import Bonobo.PersistPackage.WrongDataType;

import org.omg.PortableServer.POA;

public class PersistStoragePOATie extends PersistStoragePOA
{
	// Constructors
	public PersistStoragePOATie (PersistStorageOperations delegate)
	{
		this._impl = delegate;
	}
		
	public PersistStoragePOATie (PersistStorageOperations delegate, POA poa)
	{
		this._impl = delegate;
		this._poa = poa;
	}	
	
	public PersistStorageOperations _delegate()
	{
		return this._impl;
	}
	
	public void _delegate(PersistStorageOperations delegate)
	{
		this._impl = delegate;
	}
	public POA _default_POA()
	{
		// A POA passed to the two-argument constructor wins; when it is null, the Servant default
		// applies.
		if (_poa != null)
			return _poa;
		else
			return super._default_POA();
	}
		
	public void load(Storage storage)
		throws IOError, NotSupported, WrongDataType
	{
		// IOError, NotSupported and WrongDataType from the delegate pass straight through, and
		// PersistStoragePOA's _invoke turns them into exception replies.
		_impl.load(storage);
	}

			
	public void save(Storage storage, boolean same_as_loaded)
		throws IOError, NotSupported
	{
		// The same_as_loaded flag reaches the delegate exactly as it was read from the request.
		_impl.save(storage, same_as_loaded);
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
	 * Target of every forwarded call. _delegate(PersistStorageOperations) can replace it at run
	 * time, and a null delegate fails on the first call.
	 */
	private PersistStorageOperations _impl;
	private POA _poa;

} // class PersistStoragePOATie
