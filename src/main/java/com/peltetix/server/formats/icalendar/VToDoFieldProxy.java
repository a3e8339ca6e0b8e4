package com.peltetix.server.formats.icalendar;

import com.reusable.logging.Logger;
import com.peltetix.server.IcalDateFormat;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.types.StringValue;

import java.util.GregorianCalendar;

/**
 * A wrapper that allows the developer to interface with the VToDo object easier.
 * 
 */public class VToDoFieldProxy extends BaseFieldProxy {

    private static final Logger logger = Logger.getLogger( VToDoFieldProxy.class.getName() );

    VToDo todo = null;
    AbstractFormat formatter = null;
    /**
     * The cancelled value.
     */    public static ToDoStatus TODO_STATUS_CANCELLED = new ToDoStatus( "CANCELLED", "Cancelled" );
    /**
     * The completed value.
     */    public static ToDoStatus TODO_STATUS_COMPLETED = new ToDoStatus( "COMPLETED", "Completed" );
    /**
     * The deferred value.
     */    public static ToDoStatus TODO_STATUS_DEFERRED = new ToDoStatus( "TENTATIVE", "Tentative" );
    /**
     * The delegated value.
     */    public static ToDoStatus TODO_STATUS_DELEGATED = new ToDoStatus( "DELEGATED", "Delegated" );
    /**
     * The in progress value.
     */    public static ToDoStatus TODO_STATUS_IN_PROGRESS = new ToDoStatus( "IN-PROGRESS", "In Progress" );
    /**
     * The not started value.
     */    public static ToDoStatus TODO_STATUS_NOT_STARTED = new ToDoStatus( "NEEDS-ACTION", "Needs Action" );
    /**
     * The todo status type list.
     */    public static ToDoStatus[] todoStatusTypeList = { TODO_STATUS_CANCELLED, TODO_STATUS_COMPLETED, TODO_STATUS_DEFERRED, TODO_STATUS_DELEGATED, TODO_STATUS_IN_PROGRESS, TODO_STATUS_NOT_STARTED };

    /**
     * Constructor.
     * 
     * @param inTodo the VToDo object to which this proxy will delegate calls.
     * @param inFormatter the AbstractFormat object that has formatting methods for the proxy to use.
     */    public VToDoFieldProxy( VToDo inTodo, AbstractFormat inFormatter ) {
        super( inTodo, inFormatter );
        todo = inTodo;
        formatter = inFormatter;
    }

    /**
     * Returns the VToDo object for the proxy.
     */
    public VToDo getVToDo() {
        return ( this.todo );
    }

    /**
     * Status value.
     */
    public ToDoStatus getStatus() {
        String statusString = getStringValue( todo.getStatus() );
        for ( int x = 0; x < todoStatusTypeList.length; x++ ) {
            if ( todoStatusTypeList[x].checkStatus( statusString ) == true ) return ( todoStatusTypeList[x] );
        }
        // A missing or unrecognised status is reported as NEEDS-ACTION.
        return ( TODO_STATUS_NOT_STARTED );
    }

    /**
     * Status value.
     */
    public void setStatus( ToDoStatus inStatus ) {
        FieldValue currentValue = null;
        currentValue = setStringValue( currentValue, "status", inStatus.getStringValue() );
        if ( currentValue == null ) logger.debug( "The status was null..." );
        else logger.debug( "Status value: " + ( (StringValue) currentValue ).getValue() );
        todo.setStatus( currentValue );
    }

    /**
     * Completed date.
     */
    public GregorianCalendar getCompletedDate() {
        return ( getCalendarValue( todo.getCompleted() ) );
    }

    /**
     * Completed date.
     */
    public void setCompletedDate( GregorianCalendar inValue ) {
        FieldValue currentValue = null;
        currentValue = getDateValue( inValue );
        todo.setCompleted( currentValue );
    }

    /**
     * Date stamp.
     */
    public GregorianCalendar getDateStamp() {
        return ( getCalendarValue( todo.getDateStamp() ) );
    }

    /**
     * Date stamp.
     */
    public void setDateStamp( GregorianCalendar inValue ) {
        todo.setDateStamp( getDateValue( inValue ) );
    }

    /**
     * Start date.
     */
    public GregorianCalendar getStartDate() {
        return ( getCalendarValue( todo.getDateStart() ) );
    }

    /**
     * Start date.
     */
    public void setStartDate( GregorianCalendar inValue ) {
        FieldValue currentValue = null;
        currentValue = getDateValue( inValue );
        todo.setDateStart( currentValue );
    }

    /**
     * Due date.
     */
    public GregorianCalendar getDueDate() {
        return ( getCalendarValue( todo.getDue() ) );
    }

    /**
     * Due date.
     */
    public void setDueDate( GregorianCalendar inValue ) {
        FieldValue currentValue = null;
        currentValue = getDateValue( inValue );
        todo.setDue( currentValue );
    }

    /**
     * Whether or not the todo is complete.
     */
    public boolean getCompleted() {
        // Only a status of "completed", ignoring case, counts as complete. The percent fields are
        // not consulted.
        String statusString = getStringValue( todo.getStatus() );
        if ( statusString == null || statusString.equalsIgnoreCase( "completed" ) == false ) return ( false );
        return ( true );
    }

    /**
     * Whether or not the todo is complete.
     */
    public void setCompleted( boolean inValue ) {
        final String COMPLETE = "COMPLETED";
        final String ACTION = "NEEDS-ACTION";
        String statusString = getStringValue( todo.getStatus() );
        FieldValue currStatusValue = todo.getStatus();
        String newStatusString = ACTION;
        if ( inValue == true ) newStatusString = COMPLETE;
        FieldValue newValue = null;
        // With no status yet, a status is always written.
        if ( statusString == null ) {
            newValue = setStringValue( currStatusValue, "status", newStatusString );
        } else if ( statusString.equalsIgnoreCase( COMPLETE ) == true && inValue == false )
            newValue = setStringValue( currStatusValue, "status", newStatusString );
        else if ( statusString.equalsIgnoreCase( COMPLETE ) == false && inValue == true )
            newValue = setStringValue( currStatusValue, "status", newStatusString );
        if ( newValue != null ) todo.setStatus( newValue );
    }

    /**
     * Percent completed.
     */
    public Integer getPercentCompleted() {
        return ( getIntegerValue( todo.getPercentComplete() ) );
    }

    /**
     * Percent completed.
     */
    public void setPercentCompleted( Integer inValue ) {
        if ( inValue == null ) todo.setPercentComplete( null );
        else {
            String percentCompleted = "" + inValue.toString();
            // A single FieldValue instance is stored in both percent fields.
            FieldValue percentCompletedValue = setStringValue( null, "percent-completed", percentCompleted );
            todo.setPercentComplete( percentCompletedValue );
            todo.setPercent( percentCompletedValue );
        }
    }

    /**
     * Organizer.
     */
    public void setOrganizer( String inValue ) {
        todo.setOrganizer( setStringValue( todo.getOrganizer(), "organizer", inValue ) );
    }

    /**
     * Organizer.
     */
    public String getOrganizer() {
        return ( getStringValue( todo.getOrganizer() ) );
    }

    /**
     * Set the actual work in minutes.
     */
    public void setActualWork( Integer actualWorkInMinutes ) {
        // Null clears the field. Otherwise the existing value is passed to setStringValue with the
        // minutes as a decimal string, for example 90 becomes "90".
        if ( actualWorkInMinutes == null ) todo.setActualWork( null );
        else {
            FieldValue actualWorkValue = todo.getActualWork();
            todo.setActualWork( setStringValue( actualWorkValue, "actualwork", actualWorkInMinutes.toString() ) );
        }
    }

    /**
     * Get the actual work in minutes.
     */
    public Integer getActualWork() {
        FieldValue actualWorkValue = todo.getActualWork();
        return ( getIntegerValue( actualWorkValue ) );
    }

    /**
     * Set the total work in minutes.
     */
    public void setTotalWork( Integer totalWorkInMinutes ) {
        // Null clears the field. Otherwise the existing value is passed to setStringValue with the
        // minutes as a decimal string.
        if ( totalWorkInMinutes == null ) todo.setTotalWork( null );
        else {
            FieldValue totalWorkValue = todo.getTotalWork();
            todo.setTotalWork( setStringValue( totalWorkValue, "totalwork", totalWorkInMinutes.toString() ) );
        }
    }

    /**
     * Get the total work in minutes.
     */
    public Integer getTotalWork() {
        return ( getIntegerValue( todo.getTotalWork() ) );
    }

    public Boolean getTeamTask() {
        return ( getBooleanValue( todo.getTeamTask() ) );
    }

    public void setTeamTask( Boolean inValue ) {
        // Null passes a null string on to setStringValue. Otherwise the value becomes "true" or
        // "false".
        String stringValue = null;
        if ( inValue != null ) {
            if ( inValue == true ) stringValue = "true";
            else stringValue = "false";
        }
        todo.setTeamTask( setStringValue( todo.getTeamTask(), "x-peltetix-teamtask", stringValue ) );
    }

    /**
     * Builds a string from the summary and the due date, used to compare todo items.
     */
    public String getCRCString() {
        StringBuffer itemCRCString = new StringBuffer();
        String summary = getSummary();
        // This holds the due date, not the start date.
        GregorianCalendar startDate = getDueDate();
        String dateString = "";
        if ( startDate != null ) dateString = IcalDateFormat.getDate( startDate, true, true );
        // Missing parts become empty strings. A summary "Call" with no due date gives "Call " with
        // a trailing space, and neither part gives " ".
        if ( summary == null ) summary = "";
        itemCRCString.append( summary );
        itemCRCString.append( " " );
        itemCRCString.append( dateString );
        return ( itemCRCString.toString() );
    }

    /**
     * The ToDoStatus indicates the status of the particular todo item within a scheduling paradigm.
     */
    public static class ToDoStatus {
        String stringValue = null;
        String displayName = null;

        /**
         * Constructor.
         */
        ToDoStatus( String inValue, String displayName ) {
            stringValue = inValue;
            this.displayName = displayName;
        }

        /**
         * Get the string value of this todo status.
         * 
         * @return value of the todo status in iCal format.
         */
        public String getStringValue() {
            return ( stringValue );
        }

        /**
         * Returns a string suitable for displaying this todo status to the user.
         * 
         * @return string suitable for displaying this todo status to the user.
         */
        public String getDisplayName() {
            return ( displayName );
        }

        /**
         * Get the display name of this todo status.
         * 
         * @return display name of the todo status.
         */
        public String toString() {
            return ( displayName );
        }

        /**
         * Check whether this todo status matches a particular todo status value.
         * 
         * @param inStatus the status to check.
         * @return true if the status value matches otherwise false.
         */
        public boolean checkStatus( String inStatus ) {
            // The match ignores case, and null never matches.
            if ( inStatus == null || inStatus.equalsIgnoreCase( stringValue ) == false ) return ( false );
            return ( true );
        }
    }

}
