/*
 * Tie-style servant that inherits request decoding from PropertyControlPOA and forwards every
 * operation to a separate delegate. This lets an object that does not extend the skeleton serve
 * PropertyControl requests. An optional POA given at construction replaces the inherited default
 * POA.
 */
package Bonobo;

import Bonobo.PropertyControlPackage.Action;
import Bonobo.PropertyControlPackage.NoPage;

import org.omg.PortableServer.POA;

public class PropertyControlPOATie
	extends PropertyControlPOA
{

	/**
	 * Every forwarded operation dereferences this field, so it must hold a delegate before any
	 * request arrives.
	 */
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

	/**
	 * Replaces the target at run time. Requests dispatched after this call go to the new delegate.
	 */
	public void _delegate(PropertyControlOperations delegate)
	{
		this._impl = delegate;
	}

	public POA _default_POA()
	{
		// When no POA was passed to the constructor, the inherited default POA is used.
		if ( this._poa != null )
		{
			return this._poa;
		}
		else {
			return super._default_POA();
		}
	}

	// implementation of Bonobo::PropertyControl::pageCount

	public int pageCount()
	{
		return this._impl.pageCount();
	}

	// implementation of Bonobo::PropertyControl::getControl

	public Control getControl(int pagenumber)
		throws NoPage
	{
		// A NoPage thrown by the delegate passes through unchanged, and _invoke turns it into an
		// exception reply.
		return this._impl.getControl(pagenumber);
	}

	// implementation of Bonobo::PropertyControl::notifyAction

	public void notifyAction(int pagenumber, Action _action)
		throws NoPage
	{
		this._impl.notifyAction(pagenumber, _action);
	}

	// implementation of Bonobo::PropertyControl::unImplemented

	public void unImplemented()
	{
		this._impl.unImplemented();
	}

	// implementation of Bonobo::PropertyControl::unImplemented2

	public void unImplemented2()
	{
		this._impl.unImplemented2();
	}

	// implementation of Bonobo::PropertyControl::ref

	public void ref()
	{
		this._impl.ref();
	}

	// implementation of Bonobo::PropertyControl::unref

	public void unref()
	{
		this._impl.unref();
	}

	// implementation of Bonobo::PropertyControl::queryInterface

	public Unknown queryInterface(String repoid)
	{
		// The delegate's answer, which may be any Unknown, is returned as is for the skeleton to
		// marshal.
		return this._impl.queryInterface(repoid);
	}

}
