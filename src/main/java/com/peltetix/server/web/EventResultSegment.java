package com.peltetix.server.web;

import java.util.Vector;

/** Class basically acts as a container for information about
  * events over a segment */
public class EventResultSegment
{

	/** The events during this segment of time. */
	private Vector eventResults = null;
	
	/** The vector list of all day events for this instance. */
	private Vector allDayResults = null;
	
	/** Constructor.
	  * @param eventResults The vector list of events for this segment.
	  * @param allDayResults The vector list of all day events for this instance. */
	public EventResultSegment(Vector eventResults, Vector allDayResults)
	{
		// Both vectors are kept by reference, so later changes by the caller show through the
		// getters.
		this.eventResults = eventResults;
		this.allDayResults = allDayResults;
	}
	
	/** Gets the vector list of events for this result segment.
	  * @return The vector list of events for this result segment. */
	public Vector getEvents()
	{ return eventResults; }
	
	/** Gets the vector list of all day events for this instance. 
	  * @return The vector list of all day events for this instance. */
	public Vector getAllDayEvents()
	{ return allDayResults; }
	
	
	
}
