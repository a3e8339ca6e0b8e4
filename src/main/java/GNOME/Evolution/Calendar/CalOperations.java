package GNOME.Evolution.Calendar;

import Bonobo.UnknownOperations;

import GNOME.Evolution.Calendar.CalPackage.Busy;
import GNOME.Evolution.Calendar.CalPackage.CouldNotCreate;
import GNOME.Evolution.Calendar.CalPackage.InvalidObject;
import GNOME.Evolution.Calendar.CalPackage.InvalidRange;
import GNOME.Evolution.Calendar.CalPackage.NotFound;
import GNOME.Evolution.Calendar.CalPackage.PermissionDenied;

/** Describes a backend which manages a set of calendar objects. */
public interface CalOperations 
    extends 
    UnknownOperations
{

  /** The URI the Cal backend is managing objects for. */
  String uri();

  /** TRUE if this calendar is read only. */
  boolean isReadOnly();

  /**
   * Returns a string describing the optional capabilities supported by this
   * Cal backend.
   */
  String getStaticCapabilities();

  /** Get the e-mail address associated with this calendar. */
  String getCalAddress() throws NotFound;

  /** Get the e-mail address to send alarm notifications to. */
  String getAlarmEmailAddress() throws NotFound;

  /** Get the LDAP attribute of this calendar. */
  String getLdapAttribute() throws NotFound;

  /** Sets the mode to query objects. */
  void setMode(int mode);

  /** Returns the count of calendar objects of the given type. */
  int countObjects(int type);

  /** Returns the 'default' object of the given type. */
  String getDefaultObject(int type);

  /** Returns the object of the given UID. */
  String getObject(String uid) throws NotFound;

  /** Set the default timezone for the cal. */
  void setDefaultTimezone(String tzid)
    throws NotFound;

  /** Get the custom timezone definition for a given TZID.
   * If a custom definition with the given TZID does not exist, a 'NotFound'
   * exception is thrown. */
  String getTimezoneObject(String tzid)
    throws NotFound;

  /**
   * Returns a sequence of all the UIDs of the given object type in the
   * calendar.
   */
  String[] getUIDs(int imask);

  /**
   * Get a list of changes made to the backend since its creation or since
   * a given change_id.
   */
  CalObjChange[] getChanges(int type, String change_id);

  /** Get a sequence of the UIDs of all the calendar objects in the given
   * time range of the given type. */
  String[] getObjectsInRange(int type,
			     int start,
			     int end
			     ) throws InvalidRange;

  /**
   * Returns a list of all the alarms in the given time range, one calendar
   * object at a time.
   */
  CalComponentAlarms[] getAlarmsInRange(int start,
					int end
					) throws NotFound,
						 InvalidRange;

  /**
   * Get a list of free/busy information for a set of users, in a given
   * time interval.
   */
  String[] getFreeBusy(String[] users,
		        int start,
		        int end
			) throws NotFound,
				 InvalidRange;

  /**
   * Get the alarm instances in a given time range for a calendar object.
   */
  CalComponentAlarms getAlarmsForObject(
					String uid,
					int start,
					int end
					) throws NotFound,
						 InvalidRange;

  /**
   * Discard an alarm on a calendar object.
   */
  void discardAlarm(
		    String uid,
		    String auid
		    ) throws NotFound;

  /**
   * Create or update one or more calendar objects in the calendar.
   */
  void updateObjects(String calobj,
		     int mod) throws NotFound,
				     InvalidObject,
				     PermissionDenied;

  /**
   * Remove the calendar object from the calendar.
   */
  void removeObject(String uid,
		     int mod) throws NotFound,
				     PermissionDenied;

  /**
   * Tries to send the iCalendar object to other people.
   * The list of users is handed back through the users holder.
   */
  String sendObject(
		    String calobj,
		    UserListHolder users
		    ) throws InvalidObject,
			PermissionDenied,
			Busy;

  /**
   * Gets an object representing a query on this calendar, defined by the
   * given sexp.
   */
  Query getQuery(String sexp,
		 QueryListener ql) throws CouldNotCreate;

}
