/*
 * Turns any ShellComponentOperations object into a ShellComponentPOA servant by delegation. The
 * inherited _invoke reads a request and calls one of these methods, and each method forwards the
 * call unchanged to the stored delegate, passing back its result or exception. The constructors
 * set the delegate and an optional POA. _delegate(ShellComponentOperations) can replace the
 * delegate later, and calls made after that go to the new object.
 */
package GNOME.Evolution;

public class ShellComponentPOATie extends ShellComponentPOA
{

  // Constructors
  public ShellComponentPOATie(ShellComponentOperations delegate)
  {
    // There is no null check here. A null delegate is stored as it is, and the first forwarded
    // call then throws NullPointerException.
    this._impl = delegate;
  }
  public ShellComponentPOATie(ShellComponentOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._impl = delegate;
    // A POA stored here makes _default_POA return it in place of the inherited default.
    this._poa = poa;
  }
  /**
   * Returns the current delegate, which differs from the constructor argument once the setter
   * below has been called.
   */
  public ShellComponentOperations _delegate()
  {
    return this._impl;
  }
  public void _delegate(ShellComponentOperations delegate)
  {
    this._impl = delegate;
  }
  /**
   * With no POA given, this falls back to the Servant default, which in the standard ORB is the
   * root POA.
   */
  public org.omg.PortableServer.POA _default_POA()
  {
    if (this._poa != null)
      return this._poa;
    else
      return super._default_POA();
  }


  /**
   * Each operation from here on forwards to _impl with the same arguments. Declared exceptions
   * such as AlreadyOwned or Busy pass straight back to _invoke, which turns them into exception
   * replies.
   */
  public GNOME.Evolution.FolderType[] supportedTypes()
    {
      return this._impl.supportedTypes();
    } // supportedTypes


  public String[] externalUriSchemas()
    {
      return this._impl.externalUriSchemas();
    } // externalUriSchemas


  public GNOME.Evolution.UserCreatableItemType[] userCreatableItemTypes()
    {
      return this._impl.userCreatableItemTypes();
    } // userCreatableItemTypes


  public void setOwner (GNOME.Evolution.Shell shell, String evolution_homedir) throws GNOME.Evolution.ShellComponentPackage.AlreadyOwned, GNOME.Evolution.ShellComponentPackage.OldOwnerHasDied
    {
      this._impl.setOwner(shell, evolution_homedir);
    } // setOwner


  public void unsetOwner () throws GNOME.Evolution.ShellComponentPackage.NotOwned
    {
      this._impl.unsetOwner();
    } // unsetOwner


  public void interactive (boolean now_interactive)
    {
      this._impl.interactive(now_interactive);
    } // interactive


  public void debug (String log_path)
    {
      this._impl.debug(log_path);
    } // debug


  public void handleExternalURI (String external_uri) throws GNOME.Evolution.ShellComponentPackage.NotFound, GNOME.Evolution.ShellComponentPackage.UnsupportedSchema, GNOME.Evolution.ShellComponentPackage.InternalError
    {
      this._impl.handleExternalURI(external_uri);
    } // handleExternalURI


  public void createFolderAsync (GNOME.Evolution.ShellComponentListener listener, String physical_uri, String type) throws GNOME.Evolution.ShellComponentPackage.Busy
    {
      this._impl.createFolderAsync(listener, physical_uri, type);
    } // createFolderAsync


  public void removeFolderAsync (GNOME.Evolution.ShellComponentListener listener, String physical_uri, String type) throws GNOME.Evolution.ShellComponentPackage.Busy
    {
      this._impl.removeFolderAsync(listener, physical_uri, type);
    } // removeFolderAsync


  public void xferFolderAsync (GNOME.Evolution.ShellComponentListener listener, String source_physical_uri, String destination_physical_uri, String type, boolean remove_source) throws GNOME.Evolution.ShellComponentPackage.Busy
    {
      this._impl.xferFolderAsync(listener, source_physical_uri, destination_physical_uri, type, remove_source);
    } // xferFolderAsync


  public void populateFolderContextMenu (Bonobo.UIContainer uih, String physical_uri, String type) throws GNOME.Evolution.ShellComponentPackage.AlreadyPopulated
    {
      this._impl.populateFolderContextMenu(uih, physical_uri, type);
    } // populateFolderContextMenu


  public void unpopulateFolderContextMenu (Bonobo.UIContainer uih, String physical_uri, String type) throws GNOME.Evolution.ShellComponentPackage.NotPopulated
    {
      this._impl.unpopulateFolderContextMenu(uih, physical_uri, type);
    } // unpopulateFolderContextMenu


  public void userCreateNewItem (String id, String parent_folder_physical_uri, String parent_folder_type) throws GNOME.Evolution.ShellComponentPackage.UnsupportedType
    {
      this._impl.userCreateNewItem(id, parent_folder_physical_uri, parent_folder_type);
    } // userCreateNewItem


  public void sendReceive (boolean show_dialog)
    {
      this._impl.sendReceive(show_dialog);
    } // sendReceive


  public void requestQuit (GNOME.Evolution.ShellComponentListener listener)
    {
      this._impl.requestQuit(listener);
    } // requestQuit


  /**
   * The Bonobo.Unknown reference-counting calls are forwarded as well, so the counts live in the
   * delegate, not in this tie.
   */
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

  /**
   * Receives every forwarded call; replaceable through _delegate.
   */
  private GNOME.Evolution.ShellComponentOperations _impl;
  /**
   * Optional POA; null means the inherited default is used.
   */
  private org.omg.PortableServer.POA _poa;

} // class ShellComponentPOATie
