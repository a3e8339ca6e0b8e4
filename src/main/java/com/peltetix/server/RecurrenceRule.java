/*
 * Parses an RFC 2445 recurrence rule string into a frequency, an interval, a count or until date,
 * and a set of by-rule maps, then expands it into concrete occurrence dates or renders it back as
 * RRULE parts and an English sentence. parseRecurrenceRuleString splits the text on ";" and hands
 * each name=value pair to setField, which fills the fields. getOccurrenceList steps a copy of the
 * start date forward by the frequency, snapping monthly and yearly steps with
 * getNextNthDayOfMonth. It keeps each candidate that inRecurrenceMaps accepts and stops on count,
 * until or cutoff. All by-maps share one shape, an Integer key mapped to Boolean true, and the
 * getters hand out the live maps.
 */
package com.peltetix.server;

import com.reusable.logging.Logger;
import com.peltetix.common.XCDateFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>
 * RecurrenceRule
 * </p>
 * <p>
 * Description: Represent a rfc 2445 recurrence rule. Based on the spec from
 * section 4.3.10
 * </p>
 */

public class RecurrenceRule implements Cloneable {

	/**
	 * Prefix that parseRecurrenceRuleString strips before tokenizing; it is compared against the
	 * upper-cased input, so "rrule:" is stripped too.
	 */
	public static String RRULE_START_STRING = "RRULE:";

	public static final int FREQUENCY_TYPE_DAILY = 1;

	public static final int FREQUENCY_TYPE_WEEKLY = 2;

	public static final int FREQUENCY_TYPE_MONTHLY = 3;

	public static final int FREQUENCY_TYPE_YEARLY = 4;

	private static final Logger logger = Logger.getLogger( RecurrenceRule.class.getName() );

	/**
	 * Sentinel marking a numeric field as unset; frequencyType, setPosition and occurrenceCount
	 * start with it, and the string getters return null when they see it.
	 */
	public static final int RECURRENCE_NO_VALUE = -993;

	/** The icalendar standard fmt of the UTC timezone string. */
	public static final String icalDateTimeZuluFormat = "yyyyMMdd'T'HHmmss'Z'";

	/** The icalendar standard fmt of the date. */
	public static final String icalDateFormat = "yyyyMMdd";

	/** The icalendar standard fmt of the non-UTC timezone string. */
	public final static String icalDateTimeFormat = "yyyyMMdd'T'HHmmss";

	/**
	 * One of the FREQUENCY_TYPE constants. While it is still the sentinel, getOccurrenceList logs
	 * an error and ends on its first loop pass.
	 */
	private int frequencyType = RECURRENCE_NO_VALUE;

	/**
	 * Step size in units of the frequency; it stays 1 when INTERVAL is absent, so
	 * getIntervalString then returns "1" rather than null.
	 */
	private int interval = 1;

	/**
	 * Chooses the n-th matching day of a month in getNextNthDayOfMonth, and a negative value
	 * counts from the month's end. BYSETPOS, a numeric prefix on a BYDAY entry, or a non-positive
	 * BYMONTHDAY can set it, and the last one parsed wins.
	 */
	private int setPosition = RECURRENCE_NO_VALUE;

	/**
	 * Keys are Calendar.DAY_OF_WEEK values, 1 for Sunday through 7 for Saturday. inRecurrenceMaps
	 * tests only that a key is present, while the string getters also require the value to be
	 * true.
	 */
	private Map weekdayMap = new HashMap();

	/**
	 * Positive days of the month taken from BYMONTHDAY, matched against Calendar.DAY_OF_MONTH.
	 */
	private Map monthDayMap = new HashMap();

	/**
	 * Zero-based months as Calendar.MONTH reports them, so BYMONTH=1 is stored as 0;
	 * getByMonthString adds the 1 back.
	 */
	private Map monthMap = new HashMap();

	/**
	 * Matched against Calendar.DAY_OF_YEAR and filled from BYYEARDAY values exactly as written.
	 */
	private Map yearDayMap = new HashMap();

	/**
	 * Matched against Calendar.WEEK_OF_YEAR and filled from BYWEEKNO values exactly as written.
	 */
	private Map weekNumberMap = new HashMap();

	/**
	 * Starts at 1, which is Calendar.SUNDAY. Only WKST=SU or WKST=MO change it, and it affects
	 * getWeekStartString output only, never the expansion.
	 */
	private int weekStartDay = 1;

	/**
	 * COUNT value. getOccurrenceList stops once this many occurrences have been gathered, counting
	 * those before the window start.
	 */
	private int occurrenceCount = RECURRENCE_NO_VALUE;

	/**
	 * UNTIL value, which setField moves to 23:59:59 on the parsed day.
	 */
	private Calendar recurrenceEndDate = null;

	private boolean debug = false;

	public RecurrenceRule() {

	}

	public RecurrenceRule( boolean inDebug ) {

		this.debug = inDebug;

	}

	public void setDebug( boolean inValue ) {

		this.debug = inValue;

	}

	public static RecurrenceRule parseRecurrenceRuleString( String inValue ) {

		return parseRecurrenceRuleString( inValue, false );

	}

