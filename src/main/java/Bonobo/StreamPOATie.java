package Bonobo;

import Bonobo.StreamPackage.SeekType;
import Bonobo.StreamPackage.iobufHolder;

import org.omg.PortableServer.POA;

public class StreamPOATie extends StreamPOA {

	/**
	 * Every Stream and Unknown call is forwarded here; while it is null each operation throws
	 * NullPointerException.
	 */
	private StreamOperations _impl;

	/**
	 * While this is null, _default_POA falls back to the Servant default.
	 */
	private POA _poa;

	/** Creates a tie that forwards all calls to the given implementation. */
	public StreamPOATie(StreamOperations impl){
		super();
		_impl = impl;
	}

	/** Creates a tie that forwards all calls to the given implementation and uses the given POA. */
	public StreamPOATie(StreamOperations impl,POA poa){
		super();
		_impl = impl;
		_poa = poa;
	}

	/** return the delegate for this servant. */
	public StreamOperations _delegate(){
		return _impl;
	}

	/**
	* set the delegate for this servant.
	* @param delegate the delegate that shall serve the requests
	* for the object implementation.
	*/
	public void _delegate(StreamOperations delegate) {
		// Swapping the delegate redirects later calls on this same servant; no synchronization is
		// done here.
		_impl = delegate;
	}

	/**
	* @return the POA given at construction, or the servant's
	* default POA if none was given.
	* @see org.omg.PortableServer.Servant#_default_POA
	*/
	public POA _default_POA(){
		if (_poa != null)
		{
			return _poa;
		} else
		{
			return super._default_POA();
		}
	}

	// implementing Bonobo.Stream

	public StorageInfo getInfo(int lookup_flags) throws Bonobo.StreamPackage.IOError, Bonobo.StreamPackage.NoPermission, Bonobo.StreamPackage.NotSupported
	{
		// Exceptions from the delegate pass through unchanged; the dispatcher turns the declared
		// ones into exception replies.
		return this._impl.getInfo(lookup_flags);
	}


	public void setInfo(StorageInfo info, int set_flags) throws Bonobo.StreamPackage.IOError, Bonobo.StreamPackage.NoPermission, Bonobo.StreamPackage.NotSupported
	{
		this._impl.setInfo(info,set_flags);
	}


	public void read(int count, iobufHolder buffer) throws Bonobo.StreamPackage.NoPermission, Bonobo.StreamPackage.IOError
	{
		this._impl.read(count,buffer);
	}


	public void write(byte buffer[]) throws Bonobo.StreamPackage.NoPermission, Bonobo.StreamPackage.IOError
	{
		this._impl.write(buffer);
	}


	public int seek(int offset, SeekType whence) throws Bonobo.StreamPackage.IOError, Bonobo.StreamPackage.NotSupported
	{
		return this._impl.seek(offset,whence);
	}


	public void truncate(int newsize) throws Bonobo.StreamPackage.IOError, Bonobo.StreamPackage.NoPermission, Bonobo.StreamPackage.NotSupported
	{
		this._impl.truncate(newsize);
	}


	public void commit() throws Bonobo.StreamPackage.IOError, Bonobo.StreamPackage.NoPermission, Bonobo.StreamPackage.NotSupported
	{
		this._impl.commit();
	}


	public void revert() throws Bonobo.StreamPackage.IOError, Bonobo.StreamPackage.NoPermission, Bonobo.StreamPackage.NotSupported
	{
		this._impl.revert();
	}


	public void unImplemented1()
	{
		this._impl.unImplemented1();
	}


	public void unImplemented2()
	{
		this._impl.unImplemented2();
	}


	// reference counting
	public void ref()
	{
		// Reference counting is delegated as well, so the tie keeps no count of its own.
		this._impl.ref();
	}

	public void unref()
	{
		this._impl.unref();
	}

	// implementing Bonobo.Unknown

	public Unknown queryInterface(java.lang.String repoid) 
	{
		return this._impl.queryInterface(repoid);
	}

}
