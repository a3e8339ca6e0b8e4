package com.peltetix.server.formats.icalendar;

import com.reusable.logging.Logger;
import com.peltetix.server.IcalDateFormat;
import com.peltetix.server.RecurrenceRule;
import com.peltetix.server.formats.FieldParameters;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.types.DateValue;
import com.peltetix.server.formats.types.NetShowValue;
import com.peltetix.server.formats.types.RecurrenceValue;
import com.peltetix.server.formats.types.StringValue;
import com.peltetix.server.formats.types.TriggerValue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This handles all the fields that are common between VTodo and 
 * VEvent.
 */
public abstract class BaseFieldProxy {
	
	/** Logger. */
	private static final Logger logger = Logger.getLogger(BaseFieldProxy.class.getName());
	
	/** The final output formatter. */
	private AbstractFormat formatter = null;
	
	/** The actual object being worked with. This should NEVER be null. */
	private VBaseObject baseObject = null;
	
	/**
	 * Constructs the class.
	 * @param inBaseObject The object that is being worked with. We
	 * should basically never call this with a null object.
	 * @param inFormatter The formatter that is being worked with. We
	 * should basically never call this with a null object.
	 */
	protected BaseFieldProxy(VBaseObject inBaseObject, AbstractFormat inFormatter) {
		// Every accessor dereferences both fields without null checks.
		baseObject = inBaseObject;
		formatter = inFormatter;
	}
	
	/**
	 * Retrieves the UID.
	 */
	public String getUID() {
		return getStringValue(baseObject.getUid());
	}
	
	/**
	 * Sets the UID.
	 * @param inValue The value.
	 */
	public void setUID(String inValue) {
		FieldValue uidValue = baseObject.getUid();
		uidValue = setStringValue(uidValue, "uid", inValue);
		baseObject.setUid(uidValue);
	}
	
	/**
	 * Retrieves the recurrence string.
	 */
	public String getRecurrenceString() {
		FieldValue recurrenceValue = baseObject.getRecurrenceRule();
		// The instanceof test already rejects null.
		if (recurrenceValue instanceof RecurrenceValue && recurrenceValue != null) {
			return formatter.getRecurrenceValueString((RecurrenceValue)recurrenceValue);
		}
		return null;
	}
	
	/**
	 * Sets the recurrence string. A null value removes the recurrence rule.
	 * @param inValue The recurrence string value to set.
	 */
	public void setRecurrenceString(String inValue) {
		if (inValue != null) {
			// A new value is built on every call instead of editing the existing rule. Null
			// removes the rule.
			RecurrenceValue recurrenceValue = new RecurrenceValue(baseObject);
			recurrenceValue = (RecurrenceValue)setStringValue(recurrenceValue, "rrule", inValue);
			baseObject.setRecurrenceRule(recurrenceValue);
		}
		else {
			baseObject.setRecurrenceRule(null);
		}
	}
	
	/**
	 * Retrieves the recurrence rule.
	 */
	public RecurrenceRule getRecurrenceRule() {
		RecurrenceRule retRule = null;
		FieldValue recurrenceValue = baseObject.getRecurrenceRule();
		if (recurrenceValue instanceof RecurrenceValue) {
			retRule = ((RecurrenceValue)recurrenceValue).getValue();
		}
		return retRule;
	}
	
	/**
	 * Sets the recurrence rule.
	 * @param inRule The rule to set.
	 */
	public void setRecurrenceRule(RecurrenceRule inRule) {
		FieldValue recurrenceValue = baseObject.getRecurrenceRule();
		// An existing RecurrenceValue is updated in place. Any other value, or none, is replaced
		// by a new one.
		if (inRule != null && recurrenceValue != null && recurrenceValue instanceof RecurrenceValue) {
			((RecurrenceValue)recurrenceValue).setValue(inRule);
		}
		else if (inRule != null) {
			recurrenceValue = new RecurrenceValue(baseObject);
			((RecurrenceValue)recurrenceValue).setValue(inRule);
			baseObject.setRecurrenceRule(recurrenceValue);
		}
		else {
			baseObject.setRecurrenceRule(null);
		}
	}
	
