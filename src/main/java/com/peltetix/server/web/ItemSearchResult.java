package com.peltetix.server.web;

import com.peltetix.model.XCWebCalendarEvent;
import com.peltetix.model.XCWebContact;
import com.peltetix.model.XCWebTask;

/** Wrapper around an XCWebItem that has some additional fields
  * used for the combined view. */
public class ItemSearchResult
{
	/** The actual item that was found. */
	XCWebItem item = null;
	
	/** The summary string for the search results. */
	String summary = null;
	
	/** True if this item is a Contact item. */
	private boolean contactItem = false;
	
	/** True if this item is an Event item. */
	private boolean eventItem = false;
	
	/** True if this item is a Task item. */
	private boolean taskItem = false;
	
	/** Constructor. 
	  * @param webItem The actual item that was found.
	  * @param summary The summary string for the search results. */
	public ItemSearchResult(XCWebItem webItem, String summary)
	{
		// Summary may be null. CombinedSearchResults sorts such items before those with a summary.
		this.item = webItem;
		this.summary = summary;
		
		// Type flags are fixed here. An item of none of these classes has all three false and
		// advances no paging offset.
		contactItem = (webItem instanceof XCWebContact);
		eventItem = (webItem instanceof XCWebCalendarEvent);
		taskItem = (webItem instanceof XCWebTask);
	}
	
	/** @return True if this search result is a contact item. */
	public boolean isContact()
	{ return contactItem; }
	
	/** @return True if this search result is an event item. */
	public boolean isEvent()
	{ return eventItem; }
	
	/** @return True if this search result is a task item. */
	public boolean isTask()
	{ return taskItem; }
	
	/** Returns the summary string. */
	public String getSummary()
	{ return summary; }
	
	/** Returns the item. */
	public XCWebItem getItem()
	{ return item; }
	
}
