/*
 * Tie servant that lets any ClipboardStoreOperations object serve ClipboardStore requests without
 * subclassing the skeleton: the inherited _invoke calls these methods, and each forwards its
 * arguments unchanged to the held delegate.
 */
package Bonobo;

import org.omg.PortableServer.POA;

public class ClipboardStorePOATie
 extends ClipboardStorePOA
{

  // Constructors
  private ClipboardStoreOperations _impl;
  /**
   * Left null by the one-argument constructor, which makes _default_POA fall back to the Servant
   * default.
   */
  private POA _poa;
  /**
   * The delegate is stored as given; a null delegate only fails, with NullPointerException, once a
   * forwarded call arrives.
   */
  public ClipboardStorePOATie (ClipboardStoreOperations delegate)
  {
    _impl = delegate;
  }
  public ClipboardStorePOATie (ClipboardStoreOperations delegate, POA poa)
  {
    _impl = delegate;
    _poa = poa;
  }
  public ClipboardStoreOperations _delegate()
  {
    return _impl;
  }
  /**
   * Replaces the delegate; requests dispatched after this reach the new object.
   */
  public void _delegate (ClipboardStoreOperations delegate)
  {
    _impl = delegate;
  }

  public POA _default_POA()
  {
    if (_poa != null) {
      return _poa;
    }
    else {
      return super._default_POA();
    }
  }

  public void fetchStream (PersistStream source, Moniker linking_moniker)
  {
    _impl.fetchStream (source, linking_moniker);
  }

  public void fetchStorage (PersistStorage source, Moniker linking_moniker)
  {
    _impl.fetchStorage (source, linking_moniker);
  }

  public void unImplemented1 ()
  {
    _impl.unImplemented1 ();
  }

  public void unImplemented2 ()
  {
    _impl.unImplemented2 ();
  }

  public void unImplemented3 ()
  {
    _impl.unImplemented3 ();
  }

  public void unImplemented4 ()
  {
    _impl.unImplemented4 ();
  }

  public void ref ()
  {
    _impl.ref ();
  }

  public void unref ()
  {
    _impl.unref ();
  }

  public Unknown queryInterface (String repoid)
  {
    return _impl.queryInterface (repoid);
  }

} // class ClipboardStorePOATie