	/**
	 * Determines whether or not this object is recurring.
	 * @return Returns true if this object has a recurrence rule
	 * and false if not.
	 */
	public boolean isRecurring() {
		// Any non-null recurrence field counts, even one that is not a RecurrenceValue. So this
		// can be true while getRecurrenceRule returns null.
		return baseObject.getRecurrenceRule() != null;
	}

	/**
	 * Retrieves the summary. Summary is the same as "subject".
	 */
	public String getSummary() {
		return getStringValue(baseObject.getSummary());
	}
	
	
	/**
	 * Sets the summary. Summary is the same as "subject".
	 * @param inValue The value.
	 */
	public void setSummary(String inValue) {
		FieldValue currentValue = baseObject.getSummary();
		// An empty StringValue is created so setStringValue decodes into it instead of building
		// one from the field name. Null input with no current value still goes through
		// setStringValue, which builds from a null value.
		if (currentValue == null && inValue != null) {
			currentValue = new StringValue();
		}
		currentValue = setStringValue(currentValue, "summary", inValue);
		baseObject.setSummary(currentValue);
	}
	
	
	/**
	 * Set the mileage.
	 * @param inValue The mileage.
	 */
	public void setMileage(String inValue) {
		baseObject.setMileage(setStringValue(baseObject.getMileage(), "mileage", inValue));
	}

	/**
	 * Retreive the mileage.
	 */
	public String getMileage() {
		return getStringValue(baseObject.getMileage());
	}
	
	
	/**
	 * Set the billing information.
	 * @param inValue The billing info.
	 */
	public void setBillingInformation(String inValue) {
		baseObject.setBillingInformation(setStringValue(baseObject.getBillingInformation(), "billinginformation", inValue));
	}

	/**
	 * Retreive the billing information.
	 */
	public String getBillingInformation() {
		return getStringValue(baseObject.getBillingInformation());
	}
	
	/**
	 * Retrieves the location for this object.
	 */
	public String getLocation() {
		return getStringValue(baseObject.getLocation());
	}
	
	/**
	 * Sets the location for this object.
	 * @param inValue The value to set.
	 */
	public void setLocation(String inValue) {
	    FieldValue currentValue = baseObject.getLocation();
		if (currentValue == null && inValue != null) {
			currentValue = new StringValue();
		}
		currentValue = setStringValue(currentValue, "location", inValue);
		baseObject.setLocation(currentValue);
	}
	
	/**
	 * Retrieve the Description. This is done by getting the comments.
	 */
	public String getDescription() {
		return getStringValue(baseObject.getComment());
	}
	
	/**
	 * Sets the Description. This is done by setting the comments.
	 * @param inValue The value.
	 */
	public void setDescription(String inValue) {
		FieldValue descriptionValue = baseObject.getDescription();
		if (descriptionValue == null && inValue != null) {
			descriptionValue = new StringValue();
		}
		// The description is stored in the comment field, the same field getDescription reads.
		baseObject.setComment(setStringValue(descriptionValue, "comment", inValue));
	}
	
	/**
	 * Get's the categories for this calendar object. The categories
	 * field is a field that can have a list of comma separated values.
	 * @return Returns the list of categories, a vector of java.lang.String
	 * objects. No null values will be returned; we will only return a Vector
	 * that is empty.
	 */
	public Vector getCategories() {
		Vector results = new Vector();
		FieldValue currentValue = baseObject.getCategories();
		String stringValue = getStringValue(currentValue);
		if (stringValue != null) {
			// StringTokenizer skips empty tokens, so "a,,b" yields [a, b]. A null or unformattable
			// field yields an empty Vector, never null.
			StringTokenizer tokenizer = new StringTokenizer(stringValue, ",");
			while (tokenizer.hasMoreTokens()) {
				results.add(tokenizer.nextToken());
			}
		}
		return results;
	}
	
