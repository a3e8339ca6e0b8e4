/*
 * Operations a ConfigDatabase servant must implement on top of the PropertyBag ones it inherits;
 * the skeleton and tie classes call them.
 */
package Bonobo;

import Bonobo.ConfigDatabasePackage.DBFlags;
import Bonobo.PropertyBagPackage.BackendFailed;
import Bonobo.PropertyBagPackage.NotFound;

public interface ConfigDatabaseOperations
 extends PropertyBagOperations
{
  /**
   * The skeleton dispatches this under the wire name _get_isWriteable, so it serves as an
   * attribute read and declares no exceptions.
   */
  boolean isWriteable();
  String[] getDirs(String dir) throws NotFound, BackendFailed;
  boolean hasDir(String dir) throws BackendFailed;
  void removeValue(String key) throws BackendFailed;
  void removeDir(String dir) throws BackendFailed;
  void addDatabase(ConfigDatabase db, String key, DBFlags flags) throws BackendFailed;
  void sync() throws BackendFailed;
  void unImplemented5();
  void unImplemented6();
  void unImplemented7();
  void unImplemented8();
} // interface ConfigDatabaseOperations