	/**
	 * Returns a rule even for input it cannot use: tokens without "=" are skipped, and unknown
	 * names are only logged. A null inValue fails at trim with a NullPointerException. Example:
	 * "RRULE:FREQ=WEEKLY;BYDAY=MO,WE" loses its prefix and yields the tokens "FREQ=WEEKLY" and
	 * "BYDAY=MO,WE".
	 */
	public static RecurrenceRule parseRecurrenceRuleString( String inValue, boolean inDebug ) {

		RecurrenceRule recurrenceRule = new RecurrenceRule( inDebug );

		if ( inDebug ) {

			logger.debug( "Processing recurrence rule: " + inValue );

		}

		inValue = inValue.trim();

		if ( inValue.toUpperCase().startsWith( RRULE_START_STRING ) ) {

			inValue = inValue.substring( RRULE_START_STRING.length() );

		}

		StringTokenizer tokenizer = new StringTokenizer( inValue, ";" );

		String currToken = null;
		String fieldName = null;
		String fieldValue = null;
		int colonIndex = 0;

		while ( tokenizer.hasMoreTokens() ) {

			currToken = tokenizer.nextToken();

			// Splits at the first "=", so any later "=" stays inside fieldValue.
			colonIndex = currToken.indexOf( "=" );

			if ( colonIndex > -1 ) {

				fieldName = currToken.substring( 0, colonIndex );

				fieldValue = currToken.substring( colonIndex + 1 );

				if ( inDebug ) {

					logger.debug( "Setting field: " + fieldName + " with value: " + fieldValue );

				}

				// setField returns false only for an unrecognised name; a known name with a bad
				// value is logged inside setField and still returns true.
				if ( !recurrenceRule.setField( fieldName, fieldValue ) ) {

					logger.error( "Could not set the field: " + fieldName + " with value: " + fieldValue );

				}

			}

		}

		// A daily rule with BYDAY is turned into a weekly one so that the weekly walk visits each
		// day of the week. The interval then counts weeks, so FREQ=DAILY;INTERVAL=2;BYDAY=MO,FR
		// steps every second week.
		if ( recurrenceRule.getFrequencyType() == FREQUENCY_TYPE_DAILY && recurrenceRule.getWeekdayMap().size() > 0 ) {

			recurrenceRule.frequencyType = FREQUENCY_TYPE_WEEKLY;

		}

		return recurrenceRule;

	}

	/**
	 * Expands from eventStartDate up to cutOffDate and then trims to the window, returning new
	 * GregorianCalendar objects in the event's time zone. Trimming comes last because COUNT must
	 * include occurrences that fall before windowStartDate. The start date itself is included only
	 * when inRecurrenceMaps accepts it.
	 */
	public Vector getOccurrenceList( Calendar eventStartDate, Calendar windowStartDate, Calendar cutOffDate ) {

		Vector occurrenceList = new Vector();
		// Works on a copy so that the caller's eventStartDate is never moved.
		Calendar currentDate = new GregorianCalendar( eventStartDate.getTimeZone() );
		currentDate.setTimeZone( eventStartDate.getTimeZone() );
		currentDate.setTime( eventStartDate.getTime() );

		boolean done = false;
		// Lets the first monthly pass stay in the start month when the start date itself did not
		// match. Example: a start that is not a Monday under BYDAY=MO with setPosition 1 first
		// snaps to the first Monday of that same month, before any interval is added.
		boolean incrementMonth = false;

		Calendar newDate = null;
		SimpleDateFormat dateFormatter = new SimpleDateFormat( "MM-dd-yyyy" );

		if ( inRecurrenceMaps( currentDate ) ) {

			newDate = new GregorianCalendar( eventStartDate.getTimeZone() );
			newDate.setTime( currentDate.getTime() );

			if ( this.debug ) {

				logger.debug( "Adding start date: " + dateFormatter.format( newDate.getTime() ) );

			}

			occurrenceList.add( newDate );

			incrementMonth = true;

		}

		while ( !done ) {

			switch ( this.frequencyType ) {

			case FREQUENCY_TYPE_DAILY:

				currentDate.add( Calendar.DAY_OF_YEAR, this.interval );

				break;

			case FREQUENCY_TYPE_WEEKLY:

				// With weekdays set, walk day by day through the week; on Saturday jump back to
				// Sunday and advance by the interval in weeks.
				if ( this.weekdayMap.size() == 0 || currentDate.get( Calendar.DAY_OF_WEEK ) == Calendar.SATURDAY ) {

					// Stepping back six days from a Saturday lands on that week's Sunday before
					// the week interval is added. Example: with interval 2, Saturday the 7th goes
					// back to Sunday the 1st and then forward to Sunday the 15th.
					if ( this.weekdayMap.size() > 0 ) {

						currentDate.add( Calendar.DAY_OF_YEAR, -6 );

					}

					// Without weekdays, this is the only path, so the rule advances whole weeks
					// and keeps the start date's weekday.
					currentDate.add( Calendar.WEEK_OF_YEAR, this.interval );

				} else {

					currentDate.add( Calendar.DAY_OF_YEAR, 1 );

				}

				break;

			case FREQUENCY_TYPE_MONTHLY:

				if ( incrementMonth ) {

					currentDate.add( Calendar.MONTH, this.interval );

				}

				incrementMonth = true;

				getNextNthDayOfMonth( currentDate );

				break;

			case FREQUENCY_TYPE_YEARLY:

				// Yearly steps keep the start's month and then snap within it. Unlike the monthly
				// case, no later match in the start year is searched.
				currentDate.add( Calendar.YEAR, this.interval );

				getNextNthDayOfMonth( currentDate );

				break;

			default:

				// An unknown or unset frequency ends the walk, although the start date may already
				// be in the list.
				logger.error( "Cannot handle frequency type: " + this.frequencyType );

				done = true;

			}

			// Limits are checked before the candidate is tested against the maps, so the candidate
			// that passes COUNT, UNTIL or the cutoff is never added. The count test applies only
			// when COUNT was given and at least one occurrence exists.
			if ( ( occurrenceList.size() > 0 && this.occurrenceCount != RECURRENCE_NO_VALUE && occurrenceList.size() >= this.occurrenceCount )
					|| ( this.recurrenceEndDate != null && currentDate.getTime().getTime() > this.recurrenceEndDate
							.getTime().getTime() ) || currentDate.getTime().getTime() > cutOffDate.getTime().getTime() ) {

				done = true;

			} else {

				// A stepped date is kept only if every non-empty by-map accepts it.
				if ( this.inRecurrenceMaps( currentDate ) ) {

					Calendar dateToAdd = new GregorianCalendar( eventStartDate.getTimeZone() );

					dateToAdd.setTime( currentDate.getTime() );

					if ( this.debug ) {

						logger.debug( "Adding recurrence item: " + dateFormatter.format( dateToAdd.getTime() ) );

					}
					occurrenceList.add( dateToAdd );

				}

			}

		}

		Calendar currOccurrence = null;

		// Removes occurrences outside the window; decrementing x after a removal keeps the index
		// on the element that shifted into its place. A date equal to windowStartDate or
		// cutOffDate is kept.
		for ( int x = 0; x < occurrenceList.size(); x++ ) {

			currOccurrence = (Calendar) occurrenceList.elementAt( x );

			if ( currOccurrence.before( windowStartDate ) || currOccurrence.after( cutOffDate ) ) {

				occurrenceList.remove( x );
				x--;

			}

		}

		return occurrenceList;

	}

