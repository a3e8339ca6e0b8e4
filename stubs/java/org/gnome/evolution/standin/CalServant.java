/*
 * Stand-in for Evolution 1.x's local calendar (GNOME::Evolution::Calendar::Cal of the Wombat file
 * backend, 1.4 interface): each calendar object (VEVENT, VTODO, VJOURNAL) is <uid>.ics in the
 * folder's directory (Evolution keeps them in the folder's calendar.ics or tasks.ics), kept as
 * Cal.getObject gives it: a VCALENDAR around the object and the time zones it came with.
 */
package org.gnome.evolution.standin;

import Bonobo.Unknown;

import GNOME.Evolution.Calendar.CalComponentAlarms;
import GNOME.Evolution.Calendar.CalObjChange;
import GNOME.Evolution.Calendar.CalPOA;
import GNOME.Evolution.Calendar.CalPackage.InvalidObject;
import GNOME.Evolution.Calendar.CalPackage.NotFound;
import GNOME.Evolution.Calendar.Query;
import GNOME.Evolution.Calendar.QueryListener;
import GNOME.Evolution.Calendar.UserListHolder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.omg.CORBA.NO_IMPLEMENT;

/**
 * A local calendar or task list.
 */
class CalServant extends CalPOA {
	/** The object types of the CalObjType mask, in the order of their bits (1, 2, 4) */
	private static final String[] OBJECT_TYPES = { "VEVENT", "VTODO", "VJOURNAL" };

	/** The first UID line (of an unfolded object) */
	private static final Pattern UID_LINE = Pattern.compile("^UID(;[^:\r\n]*)?:(.*?)\r?$", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);

	/** The folder's directory */
	private File directory;

	/**
	 * @param directory the folder's directory
	 */
	CalServant(File directory) {
		this.directory = directory;
	}

	/**
	 * @param uid an object's UID
	 * @return the object's file
	 */
	private File getObjectFile(String uid) {
		try {
			return new File(directory, URLEncoder.encode(uid, "UTF-8") + ".ics");
		} catch (UnsupportedEncodingException e) {
			throw new org.omg.CORBA.INTERNAL(e.toString());
		}
	}

	/**
	 * @param object an object as kept (or a VEVENT, VTODO or VJOURNAL)
	 * @return its UID, or null if it has none
	 */
	private static String getUid(String object) {
		Matcher uid = UID_LINE.matcher(object.replaceAll("\r?\n[ \t]", ""));
		return uid.find() ? uid.group(2).trim() : null;
	}

	/**
	 * @param object an object as kept
	 * @return the bit of its type in the CalObjType mask
	 */
	private static int getTypeBit(String object) {
		Matcher type = Pattern.compile("^BEGIN:(VEVENT|VTODO|VJOURNAL)\r?$", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE).matcher(object);
		return type.find() ? 1 << Arrays.asList(OBJECT_TYPES).indexOf(type.group(1).toUpperCase()) : 0;
	}

	public boolean isReadOnly() {
		return directory.canWrite() == false;
	}

	/**
	 * @return the UIDs of the objects of the types in the mask (1 events, 2 tasks, 4 journal entries)
	 */
	public String[] getUIDs(int mask) {
		File[] files = directory.listFiles();
		Vector uids = new Vector();
		for (int x = 0; x < files.length; x++) {
			String object = files[x].getName().endsWith(".ics") ? EvolutionStandIn.readFile(files[x]) : null;
			if (object != null && (getTypeBit(object) & mask) != 0)
				uids.add(getUid(object));
		}
		return (String[]) uids.toArray(new String[uids.size()]);
	}

	public String getObject(String uid) throws NotFound {
		String object = EvolutionStandIn.readFile(getObjectFile(uid));
		if (object == null)
			throw new NotFound();
		return object;
	}

	/**
	 * Adds or replaces, by UID, each object of an iCalendar text (a VCALENDAR or a single object);
	 * the time zones of the VCALENDAR are kept with each object.
	 */
	public void updateObjects(String calobj, int mod) throws InvalidObject {
		String[] lines = calobj.split("\r?\n");
		StringBuffer timezones = new StringBuffer();
		Vector objects = new Vector();
		StringBuffer block = null;
		int depth = 0;
		for (int x = 0; x < lines.length; x++) {
			String line = lines[x].toUpperCase();
			if (block == null && line.startsWith("BEGIN:") && line.equals("BEGIN:VCALENDAR") == false) {
				block = new StringBuffer();
				depth = 0;
			}
			if (block == null)
				continue;
			block.append(lines[x]).append("\r\n");
			depth += line.startsWith("BEGIN:") ? 1 : line.startsWith("END:") ? -1 : 0;
			if (depth == 0) {
				if (block.toString().toUpperCase().startsWith("BEGIN:VTIMEZONE"))
					timezones.append(block);
				else if (getTypeBit(block.toString()) != 0)
					objects.add(block.toString());
				block = null;
			}
		}
		if (objects.isEmpty())
			throw new InvalidObject();
		for (int x = 0; x < objects.size(); x++) {
			String uid = getUid((String) objects.elementAt(x));
			if (uid == null)
				throw new InvalidObject();
			EvolutionStandIn.writeFile(getObjectFile(uid), "BEGIN:VCALENDAR\r\nPRODID:-//Ximian//NONSGML Evolution Calendar//EN\r\nVERSION:2.0\r\n"
					+ timezones + objects.elementAt(x) + "END:VCALENDAR\r\n");
		}
	}

	public void removeObject(String uid, int mod) throws NotFound {
		if (getObjectFile(uid).delete() == false)
			throw new NotFound();
	}

	public String uri() {
		throw new NO_IMPLEMENT();
	}

	public String getStaticCapabilities() {
		throw new NO_IMPLEMENT();
	}

	public String getCalAddress() {
		throw new NO_IMPLEMENT();
	}

	public String getAlarmEmailAddress() {
		throw new NO_IMPLEMENT();
	}

	public String getLdapAttribute() {
		throw new NO_IMPLEMENT();
	}

	public void setMode(int mode) {
		throw new NO_IMPLEMENT();
	}

	public int countObjects(int type) {
		throw new NO_IMPLEMENT();
	}

	public String getDefaultObject(int type) {
		throw new NO_IMPLEMENT();
	}

	public void setDefaultTimezone(String tzid) {
		throw new NO_IMPLEMENT();
	}

	public String getTimezoneObject(String tzid) {
		throw new NO_IMPLEMENT();
	}

	public CalObjChange[] getChanges(int type, String changeId) {
		throw new NO_IMPLEMENT();
	}

	/**
	 * Throws here; Evolution lists the objects that occur in the range, recurrences included.
	 */
	public String[] getObjectsInRange(int type, int start, int end) {
		throw new NO_IMPLEMENT();
	}

	public CalComponentAlarms[] getAlarmsInRange(int start, int end) {
		throw new NO_IMPLEMENT();
	}

	public String[] getFreeBusy(String[] users, int start, int end) {
		throw new NO_IMPLEMENT();
	}

	public CalComponentAlarms getAlarmsForObject(String uid, int start, int end) {
		throw new NO_IMPLEMENT();
	}

	public void discardAlarm(String uid, String auid) {
		throw new NO_IMPLEMENT();
	}

	public String sendObject(String calobj, UserListHolder users) {
		throw new NO_IMPLEMENT();
	}

	public Query getQuery(String sexp, QueryListener ql) {
		// Throws here; Evolution answers with a live query that reports matches through the
		// listener.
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
