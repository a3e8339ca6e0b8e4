/*
 * Lets any object implementing CalFactoryOperations serve as a CalFactory servant without
 * subclassing CalFactoryPOA. Each operation is forwarded unchanged to the wrapped delegate. An
 * optional POA given at construction replaces the default POA.
 */
package org.ALMEVIK.Evolution.Calendar;

public class CalFactoryPOATie extends org.ALMEVIK.Evolution.Calendar.CalFactoryPOA
{
  /**
   * Can be swapped through _delegate(...). If it is null, the first forwarded call throws
   * NullPointerException.
   */
  private org.ALMEVIK.Evolution.Calendar.CalFactoryOperations _impl;
  private org.omg.PortableServer.POA _poa;
  public CalFactoryPOATie (org.ALMEVIK.Evolution.Calendar.CalFactoryOperations delegate)
  {
    this._impl = delegate;
  }
  public CalFactoryPOATie (org.ALMEVIK.Evolution.Calendar.CalFactoryOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._impl = delegate;
    this._poa = poa;
  }
  public org.ALMEVIK.Evolution.Calendar.CalFactoryOperations _delegate ()
  {
    return this._impl;
  }
  public void _delegate (org.ALMEVIK.Evolution.Calendar.CalFactoryOperations delegate)
  {
    this._impl = delegate;
  }
  public org.omg.PortableServer.POA _default_POA ()
  {
    // Falls back to the inherited default POA when no POA was passed to the constructor.
    if (_poa != null)
      return _poa;
    else
      return super._default_POA ();
  }
  public org.ALMEVIK.Evolution.Calendar.Cal getCal (String str_uri, int type, org.ALMEVIK.Evolution.Calendar.CalListener listener) throws org.ALMEVIK.Evolution.Calendar.CalFactoryPackage.NilListener, org.ALMEVIK.Evolution.Calendar.CalFactoryPackage.InvalidURI, org.ALMEVIK.Evolution.Calendar.CalFactoryPackage.UnsupportedMethod
  {
    // Declared exceptions from the delegate pass straight through to CalFactoryPOA._invoke, which
    // turns them into exception replies.
    return _impl.getCal (str_uri,type,listener);
  }

  public void ref ()
  {
    _impl.ref ();
  }

  public void unref ()
  {
    _impl.unref ();
  }

  public Bonobo.Unknown queryInterface (String repoid)
  {
    return _impl.queryInterface (repoid);
  }

} // class CalFactoryPOATie
