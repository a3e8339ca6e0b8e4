/*
 * Servant that forwards notifyResult to a separate ShellComponentListenerOperations object, so the
 * implementation need not extend the POA class. It can optionally be bound to a specific POA.
 */
package GNOME.Evolution;

public class ShellComponentListenerPOATie extends ShellComponentListenerPOA
{
  private ShellComponentListenerOperations _impl;
  private org.omg.PortableServer.POA _poa;

  public ShellComponentListenerPOATie(ShellComponentListenerOperations delegate)
  {
    this._impl = delegate;
  }

  public ShellComponentListenerPOATie(ShellComponentListenerOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._impl = delegate;
    this._poa = poa;
  }

  public ShellComponentListenerOperations _delegate()
  {
    return this._impl;
  }

  /**
   * Replaces the delegate; later calls go to the new one.
   */
  public void _delegate(ShellComponentListenerOperations delegate)
  {
    this._impl = delegate;
  }

  /**
   * Uses the POA given at construction if there is one, otherwise the inherited default.
   */
  public org.omg.PortableServer.POA _default_POA()
  {
    if (this._poa != null) {
      return this._poa;
    }
    else {
      return super._default_POA();
    }
  }

  public void notifyResult (GNOME.Evolution.ShellComponentListenerPackage.Result result)
  {
    _impl.notifyResult(result);
  }

}
