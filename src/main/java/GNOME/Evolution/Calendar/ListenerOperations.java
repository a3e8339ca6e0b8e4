/*
 * Callback operations a listener implementation provides. ListenerPOA unmarshals each incoming
 * request and calls one of these, alongside the inherited ref, unref and queryInterface.
 */
package GNOME.Evolution.Calendar;

import Bonobo.UnknownOperations;

import GNOME.Evolution.Calendar.ListenerPackage.OpenStatus;
import GNOME.Evolution.Calendar.ListenerPackage.SetModeStatus;

public interface ListenerOperations extends UnknownOperations 
{
  void notifyCalOpened (OpenStatus status, Cal cal);
  void notifyCalSetMode (SetModeStatus status, int mode);
  void notifyObjUpdated (String uid);
  void notifyObjRemoved (String uid);
  void notifyCategoriesChanged (String[] categories);
  void notifyErrorOccurred (String message);
} // interface ListenerOperations
