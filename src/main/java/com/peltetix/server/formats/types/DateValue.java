package com.peltetix.server.formats.types;

import com.reusable.logging.Logger;
import com.peltetix.server.formats.AbstractFieldValue;
import com.peltetix.server.formats.FieldValue;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This is a simple wrapper object which can hold any type of date.
 */

public class DateValue extends AbstractFieldValue implements FieldValue
{
	/**
	 * Used to log the information and debug messages.
	 */
	private static final Logger logger = Logger.getLogger(DateValue.class.getName());

	private GregorianCalendar currentDate = null;
	private String timeZoneID = null;
	private boolean hasTime = true;
	/**
	 * When set, this zone is forced onto every calendar stored afterwards.
	 */
	private TimeZone timeZone = null;


	/** Creates a new instance of DateValue */
	public DateValue()
	{}

	public void setValue(GregorianCalendar dateValue)
	{
		// always make sure the time zone is the same as the calendar. This 
		// keeps the dates consistent.
		if (timeZone != null)
			dateValue.setTimeZone(timeZone);
		// The caller's calendar itself is changed and stored, not a copy. A null value while a
		// zone is set throws NullPointerException.
		currentDate = dateValue;
	}

	public GregorianCalendar getValue()
	{
		return currentDate;
	}

	public void setTimeZone(TimeZone inValue)
	{
		timeZone = inValue;
		if (currentDate != null)
			currentDate.setTimeZone(inValue);
	}
	
	public TimeZone getTimeZone()
	{
		return timeZone;
	}

	public void setTimeZoneID(String inValue)
	{
		timeZoneID = inValue;
	}

	public void setHasTime(boolean hasTime)
	{
		this.hasTime = hasTime;
	}

	public boolean getHasTime()
	{
		return this.hasTime;
	}
	
	public String getTimeZoneID()
	{
		return timeZoneID;
	}

	/**
	 * Determines if this DateValue has a value.
	 * @return true if this object has a value.
	 */
	public boolean hasValue()
	{
		return currentDate != null;
	}

	/**
	 * Determines if the specified object represents the same value as this FieldValue.
	 */
	public boolean equals(Object inObject)
	{
		if (inObject instanceof DateValue)
		{
			DateValue inValue = (DateValue)inObject;
			// Only the calendars are compared; zone ID, hasTime and zone are ignored.
			if ((inValue.hasValue() && hasValue() == false) ||
					(hasValue() && inValue.hasValue() == false) ||
					(compare(currentDate, inValue.currentDate) == false))
			{
				logger.debug("The two dates do not match...");
				return false;
			}
		}
		else
			return super.equals(inObject);
		return true;
	}
	
	/**
	 * Clones this fieldvalue object. Everything that this class contains is cloned.
	 */
	public Object clone()
	{
		try {
			// The calendar is deep-copied; the zone and zone ID are shared with the original.
			DateValue valueCopy = (DateValue)super.clone();
			if (currentDate != null)
				valueCopy.currentDate = (GregorianCalendar)currentDate.clone();
			else
				valueCopy.currentDate = null;
			return valueCopy;}
		catch (CloneNotSupportedException e) {
			// This should never happen since we are cloneable
			throw new InternalError("Clone should be supported.");
		}
	}
}
