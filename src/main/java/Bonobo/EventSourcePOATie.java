/*
 * Turns any EventSourceOperations object into an EventSource servant by forwarding each call to a
 * delegate, so the implementation does not have to extend EventSourcePOA. An optional POA replaces
 * the default POA.
 */
package Bonobo;

import Bonobo.EventSourcePackage.UnknownListener;

import org.omg.PortableServer.POA;

public class EventSourcePOATie extends EventSourcePOA
{
	private EventSourceOperations _impl;
	private POA _poa;

	/**
	 * Leaves _poa null, so _default_POA returns the inherited default.
	 */
	public EventSourcePOATie(EventSourceOperations delegate) {
		_impl = delegate;
	}

	public EventSourcePOATie(EventSourceOperations delegate, POA poa) {
		_impl = delegate;
		_poa = poa;
	}

	public EventSourceOperations _delegate() {
		return _impl;
	}

	/**
	 * Replaces the delegate that receives all later forwarded calls.
	 */
	public void _delegate(EventSourceOperations delegate) {
		_impl = delegate;
	}

	public POA _default_POA() {
		if (_poa != null)
			return _poa;
		return super._default_POA();
	}

	public void addListener(Listener l) {
		_impl.addListener(l);
	}

	public void addListenerWithMask(Listener l, String event_mask) {
		_impl.addListenerWithMask(l, event_mask);
	}

	/**
	 * An UnknownListener thrown by the delegate passes through unchanged, so EventSourcePOA can
	 * send it back as an exception reply.
	 */
	public void removeListener(Listener l) throws UnknownListener {
		_impl.removeListener(l);
	}

	public void unImplemented() {
		_impl.unImplemented();
	}

	public void unImplemented2() {
		_impl.unImplemented2();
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
