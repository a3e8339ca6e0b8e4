package com.peltetix.server.formats.icalendar;

import com.peltetix.server.RecurrenceRule;
import com.peltetix.server.formats.ChildNotSupportedException;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.ObjectFormatter;
import com.peltetix.server.formats.UnsupportedObjectException;
import com.peltetix.server.formats.VObject;
import com.peltetix.server.formats.encoders.EncodingException;
import com.peltetix.server.formats.types.DateValue;
import com.peltetix.server.formats.types.RecurrenceValue;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Represents a VTimeZone object. The VTimeZone object is used as a subcomponent of a calendar object.
 * A VTimeZone object specifies how daylight savings time takes place when it occurs.
 * 
 */
public class VTimeZone extends VAbstractObject {

    private FieldValue timeZoneID = null;
    private FieldValue name = null;
    private FieldValue url = null;
    private TimeZoneRule daylightRule = null;
    private TimeZoneRule standardRule = null;
    private TimeZone timeZone = null;

    /**
     * Constructor.
     * 
     * Takes a baseObject.
     */
    public VTimeZone( VBaseObject baseObject ) {
        super( baseObject );
    }

    /**
     * Returns a unique object name for this object that identifies this object's type.
     */
    public String getObjectName() {
        return "vtimezone";
    }

    /**
     * Format the internal elements of the object, so they can be written out to a data stream. Child nodes
     * are also formatted at this point.
     */
    protected void formatInternal( ObjectFormatter objectFormatter, StringBuffer appendTo ) throws UnsupportedObjectException,
            EncodingException {
        objectFormatter.format( "tzid", timeZoneID, appendTo );
        objectFormatter.format( "tzname", name, appendTo );
        objectFormatter.format( "tzurl", url, appendTo );
        // The standard rule is written before the daylight rule.
        objectFormatter.format( standardRule, appendTo );
        objectFormatter.format( daylightRule, appendTo );

    }

    /**
     * Populates the internal elements of the object based on the field type that is passed in. This field
     * may contain data that is needed for the object.
     */
    public boolean populateField( Field field ) throws ParseException {
        // Base class fields are tried first, so a name handled there never reaches the cases
        // below.
        if ( super.populateField( field ) == true ) return ( true );
        else if ( field.getName().equalsIgnoreCase( "tzid" ) )
            setTimeZoneID( field.getValue() );
        else if ( field.getName().equalsIgnoreCase( "name" ) )
            setName( field.getValue() );
        else if ( field.getName().equalsIgnoreCase( "tzurl" ) )
            setUrl( field.getValue() );
        else return ( false );
        return ( true );
    }

    /**
     * The time zone ID value.
     */
    public void setTimeZoneID( FieldValue inTimeZoneID ) {
        timeZoneID = inTimeZoneID;
    }

    /**
     * The time zone ID value.
     */
    public FieldValue getTimeZoneID() {
        return ( timeZoneID );
    }

    /**
     * The name value.
     */
    public void setName( FieldValue inName ) {
        name = inName;
    }

    /**
     * The name value.
     */
    public FieldValue getName() {
        return ( name );
    }

    /**
     * The url value.
     */
    public void setUrl( FieldValue inUrl ) {
        url = inUrl;
    }

    /**
     * The url value.
     */
    public FieldValue getUrl() {
        return ( url );
    }

    /**
     * @param child the subcomponent child.
     */
    public void addChild( VObject child ) throws ChildNotSupportedException {
        // Children that are not TimeZoneRule are ignored without error. A second rule of the same
        // kind replaces the earlier one, and a zone already cached by getTimeZone is not rebuilt.
        if ( child instanceof TimeZoneRule ) {
            TimeZoneRule newRule = (TimeZoneRule) child;
            if ( newRule.isStandard() == true ) this.standardRule = newRule;
            else this.daylightRule = newRule;
        }
    }

