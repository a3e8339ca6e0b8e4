package org.ALMEVIK.Evolution.Calendar;

/**
 * The callbacks a calendar listener servant must implement, one per result the calendar reports
 * back. Most carry a CallStatus first. notifyCalSetMode carries a SetModeStatus with the requested
 * mode instead. notifyErrorOccurred carries only a message, and notifyAuthRequired carries
 * nothing. Array arguments such as users, calObjs, changes and freebusy are passed whole in one
 * call.
 */
public interface CalListenerOperations
	extends Bonobo.UnknownOperations
{

  /** 
  * Notification from the calendar listener of the calendar read-only state.
  * @param calResult The call status.
  * @param readOnly If True if the calendar is read-only.
  */
  void notifyReadOnly (org.ALMEVIK.Evolution.Calendar.CallStatus calResult, boolean readOnly);

  /** 
  * Notification from the calendar listener of the calendar address.
  * @param calResult The call status.
  * @param address The calendar owner address.
  */
  void notifyCalAddress (org.ALMEVIK.Evolution.Calendar.CallStatus calResult, String address);

  /** 
  * Notification from the calendar listener of the alarm email address.
  * @param calResult The call status.
  * @param address The calendar alarm owner address.
  */
  void notifyAlarmEmailAddress (org.ALMEVIK.Evolution.Calendar.CallStatus calResult, String address);

  /** 
  * Notification from the calendar listener of the LDAP attribute.
  * @param calResult The call status.
  * @param attr The LDAP attribute.
  */
  void notifyLDAPAttribute (org.ALMEVIK.Evolution.Calendar.CallStatus calResult, String attr);

  /** 
  * Notification from the calendar listener of the static capabilities of the
  * calendar.
  * @param calResult The call status.
  * @param caps The available capabilities for the open calendar.
  */
  void notifyStaticCapabilities (org.ALMEVIK.Evolution.Calendar.CallStatus calResult, String caps);

  /** 
  * Notification from the calendar listener that the calendar was opened.
  * @param calResult The call status.
  */
  void notifyCalOpened (org.ALMEVIK.Evolution.Calendar.CallStatus calResult);

  /** 
  * Notification from the calendar listener that the calendar was removed.
  * @param calResult The call status.
  */
  void notifyCalRemoved (org.ALMEVIK.Evolution.Calendar.CallStatus calResult);

  /** 
  * Notification from the calendar listener that an object was created.
  * @param calResult The call status.
  * @param uid The object identifier.
  */
  void notifyObjectCreated (org.ALMEVIK.Evolution.Calendar.CallStatus calResult, String uid);

  /** 
  * Notification from the calendar listener that an object was modified.
  * @param calResult The call status.
  */
  void notifyObjectModified (org.ALMEVIK.Evolution.Calendar.CallStatus calResult);

  /** 
  * Notification from the calendar listener that an object was removed.
  * @param calResult The call status.
  */
  void notifyObjectRemoved (org.ALMEVIK.Evolution.Calendar.CallStatus calResult);

  /** 
  * Notification from the calendar listener that an alarm was discarded.
  * @param calResult The call status.
  */
  void notifyAlarmDiscarded (org.ALMEVIK.Evolution.Calendar.CallStatus calResult);

  /** 
  * Notification from the calendar listener that objects were received.
  * @param calResult The call status.
  */
  void notifyObjectsReceived (org.ALMEVIK.Evolution.Calendar.CallStatus calResult);

  /** 
  * Notification from the calendar listener that objects were sent.
  * @param calResult The call status.
  * @param users Array of users to send the objects to.
  * @param calObj The object description.
  */
  void notifyObjectsSent (org.ALMEVIK.Evolution.Calendar.CallStatus calResult, String[] users, String calObj);

  /** 
  * Notification from the calendar listener of the default object.
  * @param calResult The call status.
  * @param uid The object identifier.
  */
  void notifyDefaultObjectRequested (org.ALMEVIK.Evolution.Calendar.CallStatus calResult, String uid);

  /** 
  * Notification from the calendar listener of the requested object.
  * @param calResult The call status.
  * @param calObj The object description.
  */
  void notifyObjectRequested (org.ALMEVIK.Evolution.Calendar.CallStatus calResult, String calObj);

  /** 
  * Notification from the calendar listener of a list of objects.
  * @param calResult The call status.
  * @param calObjs Array of object descriptions.
  */
  void notifyObjectListRequested (org.ALMEVIK.Evolution.Calendar.CallStatus calResult, String[] calObjs);

  /** 
  * Notification from the calendar listener that a query was made.
  * @param calResult The call status.
  * @param query The query result.
  */
  void notifyQuery (org.ALMEVIK.Evolution.Calendar.CallStatus calResult, org.ALMEVIK.Evolution.Calendar.CalView query);

  /** 
  * Notification from the calendar listener of a time zone object
  * requested.
  * @param calResult The call status.
  * @param tzobj The time zone object.
  */
  void notifyTimezoneRequested (org.ALMEVIK.Evolution.Calendar.CallStatus calResult, String tzobj);

  /** 
  * Notification from the calendar listener that a time zone was added.
  * @param calResult The call status.
  * @param tzid The id of the time zone object.
  */
  void notifyTimezoneAdded (org.ALMEVIK.Evolution.Calendar.CallStatus calResult, String tzid);

  /** 
  * Notification from the calendar listener that the default time zone
  * was set.
  * @param calResult The call status.
  */
  void notifyDefaultTimezoneSet (org.ALMEVIK.Evolution.Calendar.CallStatus calResult);

  /** 
  * Notification from the calendar listener of changes to objects.
  * @param calResult The call status.
  * @param changes The array of changes.
  */
  void notifyChanges (org.ALMEVIK.Evolution.Calendar.CallStatus calResult, org.ALMEVIK.Evolution.Calendar.CalObjChange[] changes);

  /** 
  * Notification from the calendar listener of a free-busy object.
  * @param calResult The call status.
  * @param freebusy The free-busy object.
  */
  void notifyFreeBusy (org.ALMEVIK.Evolution.Calendar.CallStatus calResult, String[] freebusy);

  /** 
  * Notification from the calendar listener that the set calendar mode call
  * was made.
  * @param calResult The call status.
  * @param mode The requested mode.
  */
  void notifyCalSetMode (org.ALMEVIK.Evolution.Calendar.CalListenerPackage.SetModeStatus calResult, int mode);

  /** 
  * Notification from the calendar listener that an error has occurred.
  * @param message The error message.
  */
  void notifyErrorOccurred (String message);

  /** 
  * Notification that authentication is required.
  */
  void notifyAuthRequired ();
} // interface CalListenerOperations