	public int getFrequencyType() {

		return this.frequencyType;

	}

	public void setFrequencyType( int inValue ) {

		this.frequencyType = inValue;

	}

	public int getInterval() {

		return this.interval;

	}

	public void setInterval( int inValue ) {

		this.interval = inValue;

	}

	public int getSetPosition() {

		return this.setPosition;

	}

	public void setSetPosition( int inValue ) {

		this.setPosition = inValue;

	}

	/**
	 * Returns the live map, which parseRecurrenceRuleString reads directly when it decides whether
	 * to promote a daily rule.
	 */
	public Map getWeekdayMap() {

		return this.weekdayMap;

	}

	public void setWeekdayMap( Map inValue ) {

		this.weekdayMap = inValue;

	}

	public Map getMonthDayMap() {

		return this.monthDayMap;

	}

	public void setMonthDayMap( Map inValue ) {

		this.monthDayMap = inValue;

	}

	public Map getMonthMap() {

		return this.monthMap;

	}

	public void setMonthMap( Map inValue ) {

		this.monthMap = inValue;

	}

	public Map getYearDayMap() {

		return this.yearDayMap;

	}

	public Map getWeekNumberMap() {

		return this.weekNumberMap;

	}

	/**
	 * Gives the RRULE FREQ keyword, or null while the frequency is unset or unknown.
	 */
	public String getFrequencyString() {

		switch ( this.frequencyType ) {

		case FREQUENCY_TYPE_DAILY:

			return "DAILY";

		case FREQUENCY_TYPE_WEEKLY:

			return "WEEKLY";

		case FREQUENCY_TYPE_MONTHLY:

			return "MONTHLY";

		case FREQUENCY_TYPE_YEARLY:

			return "YEARLY";

		default:

			logger.debug( "Couldn't handle frequency type: " + this.frequencyType );

			return null;

		}

	}

	public String getOccurrenceCountString() {

		if ( this.occurrenceCount != RECURRENCE_NO_VALUE ) {

			return new Integer( this.occurrenceCount ).toString();

		} else {

			return null;

		}

	}

	public Calendar getUntilDate() {

		return this.recurrenceEndDate;

	}

	public void setUntilDate( Calendar inValue ) {

		this.recurrenceEndDate = inValue;

	}

	public String getIntervalString() {

		if ( this.interval != RECURRENCE_NO_VALUE ) {

			return new Integer( this.interval ).toString();

		} else {

			return null;

		}

	}

	/**
	 * Joins the codes of weekdays whose value is true, in the HashMap's iteration order.
	 */
	public String getByDayString() {

		StringBuffer byDayString = new StringBuffer();

		Set keySet = this.weekdayMap.keySet();

		Iterator keyIter = keySet.iterator();

		Integer currDay = null;

		Boolean dayValue = null;

		String weekdayCode = null;

		while ( keyIter.hasNext() ) {

			currDay = (Integer) keyIter.next();

			dayValue = (Boolean) this.weekdayMap.get( currDay );

			if ( dayValue != null && dayValue.booleanValue() ) {

				weekdayCode = getWeekdayCode( currDay );

				if ( weekdayCode != null ) {

					if ( byDayString.length() > 0 ) {

						byDayString.append( "," );

					}

					byDayString.append( weekdayCode );

				}
			}
		}

		if ( byDayString.length() > 0 ) {

			return byDayString.toString();

		} else if ( this.frequencyType == FREQUENCY_TYPE_MONTHLY && this.monthDayMap.size() == 0 ) {

			return "SU,MO,TU,WE,TH,FR,SA";

		} else {

			return null;

		}

	}

	/**
	 * A yearly rule that has no month days, no set position and no weekdays falls back to the
	 * start date's day of month; a start on March 15 gives "15".
	 */
	public String getByMonthDayString( Calendar startDate ) {

		String value = getIntegerMapToString( this.monthDayMap, 0 );

		if ( value == null && this.frequencyType == FREQUENCY_TYPE_YEARLY
				&& this.setPosition == RECURRENCE_NO_VALUE && this.weekdayMap.size() == 0 && startDate != null ) {

			logger.debug( "Month Day Date: " + IcalDateFormat.getDate( startDate, true ) );

			value = Integer.toString( startDate.get( Calendar.DAY_OF_MONTH ) );

		}

		return value;

	}

