package com.peltetix.server.web;

/** Search params for which events can be searched by. */
public class EventItemSearchQuery extends WebItemSearchQuery
{

	/** Constructor. */
	public EventItemSearchQuery()
	{ super(); }
	
}
