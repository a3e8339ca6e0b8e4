/*
 * Turns any GenericFactoryOperations object into a GenericFactory servant by forwarding each call
 * to a held delegate. An optional POA replaces the default POA.
 */
package Bonobo;

import Bonobo.GenericFactoryPackage.CannotActivate;

import org.omg.PortableServer.POA;

public class GenericFactoryPOATie extends GenericFactoryPOA
{
	private GenericFactoryOperations _impl;
	private POA _poa;

	public GenericFactoryPOATie(GenericFactoryOperations delegate) {
		_impl = delegate;
	}

	public GenericFactoryPOATie(GenericFactoryOperations delegate, POA poa) {
		_impl = delegate;
		_poa = poa;
	}

	public GenericFactoryOperations _delegate() {
		return _impl;
	}

	/**
	 * Replaces the delegate that receives all later forwarded calls.
	 */
	public void _delegate(GenericFactoryOperations delegate) {
		_impl = delegate;
	}

	public POA _default_POA() {
		if (_poa != null)
			return _poa;
		return super._default_POA();
	}

	/**
	 * A CannotActivate thrown by the delegate passes through unchanged to the skeleton's exception
	 * reply.
	 */
	public org.omg.CORBA.Object createObject(String iid)
		throws CannotActivate {
		return _impl.createObject(iid);
	}

	public void ref() {
		_impl.ref();
	}

	public void unref() {
		_impl.unref();
	}

	public Unknown queryInterface(String repoid) {
		return _impl.queryInterface(repoid);
	}

}