	public String getByYearDayString() {

		return getIntegerMapToString( this.yearDayMap, 0 );

	}

	public String getByWeekNumberString() {

		return getIntegerMapToString( this.weekNumberMap, 0 );

	}

	/**
	 * The offset of 1 turns the stored zero-based months back into 1 to 12. A yearly rule with no
	 * months falls back to the start date's month, so March, which Calendar stores as 2, gives
	 * "3".
	 */
	public String getByMonthString( Calendar startDate ) {

		String value = getIntegerMapToString( this.monthMap, 1 );

		if ( value == null && this.frequencyType == FREQUENCY_TYPE_YEARLY && startDate != null ) {

			value = Integer.toString( startDate.get( Calendar.MONTH ) + 1 );

		}

		return value;

	}

	public String getBySetPositionString() {

		if ( this.setPosition != RECURRENCE_NO_VALUE ) {

			return new Integer( setPosition ).toString();

		} else {

			return null;

		}

	}

	/**
	 * Because setField accepts only SU or MO, this yields "MO" or null; Sunday is left out.
	 */
	public String getWeekStartString() {

		if ( this.weekStartDay != RECURRENCE_NO_VALUE && this.weekStartDay != Calendar.SUNDAY ) {

			return getWeekdayCode( weekStartDay );

		} else {

			return null;

		}

	}

	/**
	 * Adds offset to each key whose value is true and joins the results with commas. It returns
	 * null rather than "" when nothing qualifies, so callers can leave the part out.
	 */
	private String getIntegerMapToString( Map integerMap, int offset ) {

		StringBuffer integerString = new StringBuffer();

		Set keySet = integerMap.keySet();

		Iterator keyIter = keySet.iterator();

		Integer currInteger = null;

		Boolean integerValue = null;

		while ( keyIter.hasNext() ) {

			currInteger = (Integer) keyIter.next();

			integerValue = (Boolean) integerMap.get( currInteger );

			if ( integerValue != null && integerValue.booleanValue() ) {

				if ( integerString.length() > 0 ) {

					integerString.append( "," );

				}

				integerString.append( Integer.toString( currInteger.intValue() + offset ) );

			}

		}

		if ( integerString.length() > 0 ) {

			return integerString.toString();

		} else {

			return null;

		}

	}

	/**
	 * Maps a Calendar.DAY_OF_WEEK constant to its two-letter RRULE code, or to null outside 1 to
	 * 7.
	 */
	private String getWeekdayCode( int weekday ) {

		switch ( weekday ) {

		case Calendar.SUNDAY:

			return "SU";

		case Calendar.MONDAY:

			return "MO";

		case Calendar.TUESDAY:

			return "TU";

		case Calendar.WEDNESDAY:

			return "WE";

		case Calendar.THURSDAY:

			return "TH";

		case Calendar.FRIDAY:

			return "FR";

		case Calendar.SATURDAY:

			return "SA";

		default:

			logger.debug( "Could not handle weeday: " + weekday );

			return null;

		}

	}

	public int getWeekStartDay() {

		return this.weekStartDay;

	}

	public int getOccurrenceCount() {

		return this.occurrenceCount;

	}

	public void setOccurrenceCount( int inValue ) {

		this.occurrenceCount = inValue;

	}

