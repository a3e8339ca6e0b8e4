/*
 * Turns any EmbeddableOperations object into an Embeddable servant by forwarding each operation to
 * a held delegate, so the implementation does not have to extend EmbeddablePOA. A POA supplied at
 * construction replaces the default POA.
 */
package Bonobo;

import org.omg.PortableServer.POA;

public class EmbeddablePOATie extends EmbeddablePOA
{
	private EmbeddableOperations _impl;
	private POA _poa;

	/**
	 * Leaves _poa null, so _default_POA falls back to the inherited default.
	 */
	public EmbeddablePOATie(EmbeddableOperations delegate) {
		_impl = delegate;
	}

	public EmbeddablePOATie(EmbeddableOperations delegate, POA poa) {
		_impl = delegate;
		_poa = poa;
	}

	public EmbeddableOperations _delegate() {
		return _impl;
	}

	/**
	 * Replaces the target of all later forwarded calls.
	 */
	public void _delegate(EmbeddableOperations delegate) {
		_impl = delegate;
	}

	/**
	 * Returns the POA passed to the two-argument constructor if one was given, otherwise the
	 * inherited default.
	 */
	public POA _default_POA() {
		if (_poa != null)
			return _poa;
		return super._default_POA();
	}

	public void unImplemented1() {
		_impl.unImplemented1();
	}

	public void unImplemented2() {
		_impl.unImplemented2();
	}

	public void unImplemented3() {
		_impl.unImplemented3();
	}

	public void unImplemented4() {
		_impl.unImplemented4();
	}

	public void unImplemented5() {
		_impl.unImplemented5();
	}

	public void unImplemented6() {
		_impl.unImplemented6();
	}

	public void unImplemented7() {
		_impl.unImplemented7();
	}

	public void unImplemented8() {
		_impl.unImplemented8();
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
