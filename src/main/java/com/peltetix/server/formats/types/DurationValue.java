package com.peltetix.server.formats.types;

import com.reusable.logging.Logger;
import com.peltetix.server.IcalDateFormat;
import com.peltetix.server.formats.AbstractFieldValue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * Holds a duration of time, given as a string of the following form:
 * <pre>
 * dur-value  = (["+"] / "-") "P" (dur-date / dur-time / dur-week)
 * dur-date   = dur-day [dur-time]
 * dur-time   = "T" (dur-hour / dur-minute / dur-second)
 * dur-week   = 1*DIGIT "W"
 * dur-hour   = 1*DIGIT "H" [dur-minute]
 * dur-minute = 1*DIGIT "M" [dur-second]
 * dur-second = 1*DIGIT "S"
 * dur-day    = 1*DIGIT "D"
 * </pre>
 * <p>Examples:</p>
 * <pre>
 * P15DT5H0M20S
 * P7W
 * </pre>
 */

public class DurationValue extends AbstractFieldValue
{
	private static final Logger logger = Logger.getLogger(DurationValue.class.getName());

	private int weekOffset = 0;
	private int dayOffset = 0;
	private int hourOffset = 0;
	private int minuteOffset = 0;
	private int secondOffset = 0;
	/**
	 * Set only when the input was a date-time rather than a duration. It takes precedence over all
	 * offsets when the date is produced.
	 */
	private Calendar durationTime = null;
	private String stringValue = null;
	private boolean negativeValue = false;
	private String relatedProperty = null;
	
	/** 
	 * Creates a new instance of DurationValue.
	 */
	public DurationValue()
	{}
	
	/**
	 * Populates this element from a string, which is either a duration or a date-time.
	 */
	public void populateFromString(String inDuration)
	{
		/* A value that begins with -, + or P is read as a duration. Any other
		 * value is read as a plain date-time, since some clients send a date
		 * instead of a duration.
		 */
		if (inDuration.startsWith("+") || inDuration.startsWith("-") || inDuration.startsWith("P"))
		{
			// The first character is always removed. For a signed value that is the sign. For an
			// unsigned "P15D" it is the P, so the next check sees '1' and removes nothing.
			StringBuffer durationBuffer = new StringBuffer(inDuration.toUpperCase());
			if (durationBuffer.charAt(0) == '-')
				negativeValue = true;
			// remove the +- as it doesn't matter anymore
			durationBuffer.deleteCharAt(0);
			
			if (durationBuffer.charAt(0) == 'P')
				durationBuffer.deleteCharAt(0);
	
			// Each pass consumes one number and one code letter. For example, "15DT5H0M20S" gives
			// days 15, hours 5, minutes 0 and seconds 20.
			while (durationBuffer.length() > 0)
			{
				processNextSegment(durationBuffer);
			}
		}
		else
		{
			try
			{
				// On failure only a log entry remains. With no offsets set either, hasValue then
				// reports false.
				durationTime = IcalDateFormat.getDate(inDuration);
			}
			catch (Exception e)
			{
				logger.error("Could not process the date string: " + inDuration, e);
			}
		}
		// RELATED is taken out of the parameters and kept separately. The uppercase key is checked
		// last, so it wins when both forms are present.
		Map parameters = this.getParameters();
		if (parameters.get("related") != null)
			relatedProperty = (String)parameters.remove("related");
		if (parameters.get("RELATED") != null)
			relatedProperty = (String)parameters.remove("RELATED");
		
		// the value is always written out as a DATE-TIME.
		parameters.remove("VALUE");
		parameters.remove("value");	
		// Any incoming VALUE parameter is replaced, so DATE-TIME is always the only one left.
		parameters.put("VALUE", "DATE-TIME");
	}
	
	/**
	 * Returns the iCal date string for this value. A date-time value is returned as is;
	 * otherwise the duration is applied to the start date, or to the end date when the
	 * related property is END.
	 */
	public String getIcalDateString(Calendar startDate, Calendar endDate)
	{
		Calendar retDate = durationTime;
		if (retDate == null)
		{
			retDate = startDate;
			// Offsets apply to the start date unless RELATED is END, case-insensitively. The
			// chosen calendar must not be null.
			if (relatedProperty != null && relatedProperty.equalsIgnoreCase("END"))
				retDate = endDate;

			// The offsets are applied to a clone, so the caller's start or end calendar is never
			// moved.
			retDate = (Calendar)retDate.clone();
			doOffsets(retDate);
		}
		return IcalDateFormat.getDate(retDate, true);
	}
	
	/**
	 * @return <code>int</code> value of the weekOffset.
	 */
	public int getWeekOffset()
	{
		return weekOffset;
	}
	
	/**
	 * Sets the weekOffset to the specified int value.
	 * @param inValue The <code>int</code> value of the weekOffset.
	 */
	public void setWeekOffset(int inValue)
	{
		weekOffset = inValue;
	}
	
	/**
	 * @return <code>int</code> value of the dayOffset.
	 */
	public int getDayOffset()
	{
		return dayOffset;
	}
	