	/**
	 * Moves currDate to the n-th matching day of its month, where n is the set position
	 * (counted from the end of the month when negative, first match when unset).
	 */
	private void getNextNthDayOfMonth( Calendar currDate ) {

		int x = 0;
		int dayCount = 0;
		// Offsets below count from the 1st, so currDate has to be reset before any searching.
		currDate.set( Calendar.DAY_OF_MONTH, 1 );
		Calendar tempDate = null;
		boolean done = false;
		tempDate = new GregorianCalendar( currDate.getTimeZone() );
		// An unset set position means the first match.
		int instance = this.setPosition;
		if ( instance == RECURRENCE_NO_VALUE ) {

			instance = 1;

		}
		SimpleDateFormat dateFormatter = new SimpleDateFormat( "MM-dd-yyyy" );

		if ( this.debug ) {

			logger.debug( "Trying to get the next nth day of the month.  Instance: " + instance
					+ " with current date: " + dateFormatter.format( currDate.getTime() ) );

		}

		if ( instance > 0 ) {

			x = 0;
			// Tries offsets 0 to 31 from the 1st, counting days the maps accept, until the
			// instance-th match is found.
			while ( !done && x < 32 ) {

				tempDate.setTime( currDate.getTime() );
				tempDate.add( Calendar.DATE, x );
				if ( this.inRecurrenceMaps( tempDate ) ) {

					dayCount++;
					if ( dayCount == instance ) {

						done = true;

					}

					// A match that spills into the next month is pulled back seven days, onto the
					// same weekday in the last week of this month. Example: a fifth Monday in a
					// month with four Mondays becomes that month's last Monday.
					if ( tempDate.get( Calendar.MONTH ) != currDate.get( Calendar.MONTH ) ) {
						x -= 7;
						done = true;
					}

				}

				x++;

			}

			// Undoes the final x++ so that x is the offset of the match.
			x--;

			if ( !done ) {

				while ( tempDate.get( Calendar.MONTH ) != currDate.get( Calendar.MONTH ) ) {

					x--;
					tempDate.set( Calendar.DATE, x );

				}

			}

			// Moves currDate from the 1st to the matched day.
			currDate.add( Calendar.DATE, x );

		} else {

			instance *= -1;

			int currMonth = currDate.get( Calendar.MONTH );

			tempDate.setTime( currDate.getTime() );

			// getMaximum gives 31 for a Gregorian calendar. In a shorter month, day 31 rolls into
			// the next month, and the loop below steps back to the month's real last day. Example:
			// February in a non-leap year rolls to March 3 and goes back three steps, leaving x at
			// 28.
			x = currDate.getMaximum( Calendar.DAY_OF_MONTH );

			tempDate.set( Calendar.DAY_OF_MONTH, x );

			while ( tempDate.get( Calendar.MONTH ) > currMonth ) {

				tempDate.add( Calendar.DAY_OF_MONTH, -1 );

				x--;

			}

			// Walks down from the last day, counting accepted days until the instance-th from the
			// end is reached.
			while ( !done && x > 0 ) {

				tempDate.setTime( currDate.getTime() );
				tempDate.set( Calendar.DAY_OF_MONTH, x );

				if ( inRecurrenceMaps( tempDate ) ) {

					dayCount++;
					if ( this.debug ) {

						logger.debug( "instance found with date: " + dateFormatter.format( tempDate.getTime() )
								+ " and daycount: " + dayCount );

					}

					if ( dayCount == instance ) {

						done = true;

					}

				}

				x--;

			}

			// x was decremented once after the match, so x + 1 is the matched day. If nothing
			// matched, x ends at 0 and the date becomes the 1st. Example: BYMONTHDAY=-1 sets
			// setPosition to -1, and with no other maps every day matches, so this yields the
			// month's last day.
			currDate.set( Calendar.DAY_OF_MONTH, x + 1 );

		}

		if ( this.debug ) {

			logger.debug( "Returning instance found with date: " + dateFormatter.format( currDate.getTime() )
					+ " and daycount: " + dayCount );

		}

	}

	/**
	 * Empty maps place no restriction. Each non-empty map must contain the date's matching
	 * Calendar field as a key, checked in the order weekday, month day, month, year day and week
	 * number, and the first miss returns false. Only key presence matters, not the Boolean value.
	 */
	private boolean inRecurrenceMaps( Calendar currentDate ) {

		Integer currentWeekday = new Integer( currentDate.get( Calendar.DAY_OF_WEEK ) );

		if ( this.weekdayMap.size() > 0 && this.weekdayMap.get( currentWeekday ) == null ) {

			if ( this.debug ) {

				logger.debug( "Failed week day map: " + IcalDateFormat.getDate( currentDate, true )
						+ " for weekday: " + currentWeekday );

			}

			return false;

		} else {

			Integer monthDay = new Integer( currentDate.get( Calendar.DAY_OF_MONTH ) );

			if ( this.monthDayMap.size() > 0 && this.monthDayMap.get( monthDay ) == null ) {

				if ( this.debug ) {

					logger.debug( "Failed month day map: " + IcalDateFormat.getDate( currentDate, true )
							+ " with day: " + monthDay );

				}

				return false;

			} else {

				// Calendar.MONTH is zero-based, which matches how setField stores BYMONTH.
				Integer currentMonth = new Integer( currentDate.get( Calendar.MONTH ) );

				if ( this.monthMap.size() > 0 && this.monthMap.get( currentMonth ) == null ) {

					if ( this.debug ) {

						logger.debug( "Failed month map: " + IcalDateFormat.getDate( currentDate, true )
								+ "with month: " + currentMonth );

					}

					return false;

				} else {

					Integer yearDay = new Integer( currentDate.get( Calendar.DAY_OF_YEAR ) );

					if ( this.yearDayMap.size() > 0 && this.yearDayMap.get( yearDay ) == null ) {

						if ( debug ) {

							logger.debug( "Failed year day map: " + IcalDateFormat.getDate( currentDate, true )
									+ " with year: " + yearDay );

						}

						return false;

					} else {

						Integer weekNumber = new Integer( currentDate.get( Calendar.WEEK_OF_YEAR ) );

						if ( this.weekNumberMap.size() > 0 && this.weekNumberMap.get( weekNumber ) == null ) {

							if ( this.debug ) {

								logger.debug( "Failed week number map: "
										+ IcalDateFormat.getDate( currentDate, true ) + " with week no: " + weekNumber );

							}

							return false;

						} else {

							return true;

						}

					}

				}

			}

		}

	}

