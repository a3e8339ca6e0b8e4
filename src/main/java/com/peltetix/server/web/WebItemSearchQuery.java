package com.peltetix.server.web;

import java.util.GregorianCalendar;

/** Base class for listing items for a user session. 
  * This basically just encapsulates the search string and
  * any search range parameters that will be used.
  */
public class WebItemSearchQuery
{

	/** The date range start value. */
	private GregorianCalendar modificationDateStartRange = null;
	
	/** The date range end value. */
	private GregorianCalendar modificationDateEndRange = null;
	
	/** The search string. */
	private String queryString = null;
	
	
	/** Constructor. */
	public WebItemSearchQuery()
	{}
	
	/** Sets the search query.
	  * @param inValue The query string to use. */
	public void setQueryString(String inValue)
	{
		// Null, empty or whitespace-only input is stored as null, the single "no query" value. A
		// non-blank string is stored untrimmed.
		if(inValue != null  &&  inValue.trim().length() > 0)
			this.queryString = inValue;
		else
			this.queryString = null;
	}
	
	/** Gets the search query.
	  * @return The query string to use. */
	public String getQueryString()
	{ return queryString; }
	
	/** Sets the range start value to use when searching.
	  * @param inValue The range start value to use. */
	public void setModificationDateStartRange(GregorianCalendar inValue)
	{
		// Stored as given, null included, with no check against the end of the range.
		this.modificationDateStartRange = inValue;	
	}
	
	/** Gets the range start value to use when searching.
	  * @return The range start value to use. */
	public GregorianCalendar getModificationDateStartRange()
	{ return modificationDateStartRange; }
	
	/** Sets the range end value to use when searching.
	  * @param inValue The range end value to use. */
	public void setModificationDateEndRange(GregorianCalendar inValue)
	{
		this.modificationDateEndRange = inValue;
	}
	
	/** Gets the range end value to use when searching.
	  * @return The range end value to use. */
	public GregorianCalendar getModificationDateEndRange()
	{ return modificationDateEndRange; }
	
}
