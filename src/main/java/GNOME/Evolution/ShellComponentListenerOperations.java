/*
 * Single operation through which a listener is handed a Result.
 */
package GNOME.Evolution;

public interface ShellComponentListenerOperations
{

  void notifyResult (GNOME.Evolution.ShellComponentListenerPackage.Result result);
}
