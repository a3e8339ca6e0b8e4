package com.peltetix.server.formats.icalendar;

import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.ObjectFormatter;
import com.peltetix.server.formats.UnsupportedObjectException;
import com.peltetix.server.formats.encoders.EncodingException;

import java.text.ParseException;

/**
 * Time zone rule class.
 * <p/>
 */
public class TimeZoneRule extends VAbstractObject {

    /**
     * Defaults to standard. Only getInstance sets the flag in this class, so the constructor alone
     * always produces a STANDARD rule.
     */
    private boolean             standardTime = true;

    private FieldValue          dateStart = null;
    private FieldValue          offsetFrom = null;
    private FieldValue          offsetTo = null;
    private FieldValue          timeZoneName = null;
    private FieldValue          recurrenceRule = null;

    /**
     * Creates a new timezone rule for standard time.
     *
     * @param baseObject the base object of this rule.
     */
    protected TimeZoneRule(VBaseObject baseObject) {
        super(baseObject);
    }

    /**
     * Gets a new instance of the receiver without creating a subclass. In icalendar,
     * there is no difference between daylight year-long rules and standard year-long
     * rules other than their content. A factory method allows a preferred subclass
     * to be setup.
     *
     * @param inStandardTime the standard time flag
     * @param baseObject the required base object. a non-null value must be provided
     * in the event the standard time/daylight time rule does not support writing to
     * the base object.
     *
     * @return the new instance of TimeZoneRule
     */
    public static TimeZoneRule getInstance(boolean inStandardTime,
                                           VBaseObject baseObject) {

        // The flag is set after construction. getObjectName reads only this flag, so it alone
        // decides whether the block is written as STANDARD or DAYLIGHT.
        TimeZoneRule            timeZoneRule = new TimeZoneRule(baseObject);
        timeZoneRule.standardTime = inStandardTime;

        return timeZoneRule;
    }

    /**
     * Populates values in the object. Fields handled by the superclass
     * are tried first.
     *
     * @return true if the field was handled. false if not.
     */
    public boolean populateField(Field field) throws ParseException {
        // The superclass is asked first. A name it accepts never reaches the branches below.
        if(super.populateField(field)) {
            return true;
        }

        if(field.getName().equalsIgnoreCase("tzoffsetfrom")) {
            setOffsetFrom(field.getValue());
        } else if(field.getName().equalsIgnoreCase("tzoffsetto")) {
            setOffsetTo(field.getValue());
        } else if(field.getName().equalsIgnoreCase("tzname")) {
            setTimeZoneName(field.getValue());
        } else if(field.getName().equalsIgnoreCase("rrule")) {
            setRecurrenceRule(field.getValue());
        } else {
            // Unknown names return false, so the parser logs and drops them.
            return false;
        }
        return true;
    }

    /**
     * Gets the standard time flag for the receiver. True means this
     * object is a standard time rule. False means this is a daylight
     * time rule.
     *
     * @return the boolean value for the current object
     */
    boolean isStandard() {
        return standardTime;
    }

    /**
     * Gets the daylight flag for this object. Shortcut to !isStandard()
     *
     * @return daylight value. true if it is daylight time. false if not.
     */
    boolean isDaylight() {
        return !standardTime;
    }

    /**
     * Sets the offset from daylight time to standard time. If this is a
     * daylight object, given the day light_to_standard time offset.
     *
     * @param inOffsetFrom the non-null offset from value
     */
    public void setOffsetFrom(FieldValue inOffsetFrom) {
        offsetFrom = inOffsetFrom;
    }

    /**
     * Sets the recurrence rule for this object.
     *
     * @param inValue the non-null recurrence rule string.
     */
    public void setRecurrenceRule(FieldValue inValue) {
        recurrenceRule = inValue;
    }

    /**
     * Gets the recurrence rule for this object.
     *
     * @return the receivers recurrence rule
     */
    public FieldValue getRecurrenceRule() {
        return recurrenceRule;
    }

    /**
     * Gets the offset from daylight time or standard time, depending on what
     * the object is.
     *
     * @return the offset-from value.
     */
    public FieldValue getOffsetFrom() {
        return offsetFrom;
    }

    /**
     * Sets the offset to daylight time or standard time, depending on what
     * the object is.
     *
     * @param inOffsetTo the non-null offset to value
     */
    public void setOffsetTo(FieldValue inOffsetTo) {
        offsetTo = inOffsetTo;
    }

    /**
     * Gets the offset to daylight time or standard time, depending on what
     * the object is.
     *
     * @return the offset-to value.
     */
    public FieldValue getOffsetTo() {
        return offsetTo;
    }

    /**
     * Sets the timezone name for the receiver.
     *
     * @param inValue the timezone name string for the object.
     */
    public void setTimeZoneName(FieldValue inValue) {
        timeZoneName = inValue;
    }

    /**
     * Gets the timezone name for the receiver.
     *
     * @return the timezone name value, or null if it is not set.
     */
    public FieldValue getTimeZoneName() {
        return timeZoneName;
    }

    /**
     * Called to format the wrapped values for each field type. In
     * this way, overriden classes will already have their properties
     * set.
     *
     * @param stringBuffer the string buffer to append to.
     * @throws UnsupportedObjectException
     */
    protected void formatInternal(ObjectFormatter objectFormatter,
                                  StringBuffer stringBuffer) throws UnsupportedObjectException,
                                                                    EncodingException {

        // Fields are written as DTSTART, TZOFFSETTO, TZOFFSETFROM, TZNAME, then RRULE, whatever
        // order they were read in.
        objectFormatter.format("dtstart", getDateStart(), stringBuffer);
        objectFormatter.format("tzoffsetto", offsetTo, stringBuffer);
        objectFormatter.format("tzoffsetfrom", offsetFrom, stringBuffer);
        objectFormatter.format("tzname", timeZoneName, stringBuffer);
        objectFormatter.format("rrule", recurrenceRule, stringBuffer);
    }

    /**
     * Gets the name of the object in regards to what is in the
     * ical file, such as VCALENDAR, DAYLIGHT, etc.
     *
     * @return the object name
     */
    public String getObjectName() {
        // The block name follows only the flag, so a rule parsed from a DAYLIGHT block must have
        // been created with getInstance(false, ...) to write back as DAYLIGHT.
        if(standardTime) {
            return "STANDARD";
        } else {
            return "DAYLIGHT";
        }
    }
}