	/**
	 * Sets the categories for this object.
	 * @param inCategories The categories that we are setting for this
	 * object. We expect a Vector of String objects. There is no checking
	 * for correct format.
	 */
	public void setCategories(Vector inCategories) {
		StringBuffer tempBuffer = new StringBuffer();
		if (inCategories != null && inCategories.size() > 0) {
			for (int x=0; x<inCategories.size(); x++) {
				if (tempBuffer.length() > 0) {
					tempBuffer.append(",");
				}
				tempBuffer.append((String)inCategories.elementAt(x));
			}
		}
		StringValue newValue = null;
		// An empty or null list clears the categories field rather than storing an empty string.
		// Each element is cast to String, so any other type throws ClassCastException.
		if (tempBuffer.length() > 0) {
			newValue = new StringValue();
			newValue.setValue(tempBuffer.toString());
		}
		baseObject.setCategories(newValue); 
	}
	
	/**
	 * Takes in a string of categories and separates them using the delimiter passed
	 * to us, building a Vector of String objects.
	 * @param inCategories The string to tokenize.
	 * @param delimiter Is the delimiter that separates elements in this String.
	 */
	public void setCategoriesString(String inCategories, String delimiter) {
		Vector categoryList = null;
		if (inCategories != null && inCategories.length() > 0) {
			categoryList = new Vector();
			// Each token is decoded on its own before being joined with commas. A decoded token
			// that contains a comma will split into several categories on the next getCategories.
			// Tokens that fail to decode are dropped. Empty input passes null on, which clears the
			// field.
			StringTokenizer tokenizer = new StringTokenizer(inCategories, delimiter);
			while (tokenizer.hasMoreTokens()) {
				try {
					categoryList.add(formatter.getDecoder().decode(tokenizer.nextToken()));
				}
				catch (Exception e) {
					// This should never happen.
					logger.debug("Could not decode the category string.", e);
				}
			}
		}
		setCategories(categoryList);
	}
	
	/**
	 * Retrieves the category list as a String.
	 * @param delimiter The delimiter that separates the items in the
	 * String that should be created.
	 */
	public String getCategoriesString(String delimiter) {
		Vector categoryList = getCategories();
		String retString = null;
		if (categoryList != null && categoryList.size() > 0) {
			StringBuffer categoryBuffer = new StringBuffer();
			for (int x=0; x<categoryList.size(); x++) {
				if (categoryBuffer.length() > 0) {
					categoryBuffer.append(delimiter);
				}
				try {
					// Each item is encoded separately before joining. On failure the raw item is
					// used, so the output still has one entry per category. Returns null, not "",
					// when there are none.
					categoryBuffer.append(formatter.getEncoder().encode((String)categoryList.elementAt(x)));
				}
				catch (Exception e) {
					// This should never happen.
					logger.debug("Could not encode the string: " + categoryList.elementAt(x));
					categoryBuffer.append(categoryList.elementAt(x));
				}
			}
			retString = categoryBuffer.toString();
		}
		return retString;
	}
	
	/**
	 * Get's the companies for this object. We assume a comma 
	 * separated list.
	 */
	public String getCompanies() {
		return getStringValue(baseObject.getCompanies());
	}

	/**
	 * Set the companies for this object; we basically assume that the
	 * string passed to us should already be separated with a comma.
	 * @param inValue
	 */
	public void setCompanies(String inValue) {
		baseObject.setCompanies(setStringValue(baseObject.getCompanies(), "companies", inValue));
	}
	
	/**
	 * Returns the priority for this object.
	 */
	public String getPriority() {
		return getStringValue(baseObject.getPriority());
	}

	/**
	 * Set's the priority for this object.
	 * @param inValue The value to set.
	 */
	public void setPriority(String inValue) {
		FieldValue currentValue = baseObject.getPriority();
		currentValue = setStringValue(currentValue, "priority", inValue);
		baseObject.setPriority(currentValue);
	}
	
	/**
	 * Retrieves the start date.
	 */
	public GregorianCalendar getStartDate() {
		return getCalendarValue(baseObject.getDateStart());
	}
	
	/**
	 * Set the start date for this object.
	 * @param inValue The start date to set.
	 */
	public void setStartDate(GregorianCalendar inValue) {
		// A null date clears the start date.
		FieldValue currentValue = getDateValue(inValue);
		baseObject.setDateStart(currentValue);
	}
	
