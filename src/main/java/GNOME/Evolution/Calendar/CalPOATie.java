package GNOME.Evolution.Calendar;

/** Tie servant that forwards all Cal operations to a delegate. */
public class CalPOATie
    extends 
    CalPOA
{
  /**
   * Every Cal operation is forwarded here. It must be non-null before the first call, because the
   * constructors do not check it.
   */
  private CalOperations _impl;
  /**
   * Null unless given to the constructor. _default_POA then falls back to the Servant's default.
   */
  private org.omg.PortableServer.POA _poa;

  /**
   * No POA is stored, so _default_POA uses the inherited default.
   */
  public CalPOATie(CalOperations delegate)
  {
    this._impl = delegate;
  }

  public CalPOATie(CalOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._impl = delegate;
    this._poa = poa;
  }

  public CalOperations _delegate()
  {
    return this._impl;
  }

  /**
   * Swaps the target for later calls. This servant, and any POA it was given, stay the same.
   */
  public void _delegate(CalOperations delegate)
  {
    this._impl = delegate;
  }

  /**
   * A POA given at construction takes precedence over the inherited default.
   */
  public org.omg.PortableServer.POA _default_POA()
  {
    if ( this._poa != null )
      return this._poa;
    return super._default_POA();
  }

  /** The URI the Cal backend is managing objects for. */
  public String uri()
  {
    return this._impl.uri();
  }

  /** TRUE if this calendar is read only. */
  public boolean isReadOnly()
  {
    return this._impl.isReadOnly();
  }

  /**
   * Returns a string describing the optional capabilities supported by this
   * Cal backend.
   */
  public String getStaticCapabilities()
  {
    return this._impl.getStaticCapabilities();
  }

  /** Get the e-mail address associated with this calendar. */
  public String getCalAddress()
    throws GNOME.Evolution.Calendar.CalPackage.NotFound
  {
    return this._impl.getCalAddress();
  }

  /** Get the e-mail address to send alarm notifications to. */
  public String getAlarmEmailAddress()
    throws GNOME.Evolution.Calendar.CalPackage.NotFound
  {
    return this._impl.getAlarmEmailAddress();
  }

  /** Get the LDAP attribute of this calendar. */
  public String getLdapAttribute()
    throws GNOME.Evolution.Calendar.CalPackage.NotFound
  {
    return this._impl.getLdapAttribute();
  }

  /** Sets the mode to query objects. */
  public void setMode(int mode)
  {
    this._impl.setMode(mode);
  }

  /** Returns the count of calendar objects of the given type. */
  public int countObjects(int type)
  {
    return this._impl.countObjects(type);
  }

  /** Returns the 'default' object of the given type. */
  public String getDefaultObject(int type)
  {
    return this._impl.getDefaultObject(type);
  }

  /** Returns the object of the given UID. */
  public String getObject(String uid)
    throws GNOME.Evolution.Calendar.CalPackage.NotFound
  {
    return this._impl.getObject(uid);
  }

  /** Set the default timezone for the cal. */
  public void setDefaultTimezone(String tzid)
    throws GNOME.Evolution.Calendar.CalPackage.NotFound
  {
    this._impl.setDefaultTimezone(tzid);
  }

  /** Get the custom timezone definition for a given TZID.
   * If a custom definition with the given TZID does not exist, a 'NotFound'
   * exception is thrown. */
  public String getTimezoneObject(String tzid)
    throws GNOME.Evolution.Calendar.CalPackage.NotFound
  {
    return this._impl.getTimezoneObject(tzid);
  }

  /**
   * Returns a sequence of all the UIDs of the given object type in the
   * calendar.
   */
  public String[] getUIDs(int imask)
  {
    return this._impl.getUIDs(imask);
  }

  /**
   * Get a list of changes made to the backend since its creation or since
   * a given change_id.
   */
  public GNOME.Evolution.Calendar.CalObjChange[] getChanges(int type,
							    String change_id)
  {
    return this._impl.getChanges(type, change_id);
  }

  /** Get a sequence of the UIDs of all the calendar objects in the given
   * time range of the given type. */
  public String[] getObjectsInRange(int type,
				    int start,
				    int end
				    )
    throws GNOME.Evolution.Calendar.CalPackage.InvalidRange
  {
    return this._impl.getObjectsInRange(type, start, end);
  }

  /**
   * Returns a list of all the alarms in the given time range, one calendar
   * object at a time.
   */
  public GNOME.Evolution.Calendar.CalComponentAlarms[] getAlarmsInRange(int start,
									int end
									)
    throws GNOME.Evolution.Calendar.CalPackage.NotFound,
	   GNOME.Evolution.Calendar.CalPackage.InvalidRange
  {
    return this._impl.getAlarmsInRange(start, end);
  }

  /**
   * Get a list of free/busy information for a set of users, in a given
   * time interval.
   */
  public String[] getFreeBusy(String[] users,
			      int start,
			      int end
			      )
    throws GNOME.Evolution.Calendar.CalPackage.NotFound,
	   GNOME.Evolution.Calendar.CalPackage.InvalidRange
  {
    return this._impl.getFreeBusy(users, start, end);
  }

  /**
   * Get the alarm instances in a given time range for a calendar object.
   */
  public GNOME.Evolution.Calendar.CalComponentAlarms getAlarmsForObject(
									String uid,
									int start,
									int end
									)
    throws GNOME.Evolution.Calendar.CalPackage.NotFound,
	   GNOME.Evolution.Calendar.CalPackage.InvalidRange
  {
    return this._impl.getAlarmsForObject(uid, start, end);
  }

  /**
   * Discard an alarm on a calendar object.
   */
  public void discardAlarm(
			   String uid,
			   String auid
			   )
    throws GNOME.Evolution.Calendar.CalPackage.NotFound
  {
    this._impl.discardAlarm(uid, auid);
  }

  /**
   * Create or update one or more calendar objects in the calendar.
   */
  public void updateObjects(String calobj,
			    int mod)
    throws GNOME.Evolution.Calendar.CalPackage.NotFound,
	   GNOME.Evolution.Calendar.CalPackage.InvalidObject,
	   GNOME.Evolution.Calendar.CalPackage.PermissionDenied
  {
    this._impl.updateObjects(calobj, mod);
  }

  /**
   * Remove the calendar object from the calendar.
   */
  public void removeObject(String uid,
			    int mod)
    throws GNOME.Evolution.Calendar.CalPackage.NotFound,
	   GNOME.Evolution.Calendar.CalPackage.PermissionDenied
  {
    this._impl.removeObject(uid, mod);
  }

  /**
   * Tries to send the iCalendar object to other people.
   * The list of users is handed back through the users holder.
   */
  public String sendObject(String calobj,
			   UserListHolder users
			   )
    throws GNOME.Evolution.Calendar.CalPackage.InvalidObject,
	   GNOME.Evolution.Calendar.CalPackage.PermissionDenied,
	   GNOME.Evolution.Calendar.CalPackage.Busy 
  {
    // The delegate must fill users.value, because _invoke writes it to the reply after the result.
    return this._impl.sendObject(calobj, users);
  }

  /**
   * Gets an object representing a query on this calendar, defined by the
   * given sexp.
   */
  public GNOME.Evolution.Calendar.Query getQuery(String sexp,
						 GNOME.Evolution.Calendar.QueryListener ql)
    throws GNOME.Evolution.Calendar.CalPackage.CouldNotCreate
  {
    return this._impl.getQuery(sexp, ql);
  }

  public void ref()
  {
    // Reference counting is the delegate's; the tie keeps no count of its own.
    this._impl.ref();
  }

  public void unref()
  {
    this._impl.unref();
  }

  /** Get the requested interface object. */
  public Bonobo.Unknown queryInterface(String repoid)
  {
    // The tie holds no interfaces of its own, so the answer is whatever the delegate returns.
    return this._impl.queryInterface(repoid);
  }

}