	/**
	 * Numeric parse failures are caught and logged, which leaves the field unchanged, or only
	 * partly filled for comma lists.
	 */
	private boolean setField( String fieldName, String fieldValue ) {

		if ( fieldName.equalsIgnoreCase( "FREQ" ) ) {

			if ( fieldValue.equalsIgnoreCase( "daily" ) ) {

				this.frequencyType = FREQUENCY_TYPE_DAILY;

			} else if ( fieldValue.equalsIgnoreCase( "weekly" ) ) {

				this.frequencyType = FREQUENCY_TYPE_WEEKLY;

			} else if ( fieldValue.equalsIgnoreCase( "monthly" ) ) {

				this.frequencyType = FREQUENCY_TYPE_MONTHLY;

			} else if ( fieldValue.equalsIgnoreCase( "yearly" ) ) {

				this.frequencyType = FREQUENCY_TYPE_YEARLY;

			} else {

				logger.error( "Cannot handle frequency type: " + fieldValue );

			}

		} else if ( fieldName.equalsIgnoreCase( "interval" ) ) {

			try {

				this.interval = Integer.parseInt( fieldValue );

			} catch ( Exception e ) {

				logger.error( "Could not parse interval with value: " + fieldValue );

			}

		} else if ( fieldName.equalsIgnoreCase( "wkst" ) ) {

			// Only SU and MO are accepted; other codes are logged and leave the default.
			if ( fieldValue.equalsIgnoreCase( "su" ) ) {

				this.weekStartDay = Calendar.SUNDAY;

			} else if ( fieldValue.equalsIgnoreCase( "mo" ) ) {

				this.weekStartDay = Calendar.MONDAY;

			} else {

				logger.error( "Could not process week start with value: " + fieldValue );

			}

		} else if ( fieldName.equalsIgnoreCase( "bysetpos" ) ) {

			try {

				this.setPosition = Integer.parseInt( fieldValue );

			} catch ( Exception e ) {

				logger.error( "Could not handle by set position with value: " + fieldValue );

			}

		} else if ( fieldName.equalsIgnoreCase( "byday" ) ) {

			// Each entry may carry a sign and digits before its two-letter code. Example: "-1FR"
			// sets setPosition to -1 and adds Friday, and in "2MO,4MO" the later entry leaves
			// setPosition at 4.
			StringTokenizer weekdayTokenizer = new StringTokenizer( fieldValue, "," );

			String currToken = null;
			String setPositionString = null;
			boolean done = false;
			boolean negative = false;

			while ( weekdayTokenizer.hasMoreTokens() ) {

				negative = false;

				currToken = weekdayTokenizer.nextToken();

				setPositionString = "";

				if ( currToken.startsWith( "-" ) ) {
					negative = true;
					currToken = currToken.substring( 1 );
				} else if ( currToken.startsWith( "+" ) ) {
					currToken = currToken.substring( 1 );
				}

				done = false;

				// Moves leading digits from currToken into setPositionString, leaving the weekday
				// code behind.
				while ( !done ) {

					if ( Character.isDigit( currToken.charAt( 0 ) ) ) {

						setPositionString = setPositionString + currToken.charAt( 0 ) + "";

						currToken = currToken.substring( 1 );

					} else {

						done = true;

					}

				}

				if ( setPositionString.length() > 0 ) {

					try {

						this.setPosition = Integer.parseInt( setPositionString );
						if ( negative ) {

							this.setPosition = -1 * this.setPosition;

						}

					} catch ( Exception e ) {

						logger.error( "Could not handle position string: " + setPositionString );

					}

				}

				if ( currToken.equalsIgnoreCase( "mo" ) ) {
					this.weekdayMap.put( new Integer( Calendar.MONDAY ), new Boolean( true ) );
				} else if ( currToken.equalsIgnoreCase( "tu" ) ) {
					this.weekdayMap.put( new Integer( Calendar.TUESDAY ), new Boolean( true ) );
				} else if ( currToken.equalsIgnoreCase( "we" ) ) {
					this.weekdayMap.put( new Integer( Calendar.WEDNESDAY ), new Boolean( true ) );
				} else if ( currToken.equalsIgnoreCase( "th" ) ) {
					this.weekdayMap.put( new Integer( Calendar.THURSDAY ), new Boolean( true ) );
				} else if ( currToken.equalsIgnoreCase( "fr" ) ) {
					this.weekdayMap.put( new Integer( Calendar.FRIDAY ), new Boolean( true ) );
				} else if ( currToken.equalsIgnoreCase( "sa" ) ) {
					this.weekdayMap.put( new Integer( Calendar.SATURDAY ), new Boolean( true ) );
				} else if ( currToken.equalsIgnoreCase( "su" ) ) {
					this.weekdayMap.put( new Integer( Calendar.SUNDAY ), new Boolean( true ) );
				} else {
					logger.error( "Cannot handle weekday: " + currToken );
				}
			}
		} else if ( fieldName.equalsIgnoreCase( "bymonthday" ) ) {

			StringTokenizer tokenizer = new StringTokenizer( fieldValue, "," );

			while ( tokenizer.hasMoreTokens() ) {

				try {

					Integer monthDay = new Integer( Integer.parseInt( tokenizer.nextToken() ) );

					// A positive day goes into monthDayMap, while zero or a negative day becomes
					// the set position; BYMONTHDAY=-1 therefore means the last matching day.
					if ( monthDay.intValue() > 0 ) {

						this.monthDayMap.put( monthDay, new Boolean( true ) );

					} else {

						this.setPosition = monthDay.intValue();

					}

				} catch ( Exception e ) {

					logger.error( "Could not handle month day: " + fieldValue );

				}

			}

		} else if ( fieldName.equalsIgnoreCase( "byyearday" ) ) {

			StringTokenizer tokenizer = new StringTokenizer( fieldValue, "," );

			while ( tokenizer.hasMoreTokens() ) {

				try {

					Integer yearDay = new Integer( Integer.parseInt( tokenizer.nextToken() ) );

					this.yearDayMap.put( yearDay, new Boolean( true ) );

				} catch ( Exception e ) {

					logger.error( "Could not handle year day: " + fieldValue );

				}

			}

		} else if ( fieldName.equalsIgnoreCase( "bymonth" ) ) {

			StringTokenizer tokenizer = new StringTokenizer( fieldValue, "," );

			while ( tokenizer.hasMoreTokens() ) {

				try {

					// Stored zero-based to match Calendar.MONTH; BYMONTH=12 is stored as 11.
					Integer month = new Integer( Integer.parseInt( tokenizer.nextToken() ) - 1 );

					this.monthMap.put( month, new Boolean( true ) );

				} catch ( Exception e ) {

					logger.error( "Could not handle week number: " + fieldValue );

				}

			}

		} else if ( fieldName.equalsIgnoreCase( "byweekno" ) ) {

			StringTokenizer tokenizer = new StringTokenizer( fieldValue, "," );

			while ( tokenizer.hasMoreTokens() ) {

				try {

					Integer weekNumber = new Integer( Integer.parseInt( tokenizer.nextToken() ) );

					this.weekNumberMap.put( weekNumber, new Boolean( true ) );

				} catch ( Exception e ) {

					logger.error( "Could not handle week number: " + fieldValue );

				}

			}

		} else if ( fieldName.equalsIgnoreCase( "count" ) ) {

			try {

				this.occurrenceCount = Integer.parseInt( fieldValue );

			} catch ( Exception e ) {

				logger.error( "Could not process count with value: " + fieldValue );

			}

		} else if ( fieldName.equalsIgnoreCase( "until" ) ) {

			try {

				// The time is pushed to 23:59:59 so that an occurrence later on the UNTIL day
				// still passes the strictly-greater check in getOccurrenceList.
				this.recurrenceEndDate = IcalDateFormat.getDate( fieldValue );
				this.recurrenceEndDate.set( Calendar.HOUR_OF_DAY, 23 );
				this.recurrenceEndDate.set( Calendar.MINUTE, 59 );
				this.recurrenceEndDate.set( Calendar.SECOND, 59 );

				if ( this.debug ) {

					logger.debug( "Set the recurrence end date" );

				}

			} catch ( Exception e ) {

				logger.error("Could not set the until date due to an exception.  The value was: " + fieldValue, e );

			}

		} else {

			return false;

		}

		return true;

	}

