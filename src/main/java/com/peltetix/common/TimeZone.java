package com.peltetix.common;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.logging.Logger;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCTimeZone;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

/**
 * This object represents an object to hold information about a time zone.
 * 
 */
public class TimeZone extends XCTimeZone {
	/**
	 * The lookup tables are filled on the first call to any accessor. The flag is set only after
	 * initialize succeeds, so a failed load is tried again on the next call.
	 */
	private static boolean isInitialized = false;

	/**
	 * Keyed both by the Long ID and by the time zone code string, so one map serves getByID and
	 * getDefault.
	 */
	private static HashMap types = new HashMap();

	private static Vector typeVector = new Vector();

	private static Logger logger = Logger.getLogger(TimeZone.class.getName());

	/**
	 * This method retrieves a Vector containing all the objects.
	 * 
	 * @return Vector
	 */
	public static Vector getList() throws DBException {
		try {
			if (!isInitialized) {
				initialize();
				isInitialized = true;
			}
		} catch (DBException e) {
			String errorMessage = "An error occurred while initializing the list of objects!";
			logger.error(errorMessage, e);
			throw new DBException(errorMessage, e);
		}
		// Returns the cached Vector itself, shared by all callers.
		return typeVector;
	}

	/**
	 * This method retrieves the default TimeZone object based on the current
	 * environment of this JVM.
	 * 
	 * @return TimeZone object representing the default Time Zone for the
	 *         current Java VM. Null if not found in the database.
	 */
	public static TimeZone getDefault() throws DBException {
		try {
			if (!isInitialized) {
				initialize();
				isInitialized = true;
			}
		} catch (DBException e) {
			String errorMessage = "An error occurred while initializing the list of objects!";
			logger.error(errorMessage, e);
			throw new DBException(errorMessage, e);
		}
		// The JVM's zone is matched by ID first. Otherwise the first available zone with the same
		// raw offset and the same daylight-time use that also exists in the table wins. If none
		// does, the result is null.
		java.util.TimeZone currTimeZone = java.util.TimeZone.getDefault();

		// First try to get by ID..
		if (types.get(currTimeZone.getID()) != null) {
			return (TimeZone) types.get(currTimeZone.getID());
		} else {
			// Then try to find an equivalent GMT offset time zone with the same
			// daylight time..
			String[] timeZoneList = java.util.TimeZone
					.getAvailableIDs(currTimeZone.getRawOffset());
			for (int x = 0; x < timeZoneList.length; x++) {
				java.util.TimeZone timeZone = java.util.TimeZone
						.getTimeZone(timeZoneList[x]);
				if (timeZone.useDaylightTime() == currTimeZone
						.useDaylightTime()) {
					if (types.get(timeZone.getID()) != null) {
						return (TimeZone) types.get(timeZone.getID());
					}
				}
			}
		}
		return null;
	}

	/**
	 * This method will retrieve a String representation of the offset of this
	 * Time Zone from GMT time.
	 * 
	 * @return String representing the GMT offset. (GMT [offset in hours and
	 *         minutes]) - Null if unable to find the time zone code in the Java
	 *         TimeZone class.
	 */
	public String getGMTOffsetString() {
		java.util.TimeZone currTimeZone = java.util.TimeZone
				.getTimeZone(getTimeZoneCode());

		if (currTimeZone == null) {
			return null;
		} else {
			// The raw offset excludes daylight time. For example, 19800000 ms is 5.5, giving "GMT
			// +5:30"; -12600000 ms gives "GMT -3:30"; zero gives just "GMT".
			double gmtOffset = currTimeZone.getRawOffset() / (3600 * 1000.0);
			StringBuffer gmtOffsetString = new StringBuffer("GMT");
			if (gmtOffset != 0) {
				gmtOffsetString.append(" ");
				if (gmtOffset > 0) {
					gmtOffsetString.append("+");
				}
				gmtOffsetString.append((int) gmtOffset);
				gmtOffsetString.append(":");
				// See what the fraction component is, so we can display 00
				// minutes, 15, 30 or 45..
				if ((((gmtOffset - .5) == (int) gmtOffset) || ((gmtOffset + .5) == (int) gmtOffset))) {
					// Only quarter-hour fractions are shown; any other fraction prints as ":00".
					gmtOffsetString.append("30");
				} else if ((((gmtOffset - .25) == (int) gmtOffset) || ((gmtOffset + .25) == (int) gmtOffset))) {
					gmtOffsetString.append("15");
				} else if ((((gmtOffset - .75) == (int) gmtOffset) || ((gmtOffset + .75) == (int) gmtOffset))) {
					gmtOffsetString.append("45");
				} else {
					gmtOffsetString.append("00");
				}
			}
			return gmtOffsetString.toString();
		}
	}

