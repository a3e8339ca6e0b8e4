package com.peltetix.server.formats.icalendar;

import com.reusable.logging.Logger;
import com.peltetix.server.RecurrenceRule;
import com.peltetix.server.formats.ChildNotSupportedException;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldParameters;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.FormattableObject;
import com.peltetix.server.formats.ObjectFormatter;
import com.peltetix.server.formats.UnsupportedObjectException;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.DecodingException;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.EncodingException;
import com.peltetix.server.formats.types.AttendeeValue;
import com.peltetix.server.formats.types.CategoriesValue;
import com.peltetix.server.formats.types.CompaniesValue;
import com.peltetix.server.formats.types.DateValue;
import com.peltetix.server.formats.types.NetShowValue;
import com.peltetix.server.formats.types.RecurrenceValue;
import com.peltetix.server.formats.types.StringValue;
import com.peltetix.server.formats.types.TriggerValue;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

/**
 * An icalendar parser
 * <p>
 * You use this class to read in an iCalendar file/to do protocol.  Then you can
 * access the information contained within using the methods described below.
 */
public abstract class AbstractFormat implements ObjectFormatter {
    /**
     * abstractFormatClass is still null while the class initializes, so the class is looked up by
     * name once and cached there before the logger is created.
     */
    private static final Logger logger = Logger.getLogger(((AbstractFormat.abstractFormatClass == null) ? (AbstractFormat.abstractFormatClass = loadClass("com.peltetix.server.formats.icalendar.AbstractFormat")) : AbstractFormat.abstractFormatClass).getName());
    
    /*
     Constants
    */

    /** The format string expected for datetime zulu fields. */
    public static final String icalDateTimeZuluFormat = "yyyyMMdd'T'HHmmss'Z'";

    /** The format string expected for date fields. */
    public static final String icalDateFormat = "yyyyMMdd";

    /** The format string expected for datetime fields. */
    public static final String icalDateTimeFormat = "yyyyMMdd'T'HHmmss";

    /*
     Data member variables
    */

    /** An object used to parse the date in icalDateTimeZuluFormat */
    protected static DateFormat icalDateTimeZuluFormatter;

    /** An object used to parse the date in icalDateFormat */
    protected static DateFormat icalDateFormatter;
    
    /** An object used to parse the date in icalDateTimeFormat */
    protected static DateFormat icalDateTimeFormatter;

    /** A map of time zones, cleared by reset() */
    protected Map timeZoneMap;

    protected Encoder encoder;
    protected Decoder decoder;

    /*
     Constructors
    */

