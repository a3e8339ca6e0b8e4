/*
 * Declares editExisting and editNew, the two operations a CompEditorFactory servant must implement
 * on top of the inherited Unknown ones. Both take a URI string and may throw the listed
 * exceptions.
 */
package GNOME.Evolution.Calendar;

import Bonobo.UnknownOperations;

import GNOME.Evolution.Calendar.CompEditorFactoryPackage.BackendContactError;
import GNOME.Evolution.Calendar.CompEditorFactoryPackage.InvalidURI;
import GNOME.Evolution.Calendar.CompEditorFactoryPackage.UnsupportedType;

public interface CompEditorFactoryOperations extends UnknownOperations 
{
  void editExisting (String uristr, String uid) throws InvalidURI, BackendContactError;
  void editNew (String uristr, int mode) throws InvalidURI, BackendContactError, UnsupportedType;
} // interface CompEditorFactoryOperations