	public java.util.TimeZone getTimeZone() {
		return java.util.TimeZone.getTimeZone(this.getTimeZoneCode());
	}

	/**
	 * Returns the offset of the time zone from GMT at the date and the time of
	 * day of the time value.
	 * 
	 * @param timeZone
	 * @param timeValue
	 * @return the offset in milliseconds
	 */
	public static int getOffset(java.util.TimeZone timeZone, Calendar timeValue) {
		// Milliseconds into the day are built from the fields. 13:45:10.250 gives
		// ((13*60+45)*60+10)*1000+250 = 49510250. The result includes daylight time for that date.
		return timeZone.getOffset(timeValue.get(Calendar.ERA), timeValue
				.get(Calendar.YEAR), timeValue.get(Calendar.MONTH), timeValue
				.get(Calendar.DAY_OF_MONTH), timeValue.get(Calendar.DAY_OF_WEEK),
				((timeValue.get(Calendar.HOUR_OF_DAY) * 60 + timeValue
						.get(Calendar.MINUTE)) * 60 + timeValue
						.get(Calendar.SECOND)) * 1000 + timeValue
						.get(Calendar.MILLISECOND));
	}

	/**
	 * This method will take a time value passed in and convert it to GMT time
	 * based on the time zone passed in.
	 * 
	 * @param timeZone
	 * @param timeValue
	 */
	public static void offsetTimeToGMT(java.util.TimeZone timeZone,
			Calendar timeValue) {
		int offset = getOffset(timeZone, timeValue);

		// Adds the zone's offset, taken at the calendar's current fields, so a zone at +3600000
		// moves the value one hour later.
		timeValue.add(Calendar.MILLISECOND, offset);
	}

	/**
	 * This method will take a time value passed in and convert it from GMT time
	 * based on the time zone passed in.
	 * 
	 * @param timeZone
	 * @param timeValue
	 */
	public static void offsetTimeFromGMT(java.util.TimeZone timeZone,
			Calendar timeValue) {
		int offset = getOffset(timeZone, timeValue);

		// Subtracts the offset taken at the calendar's fields before the shift, so it undoes
		// offsetTimeToGMT except near daylight-time transitions.
		timeValue.add(Calendar.MILLISECOND, (-1 * offset));
	}

	/**
	 * This method retrieves an object with the ID matching that of the ID
	 * passed in.
	 * 
	 * @param typeID -
	 *            The id to retrieve the object by.
	 * @return TimeZone object matching the ID passed in.
	 */
	public static TimeZone getByID(Long typeID) throws DBException {
		try {
			if (!isInitialized) {
				initialize();
				isInitialized = true;
			}
		} catch (DBException e) {
			String errorMessage = "An error occurred while initializing the list of objects!";
			logger.error(errorMessage, e);
			throw new DBException(errorMessage, e);
		}

		// An unknown ID raises DBException rather than returning null.
		if (types.get(typeID) == null) {
			throw new DBException(
					"Could not retrieve the item with ID: " + typeID);
		} else {
			return (TimeZone) types.get(typeID);
		}
	}

	/**
	 * This method retrieves a list of all the Time Zones from the database, to
	 * form a complete list of zones currently installed.
	 * 
	 * @throws DBException -
	 *             Thrown if an exception occurs.
	 */
	private static void initialize() throws DBException {
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		TimeZone queryType = new TimeZone();

		// This ordering is the order getList returns.
		queryType.setOrderByClause("ORDER BY xc_time_zone_id");
		Vector typeList = dbConnection.executeQuery(queryType);

		typeVector = typeList;

		for (int x = 0; x < typeList.size(); x++) {
			TimeZone currType = (TimeZone) typeList.elementAt(x);
			// Entries are added without clearing the map, so a later load overwrites matching keys
			// but leaves others in place.
			types.put(currType.getXCTimeZoneID(), currType);
			types.put(currType.getTimeZoneCode(), currType);
		}
	}
}