    /**
     * Initializes all static date format objects.
     */
    static
    {
        //! Set the data formatter to the following format
        icalDateTimeZuluFormatter = new SimpleDateFormat(icalDateTimeZuluFormat);

        //! Set the data formatter to the following format
        icalDateFormatter = new SimpleDateFormat(icalDateFormat);

        //! Set the data formatter to the following format
        icalDateTimeFormatter = new SimpleDateFormat(icalDateTimeFormat);
    
        //! Handle Zulu time zones
        icalDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        icalDateTimeFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        // All three shared formatters work in GMT. Being SimpleDateFormat instances, they must not
        // be used concurrently without a lock, as getRecurrenceValueString does.
        icalDateTimeZuluFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Creates a format using the given encoder and decoder.
     */
    protected AbstractFormat(Encoder inEncoder, Decoder inDecoder)
    {
        timeZoneMap = new HashMap();
        encoder = null;
        decoder = null;

        encoder = inEncoder;

        decoder = inDecoder;
    }

    /**
     * Clears the time zone map.
     */
    protected void reset()
    {
        // timeZoneMap is the only state reset clears; encoder and decoder stay.
        timeZoneMap.clear();
    }

    /*****************************************************
    *
    * Method name:      getEncoder
    * Description:      Get the Encoder object.
    * Parameters:       None.
    * Return value:     The Encoder object.
    * Throws:           Nothing.
    *
    *****************************************************/
    public Encoder getEncoder()
    {
        return encoder;
    }

    /*****************************************************
    *
    * Method name:      getDecoder
    * Description:      Get the Decoder object.
    * Parameters:       None.
    * Return value:     The Decoder object.
    * Throws:           Nothing.
    *
    *****************************************************/
    public Decoder getDecoder()
    {
        return decoder;
    }

    /**
     * Parses an instance of an VCalendar object from a string.
     * 
     * @param icalString a string containing at least one VCALENDAR object
     * @return the first VCalendar object found within the icalString
     */
    public VCalendar parse(String icalString)
    throws NullPointerException,ParseException,UnsupportedObjectException,ChildNotSupportedException,DecodingException
    {
        // new StringBuffer(null) throws NullPointerException, so a null string fails before any
        // parsing.
        return parse(new StringBuffer(icalString));
    }

    /**
     * Parses an instance of an VCalendar object from a StringBuffer.
     * 
     * @param icalString a StringBuffer containing at least one VCALENDAR object 
     * @return the first VCalendar object found within the icalString 
     */
    public VCalendar parse(StringBuffer icalString)
    throws NullPointerException,ParseException,UnsupportedObjectException,ChildNotSupportedException,DecodingException
    {
        VCalendar vcalendar = new VCalendar();
        // The vcalendar created here is populated and returned; the result of the abstract parse
        // is not used.
        parse(vcalendar, icalString);

        return vcalendar;
    }

    /**
     * Parses an instance of an VCalendar object from a string and populates the one passed in.
     * 
     * @param icalString a string containing at least one VCALENDAR object
     * @param vcalendar the VCalendar to populate
     */
    public void parse(VCalendar vcalendar, String icalString)
    throws NullPointerException,ParseException,UnsupportedObjectException,ChildNotSupportedException,DecodingException
    {
        parse(vcalendar, new StringBuffer(icalString));
    }

    /**
     * Parses an instance of an VCalendar object from a StringBuffer and populates the one passed in.
     * 
     * @param icalString a string containing at least one VCALENDAR object
     * @param vcalendar the VCalendar to populate
     */
    abstract public VCalendar parse(VCalendar vcalendar, StringBuffer icalString)
    throws NullPointerException,ParseException,UnsupportedObjectException,ChildNotSupportedException,DecodingException;

    /**
     * A wrapper for FormattableObject.format that accepts and returns a String parameter.
     * 
     * @param formattableObject An object that needs formatting.
     * @return A String object.
     */
    public String format(FormattableObject formattableObject)
    throws UnsupportedObjectException, EncodingException
    {
        StringBuffer retBuffer = new StringBuffer();

        this.format(formattableObject, retBuffer);

        return retBuffer.toString();
    }

    /**
     * A wrapper for FormattableObject.format that appends to a StringBuffer parameter.
     * 
     * @param formattableObject An object that needs formatting.
     */
    public void format(FormattableObject formattableObject, StringBuffer retBuffer)
    throws UnsupportedObjectException, EncodingException
    {
        if (formattableObject == null)
            return;
                
        // The object's own output is framed by startObject and endObject. A null object appends
        // nothing.
        this.startObject(formattableObject.getObjectName(), retBuffer);
        formattableObject.format(this, retBuffer);
        this.endObject(formattableObject.getObjectName(), retBuffer);

    }

    /**
    * A wrapper for AbstractFormat.format that accepts a Field object parameter.
    * 
    */
    public void format(Field field, StringBuffer appendTo)
    throws UnsupportedObjectException, EncodingException
    {
        format(field.getName(), field.getValue(), appendTo);
    }

    /**
    * A wrapper for AbstractFormat.format that accepts an additional boolean parameter to be passed to the real format method.
    * 
    */
    public void format(String fieldName, FieldValue fieldValue, StringBuffer appendTo)
    throws UnsupportedObjectException, EncodingException
    {
        // Plain field formatting always passes isParameter as false.
        this.format(fieldName, fieldValue, appendTo, false);
    }

    /**
    * This method is used to format fields into their corresponding string format.
    * 
    */
    abstract public void format(String fieldName, FieldValue fieldValue, StringBuffer appendTo, boolean isParameter)
    throws UnsupportedObjectException, EncodingException;

    /**
    * This method is used to format fields into their corresponding string format.
    * 
    */
    abstract public String getFieldValueString(FieldValue fieldValue)
    throws UnsupportedObjectException, EncodingException;

    abstract protected void startObject(String objectName, StringBuffer retBuffer);

    abstract protected void endObject(String objectName, StringBuffer retBuffer);

    /*
    * This method parses a date string into the input DateValue object.
    * 
    */

    public static void parseDateValue(DateValue dateValue, String valueString)
    throws ParseException
    {
        // Values starting with "450" return without touching dateValue, so its previous value and
        // hasTime flag stay as they were.
        if(valueString!=null && valueString.startsWith("450"))
        {
            // Bogus structure... just toss it
            return;
        }

        // A null valueString passes the check above and throws NullPointerException here.
        valueString = valueString.trim();
                
        GregorianCalendar currValue = dateValue.getValue();

        if (currValue == null)
        {
            currValue = new GregorianCalendar();
            dateValue.setValue(currValue);
        }
            
        Date currDate = null;

        boolean isZulu = false;

        // A datetime ending in 'Z' is read as GMT; a midnight value counts as a date only

        if (valueString.length() == icalDateTimeZuluFormat.length()-4
         && (valueString.endsWith("Z")))
        {
            // The branch is chosen by length. The Zulu pattern is 20 characters, but its four
            // quote marks print nothing, so 20 - 4 = 16 matches a value like yyyyMMddTHHmmssZ. The
            // floating pattern gives 17 - 2 = 15, and a date gives 8.
            try
            {
                // A fresh formatter per call needs no locking.
                DateFormat zuluFormatter = new SimpleDateFormat(icalDateTimeFormat);
                zuluFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                // DateFormat.parse(String) stops at the end of the pattern and ignores any
                // trailing text, so this pattern without 'Z' reads the 16-character value and the
                // final "Z" is checked only by the endsWith test above.
                currDate = zuluFormatter.parse(valueString);
                
                Calendar tempDate = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
                tempDate.setTime(currDate);

                // A Zulu value at exactly 000000 GMT is stored with hasTime false, so a midnight
                // datetime cannot be told apart from a date-only value once parsed.
                if (tempDate.get(Calendar.HOUR_OF_DAY) == 0 
                 && tempDate.get(Calendar.MINUTE) == 0 
                 && tempDate.get(Calendar.SECOND) == 0)
                {
                    dateValue.setHasTime(false);
                }
                else
                {
                    dateValue.setHasTime(true);
                }                                                 
            }
            catch(Exception e)
            {
                throw new ParseException("Could not parse date string: " + valueString, 0);
            }
        }
        else if (valueString.length() == icalDateTimeFormat.length()-2)
        {
            try
            {
                DateFormat localFormatter = new SimpleDateFormat(icalDateTimeFormat);
                // The string has no Z and no zone, so the resulting instant depends on the JVM
                // default time zone. timeZoneMap is not consulted here.
                localFormatter.setTimeZone(TimeZone.getDefault());

                currDate = localFormatter.parse(valueString);
                dateValue.setHasTime(true);
            }
            catch(Exception e)
            {
                throw new ParseException("Could not parse date string: " + valueString, 0);
            }
        }
        else if (valueString.length() == icalDateFormat.length())
        {
            try
            {
                DateFormat dateFormatter = new SimpleDateFormat(icalDateFormat);
                // Date-only values become midnight GMT, the same zone the shared icalDateFormatter
                // uses when UNTIL is written.
                dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                currDate = dateFormatter.parse(valueString);
                
                Calendar tempDate = new GregorianCalendar();
                tempDate.setTime(currDate);
                currDate = tempDate.getTime();
                                
                dateValue.setHasTime(false);
            }
            catch(Exception e)
            {
                throw new ParseException("Could not parse date string: " + valueString, 0);
            }
        }
        else
        {
            // Any other length is rejected, such as values with separators or fractional seconds.
            // Every failure reports error offset 0.
            throw new ParseException("Could not parse date string: " + valueString, 0);
        }

        // Only the instant changes. The calendar already held by dateValue is reused and keeps its
        // own time zone.
        currValue.setTime(currDate);
    }

    protected VAbstractObject getObjectInstance(String objectName, VBaseObject baseObject)
    throws UnsupportedObjectException
    {
        VAbstractObject retObject = null;

        // Names match case-insensitively. This list must name the same objects as isChildObject,
        // or a name accepted as a child would throw UnsupportedObjectException here. VCalendar,
        // VEvent and VToDo are built without baseObject; the others take it.
        if (objectName.equalsIgnoreCase("vcalendar"))
        {
            retObject = new VCalendar();
        }
        else if (objectName.equalsIgnoreCase("vtimezone"))
        {
            retObject = new VTimeZone(baseObject);
        }
        else if (objectName.equalsIgnoreCase("valarm"))
        {
            retObject = new VAlarm(baseObject);
        }
        else if (objectName.equalsIgnoreCase("vevent"))
        {
            retObject = new VEvent();
        }
        else if (objectName.equalsIgnoreCase("vtodo"))
        {
            retObject = new VToDo();
        }
        else if (objectName.equalsIgnoreCase("standard"))
        {
            retObject = TimeZoneRule.getInstance(true, baseObject);
        }
        else if (objectName.equalsIgnoreCase("daylight"))
        {
            retObject = TimeZoneRule.getInstance(false, baseObject);
        }
        else if (objectName.equalsIgnoreCase("x-peltetix-modified-instance"))
        {
            retObject = new ModifiedInstance(baseObject);
        }
        else if (objectName.equalsIgnoreCase("x-peltetix-netmeeting"))
        {
            retObject = new NetmeetingInfo(baseObject);
        }
        else
        {
            throw new UnsupportedObjectException("Could not create an ICalendar class for the object of name: '" + objectName + "'");
        }

        return retObject;
    }

    protected static FieldValue getFieldValue(String fieldName, String valueString, FieldParameters newFieldParameters, VAbstractObject currentObject)
    throws ParseException
    {
        FieldValue fieldValue = null;

        // A null value returns null, and the parameters are not attached to anything.
        if (valueString == null)
            return null;

        fieldValue = getFieldValueInstance(fieldName, currentObject);

        StringBuffer currTokenBuffer = new StringBuffer(valueString);

        if (fieldValue instanceof DateValue)
        {
            ICalendarFormat.parseDateValue((DateValue)fieldValue, valueString);
        }
        
        // Its a categories field
        else if (fieldValue instanceof CategoriesValue)
        {
            CategoriesValue categoriesValue = (CategoriesValue)fieldValue;

            if (newFieldParameters.get("item") != null)
            {
                // Consumed parameters (item, url, rsvp, role, cn) are removed from
                // newFieldParameters, so only the rest are attached to the value at the end.
                // newFieldParameters must be non-null in these branches. When item is present,
                // valueString is ignored.
                String categoriesString = (String)newFieldParameters.remove("item");
                categoriesValue.setValue(categoriesString);
            }
            else
            {
                categoriesValue.setValue(valueString);
            }
        }
        
        // Its a recurrence field
        else if (fieldValue instanceof RecurrenceValue)
        {
            RecurrenceValue recurrenceValue = (RecurrenceValue)fieldValue;

            RecurrenceRule recurrenceRule = RecurrenceRule.parseRecurrenceRuleString(valueString);
            recurrenceValue.setValue(recurrenceRule);            
        }

        // Its a TriggerValue
        else if (fieldValue instanceof TriggerValue) 
        {
            TriggerValue triggerValue = (TriggerValue)fieldValue;

            triggerValue.populateFromString(valueString);
        }
        
        // Its a NetShowValue
        else if (fieldValue instanceof NetShowValue)
        {
            NetShowValue netShowValue = (NetShowValue)fieldValue;

            // The NetShow value comes only from the url parameter; valueString is not used.
            if (newFieldParameters.get("url") != null)
            {
                netShowValue.setUrl((String)newFieldParameters.remove("url"));
            }
        }

        // its an attendee object
        else if (fieldValue instanceof AttendeeValue) 
        {
            AttendeeValue tempValue = (AttendeeValue)fieldValue;

            // the rsvp is used to signify the role
            if (newFieldParameters.get("rsvp") != null)
                tempValue.setRole((String)newFieldParameters.remove("rsvp"));

            if(newFieldParameters.get("role") != null)
                tempValue.setRole((String)newFieldParameters.remove("role"));

            if(newFieldParameters.get("cn") != null)
                tempValue.setDisplayName((String)newFieldParameters.remove("cn"));

            tempValue.setEmailAddress(valueString);
        }

        // Anything left unparsed is a generic string field
        else if (fieldValue instanceof StringValue)
        {
            StringValue stringValue = (StringValue)fieldValue;
            
            // Treat whitespace-only values as empty
            if(valueString!=null && valueString.trim().length()==0)
                valueString = "";
            
            stringValue.setValue(valueString);
        }
        
        // Something went wrong, because we should have gotten one of the above
        else
        {
            // Reached by any value type that has no branch above and is not a StringValue.
            throw new ParseException("Could not parse the field of type: " + fieldValue.getClass().getName(), 0);
        }

        // Parameters are attached only after the branches above have removed the ones they
        // consumed.
        fieldValue.setParameters(newFieldParameters);

        return fieldValue;
    }

    /**
     * Field names match case-insensitively. Unknown names fall back to StringValue, so this never
     * returns null.
     */
    protected static FieldValue getFieldValueInstance(String fieldName, VAbstractObject currentObject)
    {
        // We need to create a DateValue object
        if (fieldName.equalsIgnoreCase("completed")
         || fieldName.equalsIgnoreCase("dtend")
         || fieldName.equalsIgnoreCase("due")
         || fieldName.equalsIgnoreCase("dtstart")
         || fieldName.equalsIgnoreCase("dtstamp")
         || fieldName.equalsIgnoreCase("exdate"))
        {
            return new DateValue();
        }
        
        // We need to create a RecurrenceValue object
        else if (fieldName.equalsIgnoreCase("rrule"))
        {
            return new RecurrenceValue(currentObject);
        }
        
        // We need to create a CategoriesValue object
        else if (fieldName.equalsIgnoreCase("categories"))
        {
            return new CategoriesValue();
        }

        // We need to create a TriggerValue object
        else if (fieldName.equalsIgnoreCase("trigger"))
        {
            // currentObject must be non-null for trigger fields. For rrule it is passed through as
            // given.
            return new TriggerValue(currentObject.getBaseObject());
        }

        // We need to create a CompaniesValue object
        else if (fieldName.equalsIgnoreCase("companies"))
        {
            return new CompaniesValue();
        }
        // We need to create a NetShowValue object
        else if (fieldName.equalsIgnoreCase("x-peltetix-netshow"))
        {
            return new NetShowValue();
        }
        
        // We need to create an Attendee object
        else if (fieldName.equalsIgnoreCase("attendee"))
            return new AttendeeValue();

        // We need to create a StringValue object for this
        else
            return new StringValue();
    }

    protected boolean isChildObject(String objectName)
    {
        // Must name the same objects that getObjectInstance can build.
        if (objectName.equalsIgnoreCase("vcalendar")
         || objectName.equalsIgnoreCase("vtimezone")
         || objectName.equalsIgnoreCase("standard")
         || objectName.equalsIgnoreCase("daylight")
         || objectName.equalsIgnoreCase("valarm")
         || objectName.equalsIgnoreCase("vevent")
         || objectName.equalsIgnoreCase("vtodo")
         || objectName.equalsIgnoreCase("x-peltetix-modified-instance")
         || objectName.equalsIgnoreCase("x-peltetix-netmeeting"))
            return true;

        return false;
    }

    public String getRecurrenceValueString(RecurrenceValue recurrenceValue)
    {
        StringBuffer recurrenceValueString = new StringBuffer();
        RecurrenceRule recurrenceRule = recurrenceValue.getValue();

        // FREQ goes first, so the rule never starts with ";". Entries whose value is null are
        // skipped; for example, FREQ=WEEKLY;INTERVAL=2 results when every other part is null.
        addParameterToString(recurrenceValueString, "FREQ", recurrenceRule.getFrequencyString(), ";");

        if (recurrenceRule.getUntilDate() != null)
        {
            // With a known start date the until date is expressed as an occurrence count
            if (recurrenceValue.getEventStartDate() != null)
            {
                Calendar untilDate = recurrenceRule.getUntilDate();
                // When a start date is known, UNTIL is never written. The until date becomes COUNT
                // by listing every occurrence from the start date up to it, so the cost grows with
                // the number of occurrences.
                Vector occurrenceList = recurrenceRule.getOccurrenceList(recurrenceValue.getEventStartDate(), recurrenceValue.getEventStartDate(), untilDate);

                addParameterToString(recurrenceValueString, "COUNT", Integer.toString(occurrenceList.size()), ";");
            }
            else
                synchronized(icalDateFormatter) {
                    // The shared formatter is a SimpleDateFormat, which is not thread-safe, so it
                    // is used only while holding its lock. UNTIL is written as a GMT date only,
                    // and any time of day is dropped.
                    addParameterToString(recurrenceValueString, "UNTIL", icalDateFormatter.format(recurrenceRule.getUntilDate().getTime()), ";");
                }
        }
        else
            addParameterToString(recurrenceValueString, "COUNT", recurrenceRule.getOccurrenceCountString(), ";");

        addParameterToString(recurrenceValueString, "INTERVAL", recurrenceRule.getIntervalString(), ";");
        addParameterToString(recurrenceValueString, "BYDAY", recurrenceRule.getByDayString(), ";");
        addParameterToString(recurrenceValueString, "BYMONTHDAY", recurrenceRule.getByMonthDayString(recurrenceValue.getEventStartDate()), ";");
        addParameterToString(recurrenceValueString, "BYYEARDAY", recurrenceRule.getByYearDayString(), ";");
        addParameterToString(recurrenceValueString, "BYWEEKNO", recurrenceRule.getByWeekNumberString(), ";");
        addParameterToString(recurrenceValueString, "BYMONTH", recurrenceRule.getByMonthString(recurrenceValue.getEventStartDate()), ";");
        addParameterToString(recurrenceValueString, "BYSETPOS", recurrenceRule.getBySetPositionString(), ";");
        addParameterToString(recurrenceValueString, "WKST", recurrenceRule.getWeekStartString(), ";");

        return recurrenceValueString.toString();
    }

    // Add a field parameter to the string
    private void addParameterToString(StringBuffer inString, String fieldName, String fieldValue, String delimiter)
    {
        if (fieldValue != null)
        {
            // The delimiter goes only between entries, so even a null first entry leaves no
            // leading delimiter.
            if (inString.length() > 0)
                inString.append(delimiter);

            inString.append(fieldName + "=" + fieldValue);
        }
    }
                    
    // Returns a token and removes it from the parse string
    private static String nextToken(StringBuffer buffer)
    {
        String retToken = "";
                
        if (buffer.length() > 0)
        {
            // Splits at the first ";" with no escape handling. "a;b" returns "a" and leaves "b";
            // "a" returns "a" and empties the buffer; an empty buffer returns "".
            int position = buffer.toString().indexOf(";");

            // Returns the end position unless one or more occurances found
            if (position == -1)
                position = buffer.length();
                        
            retToken = buffer.substring(0, position);
            // Math.min covers the case with no separator, where position + 1 would run past the
            // end.
            buffer.delete(0, Math.min(position + 1, buffer.length()));
        }
                
        return retToken;
    }

    // Adds a token to the end of the supplied buffer
    private static void addToken(String tokenToAdd, StringBuffer buffer, AbstractFormat formatter, boolean firstToken)
    throws EncodingException
    {
        // The separator is written before every token but the first, even for null or empty
        // tokens, so positions are kept: a, null, c gives "a;;c". Only non-empty tokens go through
        // the encoder.
        if (!firstToken)
        buffer.append(";");

        if (tokenToAdd != null && tokenToAdd.length() > 0)
            buffer.append(formatter.encoder.encode(tokenToAdd));
    }

    static Class abstractFormatClass;

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class is reported as an Error, so static initialization fails instead of
            // yielding null.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
