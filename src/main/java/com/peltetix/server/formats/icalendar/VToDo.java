/*
 * Holds the task-specific iCalendar properties of a to-do on top of the fields its base object
 * already keeps. Parsing runs through populateField, which lets the base class claim a field first
 * and then stores recognised task names as raw FieldValue objects. Output runs through
 * formatInternal, which writes base and task properties in a fixed order, then each attachment,
 * then nested alarm components. Equality looks only at due date, start date, summary and comment.
 */
package com.peltetix.server.formats.icalendar;

import com.reusable.logging.Logger;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.ObjectFormatter;
import com.peltetix.server.formats.UnsupportedObjectException;
import com.peltetix.server.formats.encoders.EncodingException;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Vector;

/**
 * Represents a VToDo object. The VToDo object is used as a subcomponent of a calendar object.
 * A VToDo object represents a task that has a status, and may be completed.
 * 
 */
public class VToDo extends VBaseObject {

    /**
     * Used only by equals, to log at debug level when two tasks differ.
     */
    private static final Logger logger = Logger.getLogger( VToDo.class.getName() );
    Calendar startDate;
    Calendar endDate;
    /**
     * Filled together with percent by populateField, so the two normally reference the same value
     * object whichever property name was read.
     */
    FieldValue percentComplete = null;
    FieldValue percent = null;
    FieldValue completed = null;
    FieldValue due = null;
    /**
     * Stored as received and written back under the totalwork name; no unit conversion happens in
     * this class.
     */
    FieldValue totalWork = null;
    FieldValue actualWork = null;
    FieldValue teamTask = null;

    /**
     * Returns a unique object name for this object that identifies this object's type.
     */
    public String getObjectName() {
        return "vtodo";
    }

    /**
     * Format the internal elements of the object, so they can be written out to a data stream. Child nodes
     * are also formatted at this point.
     */
    protected void formatInternal( ObjectFormatter objectFormatter, StringBuffer appendTo ) throws UnsupportedObjectException,
            EncodingException {

        // The sequence of these calls fixes the property order in the written text. Each getter's
        // value goes to the formatter as stored, including null for a property that was never set.
        objectFormatter.format( "class", getClassification(), appendTo );
        objectFormatter.format( "completed", getCompleted(), appendTo );
        objectFormatter.format( "created", getCreated(), appendTo );
        objectFormatter.format( "organizer", getOrganizer(), appendTo );
        objectFormatter.format( "description", getDescription(), appendTo );
        objectFormatter.format( "dtstamp", getDateStamp(), appendTo );
        objectFormatter.format( "dtstart", getDateStart(), appendTo );
        objectFormatter.format( "geo", getGeographic(), appendTo );
        objectFormatter.format( "last-modified", getLastModified(), appendTo );
        objectFormatter.format( "location", getLocation(), appendTo );
        objectFormatter.format( "organizer", getOrganizer(), appendTo );
        objectFormatter.format( "percent", getPercent(), appendTo );
        objectFormatter.format( "percent-complete", getPercentComplete(), appendTo );
        objectFormatter.format( "priority", getPriority(), appendTo );
        objectFormatter.format( "status", getStatus(), appendTo );
        objectFormatter.format( "summary", getSummary(), appendTo );
        objectFormatter.format( "uid", getUid(), appendTo );
        objectFormatter.format( "url", getUrl(), appendTo );
        objectFormatter.format( "due", getDue(), appendTo );
        objectFormatter.format( "duration", getDuration(), appendTo );
        objectFormatter.format( "totalwork", getTotalWork(), appendTo );
        objectFormatter.format( "actualwork", getActualWork(), appendTo );
        objectFormatter.format( "billinginformation", getBillingInformation(), appendTo );
        objectFormatter.format( "mileage", getMileage(), appendTo );
        objectFormatter.format( "companies", getCompanies(), appendTo );
        objectFormatter.format( "x-peltetix-teamtask", getTeamTask(), appendTo );
        // getAttachments must return a non-null vector, because size() is called on it directly.
        // Each element is written as its own attachment line, in vector order.
        Vector v = getAttachments();
        for ( int x = 0; x < v.size(); x++ ) {
            FieldValue value = (FieldValue) v.elementAt( x );
            objectFormatter.format( "attachment", value, appendTo );
        }
        objectFormatter.format( "categories", getCategories(), appendTo );
        objectFormatter.format( "comment", getComment(), appendTo );
        objectFormatter.format( "contact", getContact(), appendTo );
        objectFormatter.format( "exrule", getExcludeRule(), appendTo );
        objectFormatter.format( "request-status", getRequestStatus(), appendTo );
        objectFormatter.format( "related-to", getRelatedTo(), appendTo );
        objectFormatter.format( "resources", getResources(), appendTo );
        objectFormatter.format( "rrule", getRecurrenceRule(), appendTo );
        // Alarms are emitted after every property, as nested components. Each element is cast to
        // VAlarm, so any other element type throws ClassCastException here.
        Vector alarmList = getAlarmList();
        for ( int x = 0; x < alarmList.size(); x++ ) {
            VAlarm alarm = (VAlarm) alarmList.elementAt( x );
            objectFormatter.format( alarm, appendTo );
        }
    }