	/**
	 * Returns the UNTIL date when one is set. Otherwise, with COUNT, it returns the last expanded
	 * occurrence, searching from startDate up to twenty years past the current time in startDate's
	 * zone. It returns null when neither is set or nothing was generated.
	 */
	public GregorianCalendar getRecurringEndDate( GregorianCalendar startDate ) {

		GregorianCalendar recurringEndDate = null;
		GregorianCalendar endDate = new GregorianCalendar( startDate.getTimeZone() );
		endDate.add( Calendar.YEAR, 20 );

		if ( this.getUntilDate() != null ) {

			recurringEndDate = (GregorianCalendar) getUntilDate();

		} else if ( this.occurrenceCount != RECURRENCE_NO_VALUE ) {

			Vector occurrenceList = this.getOccurrenceList( startDate, startDate, endDate );

			if ( occurrenceList.size() > 0 ) {

				// getOccurrenceList creates only GregorianCalendar objects, so this cast holds.
				recurringEndDate = (GregorianCalendar) occurrenceList.lastElement();

			}

		}

		return recurringEndDate;

	}

	/**
	 * Takes a RecurrenceRule parameter, so it overloads rather than overrides Object.equals. It
	 * compares only the scalar fields, so rules that differ only in their maps or UNTIL date
	 * compare equal.
	 */
	public boolean equals( RecurrenceRule inRule ) {

		if ( inRule != null && this.frequencyType == inRule.frequencyType && this.interval == inRule.interval
				&& this.occurrenceCount == inRule.occurrenceCount && this.setPosition == inRule.setPosition
				&& this.weekStartDay == inRule.weekStartDay ) {

			return true;

		} else {

			return false;

		}

	}

