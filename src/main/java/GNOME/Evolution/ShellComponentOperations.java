package GNOME.Evolution;

/**
 * Operations offered by a shell component.
 */
public interface ShellComponentOperations extends Bonobo.UnknownOperations
{
  /**
   * Returns a list of the types of folders this ShellComponent
   * implements.
   */
  GNOME.Evolution.FolderType[] supportedTypes ();

  /**
   * Returns a list of the external uri types that are
   * handled by this ShellComponent.
   */
  String[] externalUriSchemas ();

  /**
   * Returns a list of the types of objects this component can create.
   */
  GNOME.Evolution.UserCreatableItemType[] userCreatableItemTypes ();

  /**
   * Tells the component which shell owns it.
   */
  void setOwner (
    Shell owner,
    String folderType
  ) throws GNOME.Evolution.ShellComponentPackage.AlreadyOwned, GNOME.Evolution.ShellComponentPackage.OldOwnerHasDied;


  /**
   * Tells the component that it no longer has an owning shell.
   */
  void unsetOwner ()
    throws GNOME.Evolution.ShellComponentPackage.NotOwned;

  /**
   * Sets the interactiveness of this component.
   */
  void interactive (boolean interactive);

  /**
   * Passes a debug request to the component.
   */
  void debug (String component);

  /**
   * This is called to attempt to resolve an external URI.
   */
  void handleExternalURI (String uri)
    throws GNOME.Evolution.ShellComponentPackage.NotFound, GNOME.Evolution.ShellComponentPackage.UnsupportedSchema, 
           GNOME.Evolution.ShellComponentPackage.InternalError;


  /**
   * This is called to create a new, empty folder under some folder
   * belonging to the component.
   */
  void createFolderAsync (GNOME.Evolution.ShellComponentListener listener, String parentFolderPhysicalUri, String folderName)
    throws GNOME.Evolution.ShellComponentPackage.Busy;


  /**
   * This is called to remove a folder belonging to the component.
   */
  void removeFolderAsync (GNOME.Evolution.ShellComponentListener listener, String folderPhysicalUri, String folderName)
    throws GNOME.Evolution.ShellComponentPackage.Busy;


  /**
   * This is called to transfer a folder from one location to another
   * within the component.
   */
  void xferFolderAsync (GNOME.Evolution.ShellComponentListener listener, String sourcePhysicalUri, String destinationPhysicalUri, String folderName, boolean removeSource)
    throws GNOME.Evolution.ShellComponentPackage.Busy;

  /**
   * This is called to populate a context menu for a particular object.
   */
  void populateFolderContextMenu (Bonobo.UIContainer uiContainer, String folderUri, String folderName)
    throws GNOME.Evolution.ShellComponentPackage.AlreadyPopulated;

  /**
   * This is called to remove a context menu items for a particular object.
   */
  void unpopulateFolderContextMenu (Bonobo.UIContainer uiContainer, String folderUri, String folderName)
    throws GNOME.Evolution.ShellComponentPackage.NotPopulated;

  /**
   * This method forces the component to create a new object of the
   * specified type, inside the given folder.
   */
  void userCreateNewItem (String id, String parentFolderPhysicalUri, String folderName)
    throws GNOME.Evolution.ShellComponentPackage.UnsupportedType;


  /**
   * This method is sent out whenever the user hits "Send/Receive".
   */
  void sendReceive (boolean update);

  /**
   * Asks the component to quit; the result is reported through
   * the given listener.
   */
  void requestQuit (GNOME.Evolution.ShellComponentListener listener);
}