	/**
	 * Sets the dayOffset to the specified int value.
	 * @param inValue The <code>int</code> value of the dayOffset.
	 */
	public void setDayOffset(int inValue)
	{
		dayOffset = inValue;
	}
	
	/**
	 * @return <code>int</code> value of the hourOffset.
	 */
	public int getHourOffset()
	{
		return hourOffset;
	}
	
	/**
	 * Sets the hourOffset to the specified int value.
	 * @param inValue The <code>int</code> value of the hourOffset.
	 */
	public void setHourOffset(int inValue)
	{
		hourOffset = inValue;
	}
	
	/**
	 * @return <code>int</code> value of the minuteOffset.
	 */
	public int getMinuteOffset()
	{
		return minuteOffset;
	}
	
	/**
	 * Sets the minuteOffset to the specified int value.
	 * @param inValue The <code>int</code> value of the minuteOffset.
	 */
	public void setMinuteOffset(int inValue)
	{
		minuteOffset = inValue;
	}
	
	/**
	 * @return <code>int</code> value of the secondOffset.
	 */
	public int getSecondOffset()
	{
		return secondOffset;
	}
	
	/**
	 * Sets the secondOffset to the specified int value.
	 * @param inValue The <code>int</code> value of the secondOffset.
	 */
	public void setSecondOffset(int inValue)
	{
		secondOffset = inValue;
	}
	
	public boolean hasValue()
	{
		// An all-zero duration such as "PT0S" reports no value.
		return (durationTime != null || weekOffset != 0 || dayOffset != 0 || hourOffset != 0 ||
					minuteOffset != 0 || secondOffset != 0);
	}
	
	/**
	 * Processes the next segment of the duration string. A segment is a number followed by a type 
	 * indicator such as 15M. A leading T is removed first.
	 */
	private void processNextSegment(StringBuffer durationBuffer)
	{
		StringBuffer numberBuffer = new StringBuffer();
		// T is dropped only at the start of a segment. M therefore always means minutes here.
		if (durationBuffer.toString().startsWith("T"))
			durationBuffer.deleteCharAt(0);
		// The loop assumes a code letter follows the digits. A trailing number with no letter runs
		// off the end of the buffer and throws StringIndexOutOfBoundsException.
		while (Character.isDigit(durationBuffer.charAt(0)))
		{
			numberBuffer.append(durationBuffer.charAt(0));
			durationBuffer.deleteCharAt(0);
		}
		int numberValue = 0;
		if (numberBuffer.length() > 0)
		{
			try
			{
				// Only digits reach this point, so parsing fails only past the int range. The
				// number then stays 0.
				numberValue = Integer.parseInt(numberBuffer.toString());
			}
			catch (Exception e)
			{
				logger.error("Could not parse the number string: " + numberBuffer.toString(), e);
			}
		}
		char fieldCode = durationBuffer.charAt(0);
		durationBuffer.deleteCharAt(0);
		
		setFieldValue(fieldCode, numberValue);
	}
	
	/**
	 * Sets the field value based on the field code that we have been given.
	 */
	private void setFieldValue(char fieldCode, int numberValue)
	{
		// A repeated code overwrites the earlier number; for example, "1D2D" gives 2 days. An
		// unknown code is logged and skipped.
		switch (fieldCode)
		{
			case 'D':
				this.setDayOffset(numberValue);
				break;
			case 'W':
				this.setWeekOffset(numberValue);
				break;
			case 'H':
				this.setHourOffset(numberValue);
				break;
			case 'M':
				this.setMinuteOffset(numberValue);
				break;
			case 'S':
				this.setSecondOffset(numberValue);
				break;
			default:
				logger.error("Could not set the field: " + fieldCode + 
									" with number value: " + numberValue);
				break;
		}
	}
	
	private void doOffsets(Calendar inDate)
	{
		// The total is kept in int seconds, so it holds only up to 2,147,483,647 seconds (about
		// 3550 weeks). For example, P1W2DT3H gives 604800 + 172800 + 10800 = 788400.
		int totalSeconds = 0;
		if (weekOffset != 0)
			totalSeconds += (weekOffset * 7) * (24*60*60);
		if (dayOffset != 0)
			totalSeconds += dayOffset * (24*60*60);
		if (hourOffset != 0)
			totalSeconds += hourOffset * (60*60);
		if (minuteOffset != 0)
			totalSeconds += minuteOffset * (60);
		if (secondOffset != 0)
			totalSeconds += secondOffset;
		
		// The sign applies to the whole total, not to single fields.
		if (this.negativeValue == true)
			totalSeconds = totalSeconds * -1;
		inDate.add(Calendar.SECOND, totalSeconds);
	}
	
	/**
	 * Clones this fieldvalue object. Everything that this class contains is cloned.
	 */
	public Object clone()
	{
		try {
			DurationValue copyValue = (DurationValue)super.clone();
			// The date-time calendar is deep-copied so a copy cannot move the original's date.
			copyValue.durationTime = null;
			if (durationTime != null)
				copyValue.durationTime = (GregorianCalendar)durationTime.clone();
			return copyValue;}
		catch (CloneNotSupportedException e) {
			// This should never happen since we are cloneable
			throw new InternalError("Clone should be supported.");
		}
	}
}