	/**
	 * Builds an English sentence starting with "Occurs" from the frequency, interval, weekdays or
	 * month day and the ending. Example: monthly, interval 2, day 15, COUNT=3 gives "Occurs day 15
	 * of every 2 months 3 time(s)". An unknown frequency leaves only "Occurs ".
	 */
	public String getDisplayString( XCDateFormatter dateFormatter ) {

		StringBuffer buffer = new StringBuffer( "Occurs " );

		switch ( this.frequencyType ) {

		case FREQUENCY_TYPE_DAILY:

			buffer.append( "every " );
			buffer.append( this.interval + " day(s) " );

			if ( this.weekdayMap.size() > 0 ) {

				buffer.append( " on " + getWeekdayString( dateFormatter ) + " " );

			}

			buffer.append( getEndingString( dateFormatter ) );

			break;

		case FREQUENCY_TYPE_WEEKLY:

			buffer.append( "every " );
			buffer.append( this.interval + " week(s) on " );
			buffer.append( getWeekdayString( dateFormatter ) );
			buffer.append( " " );
			buffer.append( getEndingString( dateFormatter ) );

			break;

		case FREQUENCY_TYPE_MONTHLY:

			if ( this.monthDayMap != null && this.monthDayMap.size() > 0 ) {

				// Only the first month-day key is described, even when BYMONTHDAY listed several.
				Iterator keyIterator = this.monthDayMap.keySet().iterator();

				if ( keyIterator.hasNext() ) {

					Integer monthDay = (Integer) keyIterator.next();

					buffer.append( "day " + monthDay.toString() + " of every " );

					if ( this.interval == RECURRENCE_NO_VALUE || this.interval == 1 ) {

						buffer.append( "month" );

					} else {

						buffer.append( this.interval + " months" );

					}

					buffer.append( " " );
					buffer.append( getEndingString( dateFormatter ) );

				}

			} else {

				if ( this.setPosition != RECURRENCE_NO_VALUE ) {

					buffer.append( "every " );
					buffer.append(getSetPositionString() );
					buffer.append(" " + getWeekdayString( dateFormatter ) );

					if ( this.interval == RECURRENCE_NO_VALUE || this.interval == 1 ) {

						buffer.append( " of every month " );

					} else {

						buffer.append( " of every " + this.interval + " months" );

					}

					buffer.append( getEndingString( dateFormatter ) );

				} else {

					buffer.append( "every month on this day " );
					buffer.append( getEndingString( dateFormatter ) );

				}

			}
			break;

		case FREQUENCY_TYPE_YEARLY:

			if ( this.monthMap != null && this.monthDayMap != null && this.monthMap.size() > 0
					&& this.monthDayMap.size() > 0 ) {

				// Only the first key of each map is used; the month name comes from
				// SimpleDateFormat "MMM." in the default locale.
				Integer currentMonth = (Integer) this.monthMap.keySet().iterator().next();
				Integer currentMonthDay = (Integer) this.monthDayMap.keySet().iterator().next();

				buffer.append( "every " );

				if ( this.interval != RECURRENCE_NO_VALUE && this.interval > 1 ) {
					buffer.append( this.interval );
					buffer.append( " " );
				}

				GregorianCalendar tempCalendar = new GregorianCalendar();
				tempCalendar.set( GregorianCalendar.DAY_OF_MONTH, 1 );
				tempCalendar.set( GregorianCalendar.MONTH, currentMonth.intValue() );
				tempCalendar.set( GregorianCalendar.DAY_OF_MONTH, currentMonthDay.intValue() );
				SimpleDateFormat monthFormat = new SimpleDateFormat( "MMM." );
				buffer.append( monthFormat.format( tempCalendar.getTime() ) );
				buffer.append( " " + currentMonthDay + " " );
				buffer.append( getEndingString( dateFormatter ) );

			} else {

				buffer.append( "this day every " );

				if ( this.interval != RECURRENCE_NO_VALUE && this.interval > 1 ) {

					buffer.append( this.interval );
					buffer.append( " years" );

				} else {

					buffer.append( "year" );

				}

			}

		}

		return buffer.toString();

	}

	/**
	 * All seven days give "every day of the week". Exactly five days with neither Sunday, index 0,
	 * nor Saturday, index 6, give "every weekday". Anything else lists the names from Sunday to
	 * Saturday.
	 */
	private String getWeekdayString( XCDateFormatter dateFormatter ) {

		StringBuffer weekdayBuffer = new StringBuffer();

		if ( this.weekdayMap.size() == 7 ) {

			weekdayBuffer.append( "every day of the week" );

		} else {

			boolean[] daysOfTheWeek = new boolean[7];

			Iterator iterator = this.weekdayMap.keySet().iterator();

			Integer currentDay = null;

			while ( iterator.hasNext() ) {

				currentDay = (Integer) iterator.next();

				// Calendar weekday constants start at 1, so subtracting 1 gives indices 0 to 6.
				daysOfTheWeek[currentDay.intValue() - 1] = true;

			}

			if ( daysOfTheWeek[0] || daysOfTheWeek[6] || this.weekdayMap.size() != 5 ) {

				for ( int x = 0; x < 7; x++ ) {

					if ( daysOfTheWeek[x] ) {

						addWeekdayString( weekdayBuffer, x + 1, dateFormatter );

					}

				}

			} else {

				weekdayBuffer.append( "every weekday" );

			}

		}

		return weekdayBuffer.toString();

	}

	/**
	 * Appends the formatter's name for a weekday in the map, with "/" between names.
	 */
	private void addWeekdayString( StringBuffer buffer, int weekdayValue, XCDateFormatter dateFormatter ) {

		if ( this.weekdayMap.get( new Integer( weekdayValue ) ) != null ) {

			if ( buffer.length() > 0 ) {

				buffer.append( "/" );

			}

			buffer.append( dateFormatter.formatWeekday( true, weekdayValue ) );

		}

	}

	/**
	 * An UNTIL date takes precedence over COUNT, and "forever" is used when neither is set.
	 */
	private String getEndingString( XCDateFormatter dateFormatter ) {

		if ( this.getUntilDate() != null ) {

			return "until " + dateFormatter.formatDate( this.getUntilDate() );

		} else if ( this.getOccurrenceCount() != RECURRENCE_NO_VALUE ) {

			return this.getOccurrenceCount() + " time(s)";

		} else {

			return "forever";

		}

	}

	/**
	 * Positions 1 to 5 become words, higher positives stay as digits, -1 becomes " last ", and any
	 * other value yields "".
	 */
	private String getSetPositionString() {

		if ( this.setPosition != RECURRENCE_NO_VALUE && this.setPosition > 0 ) {

			if ( this.setPosition == 1 ) {

				return "first";

			} else if ( this.setPosition == 2 ) {

				return "second";

			} else if ( this.setPosition == 3 ) {

				return "third";

			} else if ( this.setPosition == 4 ) {

				return "fourth";

			} else if ( this.setPosition == 5 ) {

				return "fifth";

			} else {

				return Integer.toString( this.setPosition );

			}

		} else if ( this.setPosition == -1 ) {

			return " last ";

		} else {

			return "";

		}

	}

	/**
	 * Object.clone copies field by field, so the copy shares its maps and UNTIL Calendar with the
	 * original.
	 */
	public RecurrenceRule getCopy() {

		try {
			return (RecurrenceRule) clone();
		} catch ( CloneNotSupportedException e ) {
			throw new InternalError( "Clone should be supported." );
		}

	}

}