    /**
     * Populates the internal elements of the object based on the field type that is passed in. This field
     * may contain data that is needed for the object.
     */
    public boolean populateField( Field field ) throws ParseException {
        // The base class gets first claim, so a name it recognises never reaches the task-specific
        // branches below.
        if ( super.populateField( field ) == true ) return ( true );
        // Both spellings fill both fields. For example, reading a percent-complete field with
        // value 40 makes getPercent and getPercentComplete return that same value, and
        // formatInternal then writes it under both percent and percent-complete.
        if ( field.getName().equalsIgnoreCase( "percent-complete" ) ) {
            setPercentComplete( field.getValue() );
            setPercent( field.getValue() );
        } else if ( field.getName().equalsIgnoreCase( "percent" ) ) {
            setPercent( field.getValue() );
            setPercentComplete( field.getValue() );
        } else if ( field.getName().equalsIgnoreCase( "completed" ) ) setCompleted( field.getValue() );
        else if ( field.getName().equalsIgnoreCase( "due" ) ) setDue( field.getValue() );
        else if ( field.getName().equalsIgnoreCase( "actualwork" ) ) setActualWork( field.getValue() );
        else if ( field.getName().equalsIgnoreCase( "totalwork" ) ) setTotalWork( field.getValue() );
        else if ( field.getName().equalsIgnoreCase( "x-peltetix-teamtask" ) ) setTeamTask( field.getValue() );
        else return ( false );
        // Reached only after one of the task branches stored a value.
        return ( true );
    }

    /**
     * The percent complete value.
     */
    public void setPercentComplete( FieldValue inValue ) {
        percentComplete = inValue;
    }

    /**
     * The percent complete value.
     */
    public FieldValue getPercentComplete() {
        return ( percentComplete );
    }

    /**
     * The percent complete value.
     */
    public void setPercent( FieldValue inValue ) {
        percent = inValue;
    }

    /**
     * The percent complete value.
     */
    public FieldValue getPercent() {
        return ( percent );
    }

    /**
     * The completed value.
     */
    public void setCompleted( FieldValue completed ) {
        this.completed = completed;
    }

    /**
     * The completed value.
     */
    public FieldValue getCompleted() {
        return ( this.completed );
    }

    /**
     * The due value.
     */
    public void setDue( FieldValue inDue ) {
        due = inDue;
    }

    /**
     * The due value.
     */
    public FieldValue getDue() {
        return ( due );
    }

    /**
     * The actual work value.
     */
    public void setActualWork( FieldValue inValue ) {
        actualWork = inValue;
    }

    /**
     * The actual work value.
     */
    public FieldValue getActualWork() {
        return ( actualWork );
    }

    /**
     * The total work value.
     */
    public void setTotalWork( FieldValue inValue ) {
        totalWork = inValue;
    }

    /**
     * The total work value.
     */
    public FieldValue getTotalWork() {
        return ( totalWork );
    }

    /**
     * Kept as the raw field value and written under the x-peltetix-teamtask name by
     * formatInternal.
     */
    public void setTeamTask( FieldValue inValue ) {
        teamTask = inValue;
    }

    public FieldValue getTeamTask() {
        return ( teamTask );
    }

    public boolean equals( Object inObject ) {
        // A null or non-VToDo argument is handed to the base class's equality test instead of
        // being rejected here.
        if ( inObject == null || ( inObject instanceof VToDo ) == false ) return super.equals( inObject );
        VToDo inValue = (VToDo) inObject;
        // Only these four fields are compared, so two tasks that differ just in status, percent,
        // priority or alarms still count as equal. Each pair is checked with the inherited compare
        // helper, and evaluation stops at the first mismatch.
        if ( this.compare( due, inValue.due ) == false || this.compare( dateStart, inValue.dateStart ) == false
                || this.compare( summary, inValue.summary ) == false || this.compare( comment, inValue.comment ) == false ) {
            logger.debug( "The task items do not match." );
            return ( false );
        }
        return ( true );
    }

}
