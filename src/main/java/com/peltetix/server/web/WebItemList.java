package com.peltetix.server.web;

import com.reusable.logging.Logger;

import java.util.Vector;

/** Basic class for storing a vector of XCWebItem objects. */
public class WebItemList
{

	/** The vector of web items to display. */
	private Vector items = null;
	
	/** The item list size. */
	private long totalItemCount = 0;
	
	/** The number of pages for the entire search. */
	private long pageCount = 0;
	
	/** The logger object to use for logging information about item lists. */
	private static final Logger logger = Logger.getLogger(WebItemList.class.getName());
	
	
	/** Constructor.
	  * @param inItems The list of items.
	  * @param totalItemCount The total item count for the entire search.
	  * @param itemsPerPage The items per page for the search.
	  */
	public WebItemList(Vector inItems, long totalItemCount, int itemsPerPage)
	{
		this.items = inItems;

		// Example: 25 items at 10 per page give 2, plus 1 for the remainder, so 3. itemsPerPage
		// must be nonzero. Zero items give 0 pages.
		pageCount = totalItemCount / itemsPerPage;
		this.totalItemCount = totalItemCount;
		
		if(totalItemCount % itemsPerPage != 0)
			pageCount++;
		
		logger.debug("Total items: " + totalItemCount
			+ " items/page: " + itemsPerPage
			+ " page count: " + pageCount);
	}
	
	/** Gets the items.
	  * @return The items. */
	public Vector getItems()
	{ return items; }
	
	/** Gets the total item count.
	  * @return The total item count. */
	public long getTotalItemCount()
	{ return totalItemCount; }
		
	/** Gets the total page count. */
	public long getPageCount()
	{ 
		// An empty result still reports one page.
		if(pageCount == 0)
			return 1;
		else
			return pageCount; 
	}
	
	/** Returns the last possible page offset, which will either
	  * be one less than the page count or 0 if there are no pages. */
	public long getLastPage()
	{
		// Zero-based index of the last page: 3 pages give 2, and 0 pages give 0.
		if(pageCount - 1 < 0)
			return 0;
		else
			return pageCount - 1;
	}
}
