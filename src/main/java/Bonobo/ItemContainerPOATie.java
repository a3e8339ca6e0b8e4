/*
 * Adapts any ItemContainerOperations object into a servant by delegation. The parent's _invoke
 * calls the methods here, and each one forwards to _impl unchanged, including results and declared
 * exceptions.
 */
package Bonobo;

public class ItemContainerPOATie extends ItemContainerPOA
{
    /**
     * Target of every forwarded call; it can be replaced through _delegate, and later requests
     * then reach the new object.
     */
    private ItemContainerOperations _impl;
    private org.omg.PortableServer.POA _poa;

    public ItemContainerPOATie(ItemContainerOperations delegate) {
	_impl = delegate;
    }
    public ItemContainerPOATie(ItemContainerOperations delegate, org.omg.PortableServer.POA poa) {
	_impl = delegate;
	_poa = poa;
    }

    public ItemContainerOperations _delegate() { return _impl; }
    public void _delegate(ItemContainerOperations delegate) { _impl = delegate; }
    /**
     * A POA given to the constructor wins; otherwise the inherited Servant default is used.
     */
    public org.omg.PortableServer.POA _default_POA() { return 
	(_poa != null) ? _poa : super._default_POA(); }

    public String[] enumObjects() {
	return _impl.enumObjects ();
	}

    public Bonobo.Unknown getObjectByName(String item_name, boolean only_if_exists)
	throws Bonobo.ItemContainerPackage.SyntaxError, Bonobo.ItemContainerPackage.NotFound {
	return _impl.getObjectByName (item_name, only_if_exists);
	}

    public void unImplemented1() {
	_impl.unImplemented1 ();
	}

    public void unImplemented2() {
	_impl.unImplemented2 ();
	}

    public void unImplemented3() {
	_impl.unImplemented3 ();
	}

    public void unImplemented4() {
	_impl.unImplemented4 ();
	}

    public void ref() {
	_impl.ref ();
	}

    public void unref() {
	_impl.unref ();
	}

    public Bonobo.Unknown queryInterface(String repoid) {
	return _impl.queryInterface (repoid);
	}

}