	/**
	 * Sets the reminderTime for this object.
	 * @param inTime The time to remind the person. This may be null.
	 */
	public void setReminderTime(Calendar inTime) {
		Vector alarmList = baseObject.getAlarmList();
		if (alarmList == null) {
			alarmList = new Vector();
		}
		// Any existing alarms are discarded, so there is at most one DISPLAY alarm. A null time
		// leaves an empty list stored, not null.
		alarmList.clear();
		if (inTime != null) {
			String icalDate = IcalDateFormat.getDate(inTime, true, true);
			TriggerValue triggerValue = new TriggerValue(baseObject);
			triggerValue.populateFromString(icalDate);
			VAlarm valarm = new VAlarm(baseObject);
			valarm.setTrigger(triggerValue);
			StringValue actionValue = new StringValue();
			actionValue.setValue("DISPLAY");
			valarm.setAction(actionValue);
			alarmList.add(valarm);
		}
		baseObject.setAlarmList(alarmList);
	}
	
	/**
	 * Retreives the reminder time. We just assume there is only one.
	 */
	public Calendar getReminderTime() {
		Vector alarmList = baseObject.getAlarmList();
		if (alarmList == null || alarmList.size() == 0) {
			return null;
		}
		// Only the first alarm is read, matching setReminderTime, which keeps at most one.
		VAlarm firstAlarm = (VAlarm)alarmList.elementAt(0);
		TriggerValue trigger = (TriggerValue)firstAlarm.getTrigger();
		if (trigger != null) {
			return trigger.getDate();
		}
		return null;
	}
	
