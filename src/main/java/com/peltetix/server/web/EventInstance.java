package com.peltetix.server.web;

import com.reusable.dbconn.DBException;
import com.reusable.logging.Logger;
import com.peltetix.model.XCWebCalendarEvent;
import com.peltetix.server.freebusy.FreeBusyType;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Wrapper for an event instance.  Includes a portion of the
  * data and some utility functions for comparing events.  This
  * is built when the Web UI needs to display events. */
public class EventInstance
{
	/** The logger object to use for logging information about event instances. */
	private static final Logger logger = Logger.getLogger(EventInstance.class.getName());
	
	/**
	 * These types are compared by reference in the constructor. The match only holds if
	 * FreeBusyType returns the same object for the same type by name and by ID.
	 */
	private static FreeBusyType typeBusy = null;
	private static FreeBusyType typeOutOfOffice = null;
	private static FreeBusyType typeTentative = null;
	private static FreeBusyType typeFree = null;
	
	/** The database ID of the Event that this instance is for. */
	Long eventID = null;
	
	/** The start date of the instance. */
	GregorianCalendar startDate = null;
	
	/** The end date of the instance. */
	GregorianCalendar endDate = null;
	
	/** The "new" start and end dates of the instance. */
	GregorianCalendar newStartDate = null;
	GregorianCalendar newEndDate = null;
	
	
	/** The actual start date of the instance, which may be
	  * different than the startDate if this instance only
	  * covers a portion of the original event.
	  */
	GregorianCalendar actualStartDate = null;
	
	/** The actual end date of the instance; see information
	  * about actualStartDate for details. */
	GregorianCalendar actualEndDate = null;
	
	/** Indicates if this event should be considered busy. */
	private boolean availabilityBusy = false;
	
	/** Indicates if this event is marked tentative. */
	private boolean availabilityTentative = false;
	
	/** Indicates if this event should be marked out of office. */
	private boolean availabilityOutOfOffice = false;
	
	/** Indicates if this event should be marked free. */
	private boolean availabilityFree = false;
	
	/** The number of minutes in each segment. */
	private int segmentDurationInMinutes = 0;
	
	/** The start hour of the day. */
	private int displayStartHour = 0;
	
	/** The end hour of the day. */
	private int displayEndHour = 0;
	
	/** True if the @link XCCalendarEvent associated with this instance is an actual
	  * all-day instance, false otherwise. */
	private boolean actuallyAllDay = false;
	
	/** The event subject. */
	String subject = null;
	
	/** The event location. */
	String location = null;
	
	/** The duration of the instance, in minutes. */
	int durationInMinutes = 0;
	
	/** The length of the instance, in segments (where the segment size
	  * is the number of minutes in a segment). */
	int segmentDuration = 0;
	
	/** Whether or not this instance is an all day instance. */
	boolean allDayEvent = false;
	
	/** The recurrence rule of the event, if it is a recurring event. */
	String rruleString = null;
	
	/** Indicates whether this instance was built from a modified instance or not. */
	boolean isModifiedInstance = false;
	
	/** Constructor.
	  * @param webEvent The calendar event to extract the data from.
	  * @param inSegmentDurationInMinutes The duration that each segment represents, in minutes.
	  */
	public EventInstance(XCWebCalendarEvent webEvent, Calendar segmentDate, int inSegmentDurationInMinutes)
		throws DBException
	{
		// Display hours of 0 turn off the before-start adjustment in updateDuration.
		this(webEvent,segmentDate,inSegmentDurationInMinutes,0,0);
	}
	
