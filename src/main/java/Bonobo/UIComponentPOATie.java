package Bonobo;

import Bonobo.UIComponentPackage.EventType;

import org.omg.PortableServer.POA;

public class UIComponentPOATie extends UIComponentPOA {

	/**
	 * Every call is forwarded here; while it is null each operation throws NullPointerException.
	 */
	private UIComponentOperations _impl;

	/**
	 * While this is null, _default_POA falls back to the Servant default.
	 */
	private POA _poa;

	/** Creates a tie that forwards all calls to the given implementation. */
	public UIComponentPOATie(UIComponentOperations impl){
		super();
		_impl = impl;
	}

	/** Creates a tie that forwards all calls to the given implementation and uses the given POA. */
	public UIComponentPOATie(UIComponentOperations impl,POA poa){
		super();
		_impl = impl;
		_poa = poa;
	}

	/** return the delegate for this servant. */
	public UIComponentOperations _delegate(){
		return _impl;
	}

	/**
	* set the delegate for this servant.
	* @param delegate the delegate that shall serve the requests
	* for the object implementation.
	*/
	public void _delegate(UIComponentOperations delegate) {
		// Replaces the target for later calls on this same servant; no synchronization is done
		// here.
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

	// implementing Bonobo.UIComponent

	public void setContainer(UIContainer container)
	{
		this._impl.setContainer(container);
	}


	public void unsetContainer()
	{
		this._impl.unsetContainer();
	}


	public String name()
	{
		return this._impl.name();
	}


	public String describeVerbs()
	{
		return this._impl.describeVerbs();
	}


	public void execVerb(String cname)
	{
		this._impl.execVerb(cname);
	}


	public void uiEvent(String id, EventType eventType, String state)
	{
		this._impl.uiEvent(id,eventType,state);
	}


	public void unImplemented()
	{
		this._impl.unImplemented();
	}


	public void unImplemented2()
	{
		this._impl.unImplemented2();
	}


	public void unImplemented3()
	{
		this._impl.unImplemented3();
	}


	public void unImplemented4()
	{
		this._impl.unImplemented4();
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
