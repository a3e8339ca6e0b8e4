package com.peltetix.server.formats.types;

import com.reusable.logging.Logger;
import com.peltetix.server.IcalDateFormat;
import com.peltetix.server.formats.AbstractFieldValue;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.icalendar.VBaseObject;
import com.peltetix.server.formats.icalendar.VToDo;

import java.util.Calendar;
import java.util.Map;

/**
 * Holds the TRIGGER of an alarm. The value is either a duration before or after the
 * start (or with RELATED=END the end) of the object that owns the alarm, such as
 * -PT15M, or an absolute date-time.
 */

public class TriggerValue extends AbstractFieldValue implements FieldValue
{
	private static final Logger logger = Logger.getLogger(TriggerValue.class.getName());

	private VBaseObject baseObject = null;
	private String durationString = null;
	private DurationValue duration = null;
	private Calendar date = null;

	/**
	 * Creates a new instance of TriggerValue.
	 * @param inBaseObject The event or to-do that owns the alarm. This may be null.
	 */
	public TriggerValue(VBaseObject inBaseObject)
	{
		baseObject = inBaseObject;
	}

	/**
	 * Populates this element from a string: a duration if it begins with +, - or P,
	 * otherwise a date-time. A date-time is marked VALUE=DATE-TIME.
	 * @param inValue The TRIGGER value.
	 */
	public void populateFromString(String inValue)
	{
		// Upper cased so that a lower case duration such as -pt15m is still seen as a duration;
		// inValue must not be null.
		String upperValue = inValue.toUpperCase();
		if (upperValue.startsWith("+") || upperValue.startsWith("-") || upperValue.startsWith("P"))
		{
			// The upper cased text is kept as it is and is what getDuration writes back.
			durationString = upperValue;
			duration = new DurationValue();
			duration.populateFromString(upperValue);
		}
		else
		{
			try
			{
				// If the date cannot be read, date stays null, so hasValue is false even though
				// VALUE=DATE-TIME is set.
				date = IcalDateFormat.getDate(inValue);
			}
			catch (Exception e)
			{
				logger.error("Could not process the date string: " + inValue, e);
			}
			// Set here and again in setParameters, since the parser replaces the parameters after
			// this call.
			getParameters().put("VALUE", "DATE-TIME");
		}
	}

	/**
	 * Sets the parameters. The parser sets them after populateFromString, so a
	 * date-time value puts VALUE=DATE-TIME back and drops RELATED, which only a
	 * duration can use.
	 */
	public void setParameters(Map inParameters)
	{
		super.setParameters(inParameters);
		// Only a date-time is changed; a duration keeps its RELATED parameter.
		if (date != null)
		{
			getParameters().remove("RELATED");
			getParameters().put("VALUE", "DATE-TIME");
		}
	}

	/**
	 * @return true if the trigger is a duration rather than a date-time.
	 */
	public boolean hasDurationValue()
	{
		return durationString != null;
	}

	/**
	 * @return The RELATED parameter (START or END); START if there is none.
	 */
	public String getRelatedProperty()
	{
		String related = (String)getParameters().get("RELATED");
		if (related == null)
			return "START";
		// Upper cased so that related=end is still taken as END by getDate.
		return related.toUpperCase();
	}

	/**
	 * @return The value as written in iCalendar: the duration, or else the date-time in UTC.
	 */
	public String getDuration()
	{
		if (durationString != null)
			return durationString;
		if (date != null)
			return IcalDateFormat.getDate(date, true);
		return null;
	}

	/**
	 * Gets the time at which the alarm goes off. A duration is applied to the start
	 * of the owning object, or with RELATED=END to its end (the due date of a to-do);
	 * without an end the start is used.
	 * @return The time, or null if a duration has no start date to apply to.
	 */
	public Calendar getDate()
	{
		// For a date-time the stored date is returned as it is; for a duration without an owner
		// this is null.
		if (durationString == null || baseObject == null)
			return date;
		FieldValue relatedDate = baseObject.getDateStart();
		if (getRelatedProperty().equals("END"))
		{
			FieldValue endDate = baseObject.getDateEnd();
			// A to-do's end is its due date, which replaces its DTEND.
			if (baseObject instanceof VToDo)
				endDate = ((VToDo)baseObject).getDue();
			// Without a usable end, the start stays the reference.
			if (endDate instanceof DateValue && endDate.hasValue())
				relatedDate = endDate;
		}
		if (relatedDate instanceof DateValue && relatedDate.hasValue())
		{
			// the date is cloned, since getIcalDateString changes the date it is given.
			Calendar startDate = (Calendar)((DateValue)relatedDate).getValue().clone();
			try
			{
				// For example, a start of 10:00 with -PT15M gives 09:45.
				return IcalDateFormat.getDate(duration.getIcalDateString(startDate, startDate));
			}
			catch (Exception e)
			{
				logger.error("Could not apply the duration: " + durationString, e);
			}
		}
		return null;
	}

	/**
	 * Determines if this TriggerValue has a value.
	 * @return true if a duration or a date-time was read.
	 */
	public boolean hasValue()
	{
		return durationString != null || date != null;
	}

	/**
	 * Determines if the specified object represents the same value as this FieldValue.
	 */
	public boolean equals(Object inObject)
	{
		if (inObject instanceof TriggerValue)
		{
			TriggerValue inValue = (TriggerValue)inObject;
			// The duration text and the date are both compared, so a duration and a date-time that
			// give the same time are not equal.
			if ((inValue.hasValue() && hasValue() == false) ||
					(hasValue() && inValue.hasValue() == false) ||
					(compare(durationString, inValue.durationString) == false) ||
					(compare(date, inValue.date) == false))
				return false;
		}
		else
			return super.equals(inObject);
		return true;
	}

	/**
	 * Clones this fieldvalue object. The date is cloned; the owner is kept.
	 */
	public Object clone()
	{
		try {
			TriggerValue valueCopy = (TriggerValue)super.clone();
			// A Calendar is mutable, so the date is cloned to keep the copy from changing with the
			// original.
			if (date != null)
				valueCopy.date = (Calendar)date.clone();
			return valueCopy;}
		catch (CloneNotSupportedException e) {
			// This should never happen since we are cloneable
			throw new InternalError("Clone should be supported.");
		}
	}
}