	/** Constructor.
	  * @param webEvent The calendar event to extract the data from.
	  * @param inSegmentDurationInMinutes The number of minutes in each segment for this event.
	  * @param inDisplayStartHour The start hour for the day.
	  * @param inDisplayEndHour The end hour for the day. 
	  */
	public EventInstance(XCWebCalendarEvent webEvent, Calendar segmentDate, int inSegmentDurationInMinutes, int inDisplayStartHour, int inDisplayEndHour)
		throws DBException
	{
		// All four types are loaded together on first construction; only typeBusy is checked.
		if (typeBusy == null)
		{
			typeBusy = FreeBusyType.getTypeByName("BUSY");
			typeOutOfOffice = FreeBusyType.getTypeByName("BUSY-UNAVAILABLE");
			typeTentative = FreeBusyType.getTypeByName("BUSY-TENTATIVE");
			typeFree = FreeBusyType.getTypeByName("FREE");		
		}
		
		this.eventID = webEvent.getXCCalendarEventID();
		this.subject = webEvent.getSubject();
		this.location = webEvent.getLocation();
		this.startDate = webEvent.getStartDate();
		this.endDate = webEvent.getEndDate();
		this.newStartDate = webEvent.getNewStartDate();
		this.newEndDate = webEvent.getNewEndDate();
		
		this.segmentDurationInMinutes = inSegmentDurationInMinutes;
		this.displayStartHour = inDisplayStartHour;
		this.displayEndHour = inDisplayEndHour;
		// Actual dates start equal to the instance dates. The copy constructors can set them to a
		// wider range than the portion covered.
		this.actualStartDate = startDate;
		this.actualEndDate = endDate;
		
		// A null type, or one matching none of the three named types, counts as busy. Exactly one
		// availability flag ends up set.
		if (webEvent.getXCFreeBusyTypeID() != null)
		{
			FreeBusyType eventFreeBusyType = FreeBusyType.getTypeByID(webEvent.getXCFreeBusyTypeID());
			
			if (eventFreeBusyType == typeFree)
				this.availabilityFree = true;
			else if (eventFreeBusyType == typeOutOfOffice)
				this.availabilityOutOfOffice = true;
			else if (eventFreeBusyType == typeTentative)
				this.availabilityTentative = true;
			else
				this.availabilityBusy = true;
		}
		else
			this.availabilityBusy = true;
		
		this.allDayEvent = false;
		this.rruleString = webEvent.getRrule();
		
		// All-day only when the flag is exactly 1. Null or any other value leaves it false.
		if (webEvent.getAllDayFlag() != null)
			if (webEvent.getAllDayFlag().longValue() == 1)
			{
				this.allDayEvent = true;
				this.actuallyAllDay = true;
			}
		
		// Same rule as the all-day flag: only 1 marks a modified instance.
		if(webEvent.getModifiedInstanceFlag() != null)
			if(webEvent.getModifiedInstanceFlag().longValue() == 1)
				isModifiedInstance = true;
		
		// Must run last, after the dates, segment size and display start hour are set.
		updateDuration();
	}
	
	/** Constructor that creates this instance based upon start and end time
	  * of the toCopy instance, but limited to the start and end times 
	  * of this instance.  The record will only be valid for use in
	  * organizing segments!  It doesn't have most of the data from
	  * the original web event. 
	  * @param startDate New start date for this instance (assumed to be after toCopy's start date).
	  * @param endDate New end date for this instance.  (assumed to be before the toCopy's end data)
	  * @param allDayEvent If this instance should be marked as an all-day event.
	  * @param toCopy Instance that is being modified, the instance's subject, etc will be used.
	  */
	public EventInstance(GregorianCalendar startDate, GregorianCalendar endDate, boolean allDayEvent, EventInstance toCopy)
		throws DBException
	{
		// The actual range equals the given range, and actuallyAllDay equals allDayEvent.
		this(startDate, endDate, startDate, endDate, allDayEvent, allDayEvent, toCopy);
	}
	
