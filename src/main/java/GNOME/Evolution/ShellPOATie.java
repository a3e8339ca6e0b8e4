/*
 * Wraps any ShellOperations object as a ShellPOA servant. Each method forwards to the delegate
 * held in _impl, so requests dispatched by the inherited _invoke reach that object with their
 * arguments, results and declared exceptions unchanged. An optional POA passed to the constructor
 * overrides the inherited default POA.
 */
package GNOME.Evolution;

public class ShellPOATie extends ShellPOA
{

  // Constructors
  public ShellPOATie(ShellOperations delegate)
  {
    // A null delegate is accepted here, and forwarded calls would then throw NullPointerException.
    this._impl = delegate;
  }
  public ShellPOATie(ShellOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._impl = delegate;
    this._poa = poa;
  }
  public ShellOperations _delegate()
  {
    return this._impl;
  }
  public void _delegate(ShellOperations delegate)
  {
    this._impl = delegate;
  }
  /**
   * Returns the constructor's POA when one was given, otherwise the Servant default.
   */
  public org.omg.PortableServer.POA _default_POA()
  {
    if (this._poa != null)
      return this._poa;
    else
      return super._default_POA();
  }


  public String displayName()
    {
      return this._impl.displayName();
    } // displayName


  public GNOME.Evolution.ShellComponent getComponentByType (String type) throws GNOME.Evolution.ShellPackage.NotReady, GNOME.Evolution.ShellPackage.NotFound
    {
      return this._impl.getComponentByType(type);
    } // getComponentByType


  public void handleURI (String uri) throws GNOME.Evolution.ShellPackage.NotReady, GNOME.Evolution.ShellPackage.NotFound, GNOME.Evolution.ShellPackage.UnsupportedSchema, GNOME.Evolution.ShellPackage.InvalidURI, GNOME.Evolution.ShellPackage.InternalError
    {
      this._impl.handleURI(uri);
    } // handleURI


  public GNOME.Evolution.Storage getLocalStorage () throws GNOME.Evolution.ShellPackage.NotReady
    {
      return this._impl.getLocalStorage();
    } // getLocalStorage


  public void setLineStatus (boolean online) throws GNOME.Evolution.ShellPackage.NotReady
    {
      this._impl.setLineStatus(online);
    } // setLineStatus


  public void ref ()
  {
    this._impl.ref();
  }


  public void unref ()
  {
    this._impl.unref();
  }


  public Bonobo.Unknown queryInterface (String repoid)
  {
    return this._impl.queryInterface(repoid);
  }

  private GNOME.Evolution.ShellOperations _impl;
  private org.omg.PortableServer.POA _poa;

} // class ShellPOATie
