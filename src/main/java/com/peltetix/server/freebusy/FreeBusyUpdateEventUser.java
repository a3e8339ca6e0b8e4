package com.peltetix.server.freebusy;

import com.reusable.logging.Logger;
import com.peltetix.model.XCUser;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * A user row extended with the aggregated last_event_modification_date column produced by the
 * free/busy update query.
 */
public class FreeBusyUpdateEventUser extends XCUser {
	/** The string indexable logger instance */
	private static final Logger logger = Logger.getLogger(FreeBusyUpdateEventUser.class.getName());

	/** A SimpleDateFormat object used to parse the date. */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");

	/** The last modified timestamp of the user's events */
	GregorianCalendar modificationDate = null;

	/**
	 * Overrides populateFromHashMap of the superclass.  
	 * Extracts the last_event_modification_date from the inMap after it is processed by super.populateFromHashMap.
	 * <b>Note:</b> This requires a named value id of your date object (e.g., last_event_modification_date)
	 * when you use this overridden function.
	 * @param inMap The HashMap of data to process
	 * @param setModified Passed on to super.populateFromHashMap
	 */
	public void populateFromHashMap(Map inMap, boolean setModified) {
		super.populateFromHashMap(inMap, setModified);

		Object tempObject = inMap.get("last_event_modification_date"); 

		// convert raw byte[] values first
		if (tempObject != null && tempObject instanceof byte[]) {
			// Raw byte[] values are converted first so that a textual date can take the
			// string-parsing branch below.
			tempObject = mapDataObjectToJavaObject(tempObject, null);
		}

		// string values are parsed with dateFormat; anything else is mapped to a GregorianCalendar
		if (tempObject instanceof String) {				
			try {
				modificationDate = new GregorianCalendar();
				// The formatter is static and shared between instances, and SimpleDateFormat keeps
				// mutable state, so parsing is serialized on it.
				synchronized (dateFormat) {
					// The formatter has no time zone set, so the text is read in the JVM default
					// zone.
					modificationDate.setTime(dateFormat.parse((String)tempObject));
				}
			} catch (Exception e) {
				logger.error(e);
				// A date that cannot be parsed leaves the field null instead of failing the whole
				// row.
				modificationDate = null;
			}
		} else {
			// Values that are not strings are handed to the mapping routine, which is asked for a
			// GregorianCalendar.
			modificationDate = (GregorianCalendar)mapDataObjectToJavaObject(tempObject, "java.util.GregorianCalendar");
		}

		// set the member now that it's populated
		setLastEventModificationDate(modificationDate);
	}

	/**
	 * Accessor method to set the modification date (used with populateFromHashMap and dbquery)
	 * 
	 * @param inValue the last modified timestamp of the user's events.
	 */
	public void setLastEventModificationDate(GregorianCalendar inValue) {
		modificationDate = inValue;
	}

	/**
	 * Accessor method to get the modification date.  The date can be null if it could not be
	 * parsed or if it was never populated by populateFromHashMap.
	 * 
	 * @return GregorianCalendar - the last modified timestamp of the user's events
	 */
	public GregorianCalendar getLastEventModificationDate() {
		return modificationDate;
	}
}