	/** Constructor that creates this instance based upon start and end time
	  * of the toCopy instance, but limited to the start and end times 
	  * of this instance.  The record will only be valid for use in
	  * organizing segments!  It doesn't have most of the data from
	  * the original web event. 
	  * @param startDate New start date for this instance (assumed to be after toCopy's start date).
	  * @param endDate New end date for this instance.  (assumed to be before the toCopy's end data)
	  * @param inActualStartDate The original start date of the event.
	  * @param inActualEndDate The original end date of the event.
	  * @param allDayEvent If this instance should be marked as an all-day event.
	  * @param actuallyAllDay If the original data was marked as an all day event.
	  * @param toCopy Instance that is being modified, the instance's subject, etc will be used.
	  */
	public EventInstance(GregorianCalendar startDate, GregorianCalendar endDate, GregorianCalendar inActualStartDate, GregorianCalendar inActualEndDate, boolean allDayEvent, boolean actuallyAllDay, EventInstance toCopy)
		throws DBException
	{
		if (typeBusy == null)
		{
			typeBusy = FreeBusyType.getTypeByName("BUSY");
			typeOutOfOffice = FreeBusyType.getTypeByName("BUSY-UNAVAILABLE");
			typeTentative = FreeBusyType.getTypeByName("BUSY-TENTATIVE");
			typeFree = FreeBusyType.getTypeByName("FREE");		
		}
		
		// The new start and end dates and the modified-instance flag are not copied; they stay
		// null and false.
		this.eventID = toCopy.eventID;
		this.subject = toCopy.subject;
		this.location = toCopy.location;
		
		this.startDate = startDate;
		this.endDate = endDate;
		this.allDayEvent = allDayEvent;
		this.rruleString = toCopy.rruleString;
		
		this.segmentDurationInMinutes = toCopy.segmentDurationInMinutes;
		this.displayStartHour = toCopy.displayStartHour;
		this.displayEndHour = toCopy.displayEndHour;
		
		this.actualStartDate = inActualStartDate;
		this.actualEndDate = inActualEndDate;
		this.actuallyAllDay = actuallyAllDay;
		
		// Availability is copied from toCopy, so no free/busy lookup is made here.
		this.availabilityFree = toCopy.availabilityFree;
		this.availabilityBusy = toCopy.availabilityBusy;
		this.availabilityTentative = toCopy.availabilityTentative;
		this.availabilityOutOfOffice = toCopy.availabilityOutOfOffice;
		
		// Runs after segment size and display start hour are copied from toCopy, which it needs.
		updateDuration();
	}
	
	/** Gets the event ID for the event of this instance.
	  * @return The event ID for the event of this instance. */
	public Long getEventID()
	{ return eventID; }
	
	/** Gets the event subject.
	  * @return The event subject. */
	public String getSubject()
	{ return subject; }
	
	/** Gets the event location.
	  * @return The event location. */
	public String getLocation()
	{ return location; }
	
	/** Sets the start date of the instance.
	  * @param inValue The start date of the instance. */
	public void setStartDate(GregorianCalendar inValue)
	{ startDate = inValue; }
	
	/** Gets the start date of the instance.
	  * @return The start date of the instance. */
	public GregorianCalendar getStartDate()
	{ 
		return startDate;
	}
	
	/** Sets the end date of the instance.
	  * @param inValue The end date of the instance. */
	public void setEndDate(GregorianCalendar inValue)
	{ endDate = inValue; }
	
	/** Gets the end date of the instance.
	  * @return The end date of the instance. */
	public GregorianCalendar getEndDate()
	{ 
		return endDate;
	}
	
	/** Gets the NEW start date of the instance.
	  * @return The NEW start date of the instance. */
	public GregorianCalendar getNewStartDate()
	{ 
		return newStartDate;
	}
	
	/** Sets the NEW start date of the instance.
	  * @param inValue The NEW start date of the instance. */
	public void setNewStartDate(GregorianCalendar inValue)
	{ newStartDate = inValue; }
	
	/** Gets the NEW end date of the instance.
	  * @return The NEW end date of the instance. */
	public GregorianCalendar getNewEndDate()
	{ 
		return newEndDate;
	} 
	
	/** Sets the NEW end date of the instance.
	  * @param inValue The NEW end date of the instance. */
	public void setNewEndDate(GregorianCalendar inValue)
	{ newEndDate = inValue; }	
	
	/** Gets the actual start date of the instance.
	  * @return The actual start date of the instance. */
	public GregorianCalendar getActualStartDate()
	{ 
		return actualStartDate;
	}
	
	/** Sets the start date of the instance.
	  * @param inStartDate The actual start date of the instance. */
	public void setActualStartDate(GregorianCalendar inStartDate)
	{ actualStartDate = inStartDate; }
	
