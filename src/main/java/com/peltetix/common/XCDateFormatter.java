package com.peltetix.common;

import java.util.Calendar;

/**
 * This interface is used to keep track of the ability to format dates based on
 * various locales.
 * 
 * This is also used so that we can do some date processing on our end without
 * relying on the specific Locale to perform it.
 * 
 */
public interface XCDateFormatter {
	/**
	 * This method will format the date passed in.
	 * 
	 * @param calendar -
	 *            This is the date we want to format.
	 * @return A String containing the formatted date.
	 */
	public String formatDate(Calendar calendar);

	/**
	 * This method will format the time passed in.
	 * 
	 * @param calendar -
	 *            This is the date we want to format.
	 * @return A String containing the formatted time.
	 */
	public String formatTime(Calendar calendar);

	/**
	 * This method will format the date/time passed in.
	 * 
	 * @param calendar -
	 *            This is the date we want to format.
	 * @return A String containing the formatted date/time.
	 */
	public String formatDateTime(Calendar calendar);

	/**
	 * This method will format a weekday passed in.
	 * 
	 * @param shortValue -
	 *            This determines if we should display the short version of the
	 *            string.
	 * @param weekday -
	 *            The day of the week we want to format.
	 * @return A String containing the formatted weekday.
	 */
	public String formatWeekday(boolean shortValue, int weekday);
}
