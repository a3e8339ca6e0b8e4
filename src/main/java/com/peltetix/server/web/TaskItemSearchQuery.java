package com.peltetix.server.web;

/** Search params for which tasks can be searched by. */
public class TaskItemSearchQuery extends WebItemSearchQuery
{

	/** Constructor. */
	public TaskItemSearchQuery()
	{ super(); }
	
}