	/** Gets the actual end date of the instance.
	  * @return The actual end date of the instance. */
	public GregorianCalendar getActualEndDate()
	{ 
		return actualEndDate;
	}
	
	/** Sets the end date of the instance.
	  * @param inEndDate The actual end date of the instance. */
	public void setActualEndDate(GregorianCalendar inEndDate)
	{ actualEndDate = inEndDate; }	
	
	/** Gets the duration of this instance, in minutes.
	  * @return The duration, in minutes, of this instance. */
	public int getDurationInMinutes()
	{ return durationInMinutes; }
	
	/** Gets the duration of this instance, in segments (where a segment is the minimum
	  * size defined by the UI for the span of time it represents). */
	public int getSegmentDuration()
	{ return segmentDuration; }
	
	/** Gets whether or not this instance is an all day event. */
	public boolean getIsAllDay()
	{ return allDayEvent; }
	
	/** Gets if the @link XCCalendarEvent associated with this instance is an actual
	  * all-day instance, false otherwise. */
	public boolean getIsActuallyAllDay()
	{ return actuallyAllDay; }
	
	/** @return True if the event for this occurence is recurring, false otherwise. */
	public boolean isRecurring()
	{
		// An empty rule string counts as non-recurring.
		if(rruleString == null  ||  rruleString.length() == 0)
			return false;
		
		return true;
	}
	
	/** Gets the recurrence rule string, if any, for the event of this instance. */
	public String getRRuleString()
	{ return rruleString; }
	
	/** Gets whether this instance was built from a modified instance or not. */
	public boolean getIsModifiedInstance()
	{ return isModifiedInstance; }
	
	/** Sets whether this instance was built from a modified instance or not. */
	public void setIsModifiedInstance(boolean inValue)
	{ isModifiedInstance = inValue; }
	
	/** Gets if this event should be considered free. 
	   */
	public boolean getAvailabilityFree()
	{ return availabilityFree; }
	
	/** Gets if this event is marked tentative. 
	   */
	public boolean getAvailabilityTentative()
	{ return availabilityTentative; }

	/** Gets if this event should be considered busy. 
	   */
	public boolean getAvailabilityBusy()
	{ return availabilityBusy; }
	
	/** Gets if this event should be marked out of office. 
	   */
	public boolean getAvailabilityOutOfOffice()
	{ return availabilityOutOfOffice; }
	
	
	/** Gets the status in string form.
	  * @return The current status in the form of a string. */
	public String getAvailabilityString()
	{
		// Busy is checked first. With none of the other flags set, the result is "out of office".
		if(availabilityBusy)
			return "busy";
		else if (availabilityFree)
			return "free";
		else if (availabilityTentative)
			return "tentative";
		else
			return "out of office";
	}
	
	
	/** Updates the duration of this instance. */
	private void updateDuration()
	{
		// If either date is null, both durations keep their earlier values (0 on construction).
		if(startDate != null  &&  endDate != null)
		{
			long difference = this.endDate.getTime().getTime() - this.startDate.getTime().getTime();
			// Truncated to whole minutes; 90 minutes 40 seconds gives 90.
			this.durationInMinutes = (int)(difference / (60 * 1000));
			// Integer division, so segmentDurationInMinutes must be nonzero. Example: 100 minutes
			// in 30-minute segments gives 3.
			this.segmentDuration = durationInMinutes / this.segmentDurationInMinutes;
			if(displayStartHour != 0
				&&  startDate.get(Calendar.HOUR_OF_DAY) < displayStartHour)
			{
				// if this event starts before the start hour of the day, 
				// adjust the segment count.
				int hourDifference = this.displayStartHour - this.startDate.get(Calendar.HOUR_OF_DAY) - 1;
				if(hourDifference > 0)
				{
					// Only the segment count is reduced; durationInMinutes keeps the full length.
					segmentDuration -= (hourDifference * 60) / this.segmentDurationInMinutes;
					logger.debug("Setting the segment duration to: "
								+ segmentDuration
								+ " for event: "
								+ subject);
				}
			}
		}
	}
}
