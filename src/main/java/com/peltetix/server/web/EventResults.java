package com.peltetix.server.web;

import java.util.Vector;

/** Class that acts like a container for segmented
  * events over a length of time. */
public class EventResults
{

	/** The list of event segments. */
	private Vector segmentList = null;
	
	/** Constructor. 
	  * @param segmentResults The list of event segments to use. */
	public EventResults(Vector segmentResults)
	{ this.segmentList = segmentResults; }
	
	/** Gets the list of event segments. */
	public Vector getSegments()
	{ return segmentList; }
	
}
