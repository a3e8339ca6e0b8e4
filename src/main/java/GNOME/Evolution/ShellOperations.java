/*
 * Declares the Shell operations an implementation must provide, with Bonobo.Unknown reference
 * counting inherited. It has a read-only displayName attribute plus four methods, and each method
 * can raise NotReady as well as its other ShellPackage exceptions.
 */
package GNOME.Evolution;

public interface ShellOperations  extends Bonobo.UnknownOperations
{

  /* Attributes */ 
  String displayName ();
  GNOME.Evolution.ShellComponent getComponentByType (String type) throws GNOME.Evolution.ShellPackage.NotReady, GNOME.Evolution.ShellPackage.NotFound;
  void handleURI (String uri) throws GNOME.Evolution.ShellPackage.NotReady, GNOME.Evolution.ShellPackage.NotFound, GNOME.Evolution.ShellPackage.UnsupportedSchema, GNOME.Evolution.ShellPackage.InvalidURI, GNOME.Evolution.ShellPackage.InternalError;
  GNOME.Evolution.Storage getLocalStorage () throws GNOME.Evolution.ShellPackage.NotReady;
  void setLineStatus (boolean online) throws GNOME.Evolution.ShellPackage.NotReady;
} // interface ShellOperations