	/**
	 * Extracts a String value for the passed FieldValue. The formatter
	 * is utilized to encode the FieldValue. If an error occurs, we return
	 * null. If the inValue is null, we return null.
	 * @param inValue The value
	 */
	protected String getStringValue(FieldValue inValue) {
		// Null means either absent or not formattable; callers cannot tell which.
		if (inValue != null) {
			try {
				return formatter.getFieldValueString(inValue);
			}
			catch (Exception e) {
				logger.debug(e);
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Sets a string field. If the existing value is a StringValue and the new
	 * value is not blank, the decoded value is set on it and it is returned.
	 * Otherwise a new field value is created from the field name and value.
	 * @param inValue The existing value.
	 * @param fieldName The name of the field to use in creating the correct
	 * value.
	 * @param fieldValue The value to set.
	 */
	protected FieldValue setStringValue(FieldValue inValue, String fieldName, String fieldValue) {
		// Reuses the existing StringValue only when the new text is non-blank; it is decoded into
		// that value in place and returned. Null or blank text, or any other existing type, builds
		// a fresh value from the field name instead. If decoding fails, the old content stays and
		// that value is still returned. If building the fresh value fails, null is returned, and
		// callers store it, which clears the field.
		FieldValue retValue = null;
		if (fieldValue != null && fieldValue.trim().length() != 0 && inValue != null) {
			if (inValue instanceof NetShowValue) {
				NetShowValue tempValue = (NetShowValue)inValue;
				tempValue.setUrl(fieldValue);
			}
			else if (inValue instanceof StringValue) {
				StringValue tempValue = (StringValue)inValue;
				try {
					tempValue.setValue(formatter.getDecoder().decode(fieldValue));
				}
				catch (Exception e) {
					logger.error("An error occurred while decoding the string: " + fieldValue, e);
				}
				retValue = tempValue;
			}
		}
		if (retValue == null) {
			try {
				retValue = AbstractFormat.getFieldValue(fieldName, fieldValue, new FieldParameters(), baseObject);
			}
			catch (Exception e) {
				logger.error("Could not get a field value for field: " + fieldName + " and fieldValue: " + fieldValue, e);
			}
		}
		return retValue;
	}
	
	/**
	 * Extracts a GregorianCalendar value if possible, from the FieldValue
	 * that is passed to us. This field must be of type DateValue. If not,
	 * or the value is null or has no value, we just return null.
	 * @param dateValue The date field value to extract.
	 */
	protected GregorianCalendar getCalendarValue(FieldValue dateValue) {
		// A DateValue without a value is treated like a missing field.
		if (dateValue != null && dateValue instanceof DateValue && dateValue.hasValue()) {
			DateValue tempValue = (DateValue)dateValue;
			return tempValue.getValue();
		}
		return null;
	}
	
	/**
	 * Returns a DateValue object, based on the inValue passed to us. If the inValue
	 * passed in is null, we return null.
	 * @param inValue The value to use.
	 */
	protected DateValue getDateValue(GregorianCalendar inValue) {
		DateValue dateValue = null;
		if (inValue != null) {
			dateValue = new DateValue();
			dateValue.setValue(inValue);
		}
		return dateValue;
	}
	
	/**
	 * This will extract an int value for the passed inValue, which may be null
	 * or may not be an Integer. If the value cannot be extracted for whatever
	 * reason, we return null.
	 * @param inValue
	 */
	protected Integer getIntegerValue(FieldValue inValue) {
		if (inValue == null) {
			return null;
		}
		try {
			String stringValue = formatter.getFieldValueString(inValue);
			// The formatted text is not trimmed, so " 5" fails to parse and yields null, the same
			// as a missing value.
			int tempValue = Integer.parseInt(stringValue);
			return new Integer(tempValue);
		}
		catch (Exception e) {
			logger.error("An exception occurred while trying to convert to an integer value.", e);
			return null;
		}
	}
	
	/**
	 * This will extract a boolean value for the passed inValue, which may be null
	 * or may not be a boolean. If the value cannot be extracted for whatever
	 * reason, we return null.
	 * @param inValue
	 */
	protected Boolean getBooleanValue(FieldValue inValue) {
		if (inValue == null) {
			return null;
		}
		try {
			String stringValue = formatter.getFieldValueString(inValue);
			// Only "false", in any case, maps to false. Any other text, including "" or "no", maps
			// to true. A formatter failure gives null.
			if (stringValue.equalsIgnoreCase("false")) {
				return new Boolean(false);
			}
			else {
				return new Boolean(true);
			}
		}
		catch (Exception e) {
			logger.error("An exception occurred while trying to convert to a boolean value.", e);
			return null;
		}
	}
	
	/**
	 * This builds a vector of strings, given a string and a delimeter.
	 * @param inValue The string to build a list of.
	 * @param delimiter The delimiter that separates the items.
	 */
	protected Vector getListFromString(String inValue, String delimiter) {
		// Unlike StringTokenizer, this keeps empty items. With "," as delimiter, "a,,b" gives [a,
		// "", b] and ",a" gives ["", a], but "a,b," gives [a, b] with no trailing empty item. Each
		// pass removes index plus delimiter length, so the delimiter must be non-empty.
		Vector retList = new Vector();
		if (inValue != null && inValue.length() > 0) {
			StringBuffer tempBuffer = new StringBuffer(inValue);
			int index = 0;
			while (tempBuffer.length() > 0) {
				index = tempBuffer.toString().indexOf(delimiter);
				if (index == -1) {
					index = tempBuffer.length();
				}
				retList.add(tempBuffer.substring(0, index));
				tempBuffer.delete(0, index+delimiter.length());
			}
		}
		return retList;
	}
	
	/**
	 * This accepts a Vector and creates a single string buffer containing each
	 * item from the vector, separated by the delimiter. We expect the vector
	 * to contain only String objects. Not String objects will be converted to
	 * String objects if possible.
	 * @param inList The list that we should use to create the string.
	 * @param delimiter The delimiter that is separates the items in the String. 
	 */
	public String getStringFromList(Vector inList, String delimiter) {
		if (inList != null && inList.size() != 0) {
			StringBuffer tempBuffer = new StringBuffer();
			for (int x=0; x<inList.size(); x++) {
				// The delimiter is added only once the buffer has content, so empty items before
				// the first non-empty one vanish: ["", "a"] with "," gives "a". A null element is
				// appended as "null". An empty or null list returns null, not "".
				if (tempBuffer.length() > 0) {
					tempBuffer.append(delimiter);
				}
				tempBuffer.append(inList.elementAt(x));
			}
			return tempBuffer.toString();
		}
		return null;
	}
	
	/**
	 * Retrieves the URL for this object.
	 */
	public String getURL() {
		return getStringValue(baseObject.getUrl());
	}
	
	/**
	 * Sets the URL for this object.
	 * @param inValue The URL value.
	 */
	public void setURL(String inValue) {
		baseObject.setUrl(setStringValue(baseObject.getUrl(), "url", inValue));
	}
}
