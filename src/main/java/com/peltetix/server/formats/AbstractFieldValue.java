package com.peltetix.server.formats;

import com.reusable.logging.Logger;
import com.peltetix.server.RecurrenceRule;

import java.util.Calendar;
import java.util.Map;

/**
 * An abstract implementation of the FieldValue interface.  This
 * object's clone default is a shallow clone.
 */
public abstract class AbstractFieldValue implements FieldValue, Cloneable {
/**-------------------------------------------------------------------------
 * Member Variables
 *------------------------------------------------------------------------*/
	private String value = null;
	/**
	 * Never null, so getParameters always returns a map. Keys are lowercased by FieldParameters.
	 */
	private FieldParameters parameters = new FieldParameters();
	private static final Logger logger = Logger.getLogger(AbstractFieldValue.class.getName());

/**-------------------------------------------------------------------------
 * FieldValue Implementation Methods
 *------------------------------------------------------------------------*/
	/**
	 * @see com.peltetix.server.formats.FieldValue#setParameters(Map)
	 */
	public void setParameters(Map inParameters) {
		// Clearing first means keys from an earlier call do not linger. A null argument leaves the
		// map empty.
		parameters.clear();
		if( inParameters != null ) {
			parameters.putAll(inParameters);
		}
	}

	/**
	 * @see com.peltetix.server.formats.FieldValue#getParameters()
	 */
	public Map getParameters() {
		// Returns the live map rather than a copy, so caller edits change this value.
		return parameters;
	}
	
	
	/**
	 * Compares two strings, ignoring carriage returns.
	 */
	public boolean compare(String string1, String string2) {
		if( string1 == null && string2 == null ) {
			return true;
		}
		// The exact match is tried first. Only on a mismatch are '\r' characters stripped, so
		// "a\r\nb" equals "a\nb". A null on just one side is always unequal.
		if( (string1 == null && string2 != null) || (string2 == null && string1 != null) || !string2.equals(string1) ){
			if( string1 != null && string2 != null ) {
				string1 = cleanNewlines(string1);
				string2 = cleanNewlines(string2);
				if( string1.equals(string2) ){
					return true;
				}
				logger.debug("String1: [" + string1 + "] of length: " + string1.length() + " does not match: [" + string2 + "] of length: " + string2.length() );
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Compares two calendars, treating two nulls as equal.
	 */
	public boolean compare(Calendar calendar1, Calendar calendar2) {
		if( calendar1 == null && calendar2 == null ){
			return true;
		}
		if( (calendar1 == null && calendar2 != null) ||
			(calendar2 == null && calendar1 != null) || 
			!calendar1.equals(calendar2) ) 
		{
			return false;
		}

		return true;
	}
	
	/**
	 * Compares two recurrence rules, treating two nulls as equal.
	 */
	public boolean compare(RecurrenceRule rule1, RecurrenceRule rule2) {
		if( rule1 == null && rule2 == null )
			return true;

		if( (rule1 == null && rule2 != null) ||
			(rule2 == null && rule1 != null) || 
			!rule1.equals(rule2) ) 
		{
			return false;
		}
		
		return true;		
	}

	// Removes all carriage returns from the given string.
	private String cleanNewlines(String inString) {
		StringBuffer stringBuffer = new StringBuffer(inString);
				
		// The x-- rechecks the character shifted into position x, so runs like "\r\r" are fully
		// removed.
		for (int x = 0; x < stringBuffer.length(); x++) {
			if( stringBuffer.charAt(x) == '\r') {
				stringBuffer.delete(x,x+1);
				x--;
			}
		}
		
		return stringBuffer.toString();
	}


	/**
	 * Simple shallow clone.
	 * 
	 * @see com.peltetix.server.formats.FieldValue#getCopy()
	 */
	public FieldValue getCopy() {
		// Shallow: the copy shares the parameters map with this value. Yields null instead of
		// throwing if clone fails.
		try{
			return (FieldValue)clone();
		}catch(Exception e) {
			return null;
		}
	}
	
}