    /**
     * Creates a TimeZone object out of the VTimeZone data.
     */
    public TimeZone getTimeZone() throws IcalDateFormatException {
        // The zone is built once and cached, so rules or a time zone ID changed after the first
        // successful call are not reflected in later results.
        if ( timeZone != null ) return timeZone;
        // The standard rule's offset-to value becomes the raw offset, so a zone without one cannot
        // be built.
        if ( this.standardRule == null )
            throw new IcalDateFormatException( "Cannot handle a time zone that does not contain a standard time rule." );
        // The time zone ID must be set before this call. It is read outside the try blocks, so any
        // failure here is not wrapped in IcalDateFormatException.
        String tzid = timeZoneID.toString();
        String rawOffsetString = standardRule.getOffsetTo().toString();
        int rawOffset = 0;
        SimpleTimeZone newTimeZone = null;
        try {
            rawOffset = getOffsetFromString( rawOffsetString );
            newTimeZone = new SimpleTimeZone( rawOffset, "XC" + tzid );
        } catch ( NumberFormatException e ) {
            throw new IcalDateFormatException( "An unexpected exception occurred while trying to calculate the time zone offset.",
                    e );
        }
        try {
            // Daylight saving is applied only when a daylight rule with an offset-to value exists.
            // Otherwise the zone has a fixed raw offset.
            if ( this.daylightRule != null && this.daylightRule.getOffsetTo() != null ) {
                String dstOffsetString = daylightRule.getOffsetTo().toString();
                int dstOffset = getOffsetFromString( dstOffsetString );
                // Start and end rules need a recurrence rule on both sides. If either is missing,
                // no DST savings or transition rules are set at all.
                if ( this.daylightRule.getRecurrenceRule() != null && this.standardRule.getRecurrenceRule() != null ) {
                    DateValue daylightStart = (DateValue) this.daylightRule.getDateStart();
                    DateValue standardStart = (DateValue) this.standardRule.getDateStart();
                    int daylightDayOfWeek = -1;
                    int daylightMonth = -1;
                    int daylightSetPosition = -1;
                    // Only the hour of DTSTART is used, so minutes and seconds are dropped. For
                    // example, 02:30 becomes 2 * 60 * 60 * 1000 = 7,200,000 ms.
                    int daylightStartTime = daylightStart.getValue().get( Calendar.HOUR_OF_DAY ) * 60 * 60 * 1000;
                    RecurrenceValue recurrenceValue = (RecurrenceValue) this.daylightRule.getRecurrenceRule();
                    RecurrenceRule recurrenceRule = recurrenceValue.getValue();
                    // Example: a standard offset of -0500 and a daylight offset of -0400 give
                    // |-14,400,000 - (-18,000,000)| = 3,600,000 ms.
                    int offsetDifference = dstOffset - rawOffset;
                    if ( offsetDifference < 0 ) offsetDifference *= -1;
                    // the savings are the distance between standard and daylight offsets
                    if ( offsetDifference > 0 ) newTimeZone.setDSTSavings( offsetDifference );
                    Map map = recurrenceRule.getWeekdayMap();
                    Collection col = map.keySet();
                    Iterator iter = col.iterator();
                    // Only the last key returned by the iterator is kept. An empty map leaves -1.
                    while ( iter.hasNext() ) {
                        daylightDayOfWeek = ( (Integer) iter.next() ).intValue();
                    }
                    map = recurrenceRule.getMonthMap();
                    col = map.keySet();
                    iter = col.iterator();
                    while ( iter.hasNext() ) {
                        daylightMonth = ( (Integer) iter.next() ).intValue();
                    }
                    daylightSetPosition = recurrenceRule.getSetPosition();
                    recurrenceRule = ( (RecurrenceValue) this.standardRule.getRecurrenceRule() ).getValue();
                    int standardDayOfWeek = -1;
                    int standardMonth = -1;
                    int standardSetPosition = -1;
                    int standardStartTime = standardStart.getValue().get( Calendar.HOUR_OF_DAY ) * 60 * 60 * 1000;
                    map = recurrenceRule.getWeekdayMap();
                    col = map.keySet();
                    iter = col.iterator();
                    while ( iter.hasNext() ) {
                        standardDayOfWeek = ( (Integer) iter.next() ).intValue();
                    }
                    standardSetPosition = recurrenceRule.getSetPosition();
                    map = recurrenceRule.getMonthMap();
                    col = map.keySet();
                    iter = col.iterator();
                    while ( iter.hasNext() ) {
                        standardMonth = ( (Integer) iter.next() ).intValue();
                    }
                    // Month, set position and weekday are passed through unchanged, so they must
                    // already be in the numbering SimpleTimeZone expects. A -1 left by an empty
                    // map can make SimpleTimeZone throw, and the catch below wraps that.
                    newTimeZone.setStartRule( daylightMonth, daylightSetPosition, daylightDayOfWeek, daylightStartTime );
                    // SimpleTimeZone reads both transition times as wall-clock times by default.
                    newTimeZone.setEndRule( standardMonth, standardSetPosition, standardDayOfWeek, standardStartTime );
                }
            }
        } catch ( Exception e ) {
            throw new IcalDateFormatException( "An unexpected exception occurred while processing the daylight savings time information for the timezone: "
                    + this.timeZoneID, e );
        }
        // The zone is cached only on success. After a failure the field stays null, and the next
        // call tries again.
        timeZone = newTimeZone;
        return timeZone;
    }

    /**
     * Convert an offset string to a millisecond value.
     * 
     * @param rawOffsetString the raw offset value. (Format is +HHmm or -HHmm)
     * @return the offset in milliseconds represented by the time value.
     */
    private int getOffsetFromString( String rawOffsetString ) throws NumberFormatException {
        // Offsets have an optional sign, two hour digits, then minutes. For example, "+0530" gives
        // 5 * 60 + 30 = 330 minutes, which is 19,800,000 ms, and "-0800" gives -28,800,000 ms.
        boolean negative = false;
        if ( rawOffsetString.startsWith( "-" ) ) {
            negative = true;
            rawOffsetString = rawOffsetString.substring( 1 );
        } else if ( rawOffsetString.startsWith( "+" ) ) {
            rawOffsetString = rawOffsetString.substring( 1 );
        }
        int hours = Integer.parseInt( rawOffsetString.substring( 0, 2 ) );
        // Minutes are everything after the first two digits.
        int minutes = Integer.parseInt( rawOffsetString.substring( 2 ) );
        int rawOffset = hours * 60 + minutes;
        rawOffset *= 60000;
        if ( negative ) rawOffset = -rawOffset;
        return rawOffset;
    }

}
