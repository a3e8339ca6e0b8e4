package Brariro;

import Brariro.PropertyControlPackage.Action;
import Brariro.PropertyControlPackage.NoPage;

import org.omg.PortableServer.POA;

public class PropertyControlPOATie
	extends PropertyControlPOA
{

	private PropertyControlOperations _impl;
	private POA _poa;
	public PropertyControlPOATie(PropertyControlOperations delegate)
	{
		this._impl = delegate;
	}

	public PropertyControlPOATie(PropertyControlOperations delegate, POA poa)
	{
		this._impl = delegate;
		this._poa = poa;
	}

	public PropertyControlOperations _delegate()
	{
		return this._impl;
	}

	public void _delegate(PropertyControlOperations delegate)
	{
		this._impl = delegate;
	}

	public POA _default_POA()
	{
		if ( this._poa != null )
		{
			return this._poa;
		}
		else {
			return super._default_POA();
		}
	}

	// implementation of Brariro::PropertyControl::pageCount

	public int pageCount()
	{
		return this._impl.pageCount();
	}

	// implementation of Brariro::PropertyControl::getControl

	public Control getControl(int pagenumber)
		throws NoPage
	{
		return this._impl.getControl(pagenumber);
	}

	// implementation of Brariro::PropertyControl::notifyAction

	public void notifyAction(int pagenumber, Action _action)
		throws NoPage
	{
		this._impl.notifyAction(pagenumber, _action);
	}

	// implementation of Brariro::PropertyControl::unImplemented

	public void unImplemented()
	{
		this._impl.unImplemented();
	}

	// implementation of Brariro::PropertyControl::unImplemented2

	public void unImplemented2()
	{
		this._impl.unImplemented2();
	}

	// implementation of Brariro::PropertyControl::ref

	public void ref()
	{
		this._impl.ref();
	}

	// implementation of Brariro::PropertyControl::unref

	public void unref()
	{
		this._impl.unref();
	}

	// implementation of Brariro::PropertyControl::queryInterface

	public Unknown queryInterface(String repoid)
	{
		return this._impl.queryInterface(repoid);
	}

}
