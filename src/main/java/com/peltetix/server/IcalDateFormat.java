/*
 * Converts between iCalendar date strings and Calendar objects. Input picks its pattern from the
 * string's length, and output picks its pattern from the includeTime and zuluTime flags. Four
 * shared SimpleDateFormat instances do the work, and every use is wrapped in a synchronized block
 * on the formatter itself. icalDateTimeFormatter serves both UTC and local strings, so each caller
 * sets its time zone inside the lock before using it.
 */
package com.peltetix.server;

import com.reusable.logging.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This class handles formatting of the date Strings in iCalendar.<p>
 * 
 * The default format is <pre>"yyyyMMdd'T'HHmmss'Z'"</pre>
 */
public class IcalDateFormat {
	public static final String icalDateTimeZuluFormat = "yyyyMMdd'T'HHmmss'Z'";
	public static final String icalDateFormat = "yyyyMMdd";
	public static final String icalDateTimeFormat = "yyyyMMdd'T'HHmmss";
	public static final String icalExtendedDateTimeZuluFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";

	/**
	 * Shared by all threads; a time zone set here stays set for the next caller, which is why
	 * zone-sensitive uses reset it under the lock.
	 */
	protected static DateFormat icalDateTimeZuluFormatter = new SimpleDateFormat(icalDateTimeZuluFormat);
	protected static DateFormat icalDateFormatter = new SimpleDateFormat(icalDateFormat);
	protected static DateFormat icalDateTimeFormatter = new SimpleDateFormat(icalDateTimeFormat);
	protected static DateFormat icalExtendedDateTimeZuluFormatter = new SimpleDateFormat(icalExtendedDateTimeZuluFormat);
    private static final Logger logger = Logger.getLogger(IcalDateFormat.class.getName());
	
	
	public static Calendar getDate(String icalDateString) throws ParseException{
		Date currDate = null;
		// The Zulu pattern is 20 characters with its quotes, so 16 matches a string such as
		// 20240115T093000Z; the parse leaves the trailing Z unread and reads the time as GMT. A
		// 16-character string without Z matches no later branch and is rejected.
		if( icalDateString.length() == icalDateTimeZuluFormat.length() - 4 && icalDateString.endsWith("Z") ){
			try{
				synchronized( icalDateTimeFormatter ){
					icalDateTimeFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
					currDate = icalDateTimeFormatter.parse(icalDateString);
				}
			} catch(Exception e){
				// Any parse failure is rethrown with error offset 0 and without the cause.
				throw new ParseException("Could not parse date string: " + icalDateString,0);
			}
		} else if( icalDateString.length() == icalDateTimeFormat.length() - 2 ){
			try{
				// Floating times are read in the local timezone
				synchronized( icalDateTimeFormatter ){
					icalDateTimeFormatter.setTimeZone(TimeZone.getDefault());
					currDate = icalDateTimeFormatter.parse(icalDateString);
				}
			} catch(Exception e){
				throw new ParseException("Could not parse date string: " + icalDateString,0);
			}
		} else if( icalDateString.length() == icalDateFormat.length() ){
			try {
				synchronized( icalDateFormatter ){
					currDate = icalDateFormatter.parse(icalDateString);
				}
			} catch ( Exception e){
                throw new ParseException("Could not parse date string: " + icalDateString,0);
            }
		} else if( icalDateString.length() == icalExtendedDateTimeZuluFormat.length() - 4){
            try{
                synchronized( icalExtendedDateTimeZuluFormatter ){
                    icalExtendedDateTimeZuluFormatter.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
                    currDate = icalExtendedDateTimeZuluFormatter.parse( icalDateString );
                }
            } catch( Exception e ){
                throw new ParseException( "Could not parse date string: " + icalDateString, 0 );
            }
        } else {
			throw new ParseException("Could not parse date string: " + icalDateString,0);
		}
		
		if( currDate != null ){
			// The calendar uses the default zone; only the instant comes from the string.
			GregorianCalendar retCalendar = new GregorianCalendar();
			retCalendar.setTime(currDate);
			return retCalendar;
		} else {
			return null;
		}
	}
	
	public static String getDate( Calendar inDate, boolean includeTime ){
		return getDate(inDate,includeTime,true);
	}
	
	public static String getDate( Calendar inDate, boolean includeTime, boolean zuluTime ){
		if( includeTime ){
			// Local output has no Z suffix, so the getDate(String) overload reads it back as a
			// 15-character floating time.
			if( !zuluTime ){
				synchronized( icalDateTimeFormatter ){
					icalDateTimeFormatter.setTimeZone(TimeZone.getDefault());
					return icalDateTimeFormatter.format(inDate.getTime());
				}
			}
			synchronized( icalDateTimeZuluFormatter ){
				icalDateTimeZuluFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
				return icalDateTimeZuluFormatter.format(inDate.getTime());
			}
		} else {
			// Date-only output ignores zuluTime.
			synchronized( icalDateFormatter ){
				return icalDateFormatter.format(inDate.getTime());
			}
		}
	}
}
