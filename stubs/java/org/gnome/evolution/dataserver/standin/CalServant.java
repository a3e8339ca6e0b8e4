/*
 * Stand-in for Evolution Data Server 1.x's calendar (GNOME::Evolution::Calendar::Cal, EDS's EDataCal
 * over its file backend), for a calendar or a task list: each request is answered through the
 * calendar's listener. Its objects are iCalendar components (VEVENT, VTODO or VJOURNAL), kept by UID
 * as they were given.
 */
package org.gnome.evolution.dataserver.standin;

import Bonobo.Unknown;

import java.io.File;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ALMEVIK.Evolution.Calendar.CalListener;
import org.ALMEVIK.Evolution.Calendar.CalPOA;
import org.ALMEVIK.Evolution.Calendar.CalView;
import org.ALMEVIK.Evolution.Calendar.CalViewHelper;
import org.ALMEVIK.Evolution.Calendar.CalViewListener;
import org.ALMEVIK.Evolution.Calendar.CallStatus;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.PortableServer.POA;

/**
 * A calendar or task list, for one listener.
 */
class CalServant extends CalPOA {
	/** The first UID line (of an unfolded object) */
	private static final Pattern UID_LINE = Pattern.compile("^UID(;[^:\r\n]*)?:(.*?)\r?$", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);

	/** The calendar's directory */
	private File directory;

	/** The objects of the calendar, by UID */
	private Hashtable objects;

	/** The listener of the calendar */
	private CalListener listener;

	/** The POA that serves the stand-in */
	private POA poa;

	/**
	 * @param directory the calendar's directory
	 * @param objects the objects of the calendar, by UID
	 * @param listener the listener of the calendar
	 * @param poa the POA that serves the stand-in
	 */
	CalServant(File directory, Hashtable objects, CalListener listener, POA poa) {
		this.directory = directory;
		this.objects = objects;
		this.listener = listener;
		this.poa = poa;
	}

	/**
	 * @param object an iCalendar component
	 * @return its UID, or null if it has none
	 */
	private static String getUid(String object) {
		Matcher uid = UID_LINE.matcher(object.replaceAll("\r?\n[ \t]", ""));
		return uid.find() ? uid.group(2).trim() : null;
	}

	/**
	 * Opens the calendar, making its directory unless only an existing one is wanted (NoSuchCal).
	 */
	public void open(boolean only_if_exists, String username, String password) {
		boolean exists = directory.isDirectory() || (only_if_exists == false && directory.mkdirs());
		listener.notifyCalOpened(exists ? CallStatus.Success : CallStatus.NoSuchCal);
	}

	public void isReadOnly() {
		listener.notifyReadOnly(CallStatus.Success, false);
	}

	/**
	 * Adds the object: InvalidObject if it has no UID, ObjectIdAlreadyExists if its UID is taken.
	 */
	public void createObject(String calobj) {
		String uid = getUid(calobj);
		CallStatus status = uid == null ? CallStatus.InvalidObject : objects.containsKey(uid) ? CallStatus.ObjectIdAlreadyExists : CallStatus.Success;
		if (status == CallStatus.Success)
			objects.put(uid, calobj);
		listener.notifyObjectCreated(status, status == CallStatus.Success ? uid : "");
	}

	/**
	 * Replaces the object of the object's UID (all its instances); ObjectNotFound if there is none.
	 */
	public void modifyObject(String calobj, int mod) {
		String uid = getUid(calobj);
		CallStatus status = uid == null || objects.containsKey(uid) == false ? CallStatus.ObjectNotFound : CallStatus.Success;
		if (status == CallStatus.Success)
			objects.put(uid, calobj);
		listener.notifyObjectModified(status);
	}

	/**
	 * Removes the object (all its instances); ObjectNotFound if it is not there.
	 */
	public void removeObject(String uid, String rid, int mod) {
		listener.notifyObjectRemoved(objects.remove(uid) != null ? CallStatus.Success : CallStatus.ObjectNotFound);
	}

	/**
	 * The rid is not heeded in this stub: the whole stored object comes back, unlike EDS, which
	 * gives the instance of that recurrence id.
	 */
	public void getObject(String uid, String rid) {
		String object = (String) objects.get(uid);
		listener.notifyObjectRequested(object != null ? CallStatus.Success : CallStatus.ObjectNotFound, object != null ? object : "");
	}

	/**
	 * Gives the objects the query finds; InvalidQuery if the query is not understood.
	 */
	public void getObjectList(String query) {
		Pattern pattern = DataServerStandIn.getQueryPattern(query);
		listener.notifyObjectListRequested(pattern != null ? CallStatus.Success : CallStatus.InvalidQuery,
				pattern != null ? DataServerStandIn.select(objects, pattern) : new String[0]);
	}

	/**
	 * Makes a view of the objects the query finds; InvalidQuery if the query is not understood.
	 */
	public void getQuery(String sexp, CalViewListener ql) {
		Pattern pattern = DataServerStandIn.getQueryPattern(sexp);
		if (pattern == null) {
			listener.notifyQuery(CallStatus.InvalidQuery, null);
			return;
		}
		CalView view;
		try {
			view = CalViewHelper.narrow(poa.servant_to_reference(new CalViewServant(ql, pattern, objects)));
		} catch (Exception e) {
			throw new org.omg.CORBA.INTERNAL(e.toString());
		}
		listener.notifyQuery(CallStatus.Success, view);
	}

	public String uri() {
		throw new NO_IMPLEMENT();
	}

	public void remove() {
		throw new NO_IMPLEMENT();
	}

	public void getStaticCapabilities() {
		throw new NO_IMPLEMENT();
	}

	public void getCalAddress() {
		throw new NO_IMPLEMENT();
	}

	public void getAlarmEmailAddress() {
		throw new NO_IMPLEMENT();
	}

	public void getLdapAttribute() {
		throw new NO_IMPLEMENT();
	}

	public void setMode(int mode) {
		throw new NO_IMPLEMENT();
	}

	public void getDefaultObject() {
		throw new NO_IMPLEMENT();
	}

	public void getTimezone(String tzid) {
		throw new NO_IMPLEMENT();
	}

	public void addTimezone(String tz) {
		throw new NO_IMPLEMENT();
	}

	public void setDefaultTimezone(String tzid) {
		throw new NO_IMPLEMENT();
	}

	public void getChanges(String change_id) {
		throw new NO_IMPLEMENT();
	}

	public void getFreeBusy(String[] users, int start, int end) {
		throw new NO_IMPLEMENT();
	}

	public void discardAlarm(String uid, String auid) {
		throw new NO_IMPLEMENT();
	}

	public void receiveObjects(String calobj) {
		throw new NO_IMPLEMENT();
	}

	public void sendObjects(String calobj) {
		throw new NO_IMPLEMENT();
	}

	public void ref() {
		throw new NO_IMPLEMENT();
	}

	public void unref() {
		throw new NO_IMPLEMENT();
	}

	public Unknown queryInterface(String repoid) {
		throw new NO_IMPLEMENT();
	}
}
