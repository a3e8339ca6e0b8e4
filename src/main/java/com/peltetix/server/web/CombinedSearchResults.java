package com.peltetix.server.web;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/** Class used for displaying search results from the combined search screen.
  * This object helps paging through the senario where contacts, events
  * and tasks are shown together on the same pages.  The results of each
  * page are merged, sorted by summary and cut to the page size; the number
  * of items of each type that made it onto the page determines where the
  * search for each type starts on the next page. */
public class CombinedSearchResults implements Comparator
{
	/** Class containing the last searched offset for each item type on a page. */
	class SearchResultPage
	{
		/**
		 * Offsets count items of each type already shown on earlier pages. A page entry starts at
		 * zero for all three, as the first page does.
		 */
		int contactOffset = 0;
		int eventOffset = 0;
		int taskOffset = 0;
	}
	
	/** The list of page offsets. */
	private Vector pageList = new Vector();
	
	/** The items per page. */
	private static final int itemsPerPage = 12;
	
	/** The search query that this search results is for. */
	private WebItemSearchQuery searchQuery = null;
	
	/** The number of pages this search result has. */
	private int pageCount = 1;
	
	/** The current page number that is being displayed. */
	private int currentPage = 0;
	
	/** The total item count found for the search. */
	private long totalItemCount = 0;
	
	/** The total contact count found for the search. */
	private long totalContactCount = 0;
	
	/** The total event count found for the search. */
	private long totalEventCount = 0;
	
	/** The total task count found for the search. */
	private long totalTaskCount = 0;
	
	/** The list of results for this page. */
	private Vector itemList = new Vector();
	
	
	/** Constructor. 
	  * @param searchQuery The search query that this object holds the results for. */
	public CombinedSearchResults(WebItemSearchQuery searchQuery)
	{
		this.searchQuery = searchQuery;
		// The first page's entry must exist before any offset getter runs, since they read the
		// pageList entry at currentPage.
		pageList.add(new SearchResultPage());
	}
	
	/** Moves to the previous page in the search results. */
	public void previousPage()
	{
		// Stays at zero rather than going negative.
		currentPage--;
		if(currentPage < 0)
			currentPage = 0;
	}
	
	/** Moves to the next page in the search results. */
	public void nextPage()
	{
		// Not bounded by pageCount. The offset getters need an entry at the new index, which
		// setPageResults adds for the page after the one it fills.
		currentPage++;
	}
	
	/** Returns the search query that was performed. */
	public WebItemSearchQuery getSearchQuery()
	{ return searchQuery; }
	
	/** Returns the offset into the contact table to start searching from for the current page. */
	public int getCurrentContactOffset()
	{
		// Needs an entry at currentPage; elementAt throws ArrayIndexOutOfBoundsException past the
		// list's end.
		SearchResultPage currentPage = (SearchResultPage)pageList.elementAt(this.currentPage);
		return currentPage.contactOffset;
	}
	
	/** Returns the offset into the event table to start searching from for the current page. */
	public int getCurrentEventOffset()
	{
		SearchResultPage currentPage = (SearchResultPage)pageList.elementAt(this.currentPage);
		return currentPage.eventOffset;
	}
	
	/** Returns the offset into the task table to start searching from for the current page. */
	public int getCurrentTaskOffset()
	{
		SearchResultPage currentPage = (SearchResultPage)pageList.elementAt(this.currentPage);
		return currentPage.taskOffset;
	}
	
	/** Sets the page results to display. 
	  * @param contactItems The contact items retrieved from the search.
	  * @param calendarItems The calendar items retrieved from the search.
	  * @param taskItems The task items retrieved from the search.
	  */
	public void setPageResults(WebItemList contactItems, WebItemList calendarItems, WebItemList taskItems)
	{
		// Each list may hold up to a page of its own type, so the merged list can exceed
		// itemsPerPage until updateOffsets trims it.
		itemList.clear();
		itemList.addAll(contactItems.getItems());
		itemList.addAll(calendarItems.getItems());
		itemList.addAll(taskItems.getItems());
		
		totalContactCount = contactItems.getTotalItemCount();
		totalEventCount = calendarItems.getTotalItemCount();
		totalTaskCount = taskItems.getTotalItemCount();
		// The page count is derived from this sum, not from the per-type page counts.
		totalItemCount = totalContactCount + totalEventCount + totalTaskCount;
		
		// sort this list.
		Collections.sort(itemList, this);
		
		// The sort must run before updateOffsets, so that trimming keeps the lowest summaries
		// across all three types.
		SearchResultPage thisPage = null;
		SearchResultPage nextPage = null;
		
		// use the stored offsets of the current page, or add a new page
		// if it isn't in the list yet.
		if(pageList.size() > currentPage)
			thisPage = (SearchResultPage)pageList.elementAt(currentPage);
		else
		{
			thisPage = new SearchResultPage();
			pageList.add(thisPage);
		}
		
		// if the next page is already in the list, then update it with current offsets
		// and the number of search items that was found on this page.
		if(pageList.size() > currentPage + 1)
			nextPage = (SearchResultPage)pageList.elementAt(currentPage + 1);
		else
		{
			// just add this page as the next page, its offsets are set
			// from the items found on this page.
			nextPage = new SearchResultPage();
			pageList.add(nextPage);
		}
		
		updateOffsets(thisPage, nextPage);
	}
	
	/** Gets the total item count found for this search query. */
	public long getTotalItemCount()
	{ return totalItemCount; }
	
	/** Compares two item search result.  The comparison is based
	  * upon the summary item, ignoring case.
	  * @param arg0 The first object to compare.
	  * @param arg1 The second object to compare.
	  * @return A negative value if arg0 is the smaller value, 0 if both values are
	  *         the same and a positive value if arg1 is the smaller value.
	  *         Items without a summary sort before items that have one,
	  *         as the database orders them.
	  */
	public int compare(Object arg0, Object arg1)
	{
		// Equal summaries ignoring case compare as 0, so their relative order is left to the sort.
		if(((ItemSearchResult)arg0).getSummary() != null
			&&  ((ItemSearchResult)arg1).getSummary() != null)
		{
			return ((ItemSearchResult)arg0).summary.toLowerCase().compareTo(((ItemSearchResult)arg1).summary.toLowerCase());
		}
		
		// A null summary sorts before any non-null one; two nulls are equal.
		if(((ItemSearchResult)arg0).getSummary() != null)
			return 1;
		if(((ItemSearchResult)arg1).getSummary() != null)
			return -1;
		return 0;
	}
	
	/** Returns the list of current results. */
	public Vector getResults()
	{ return itemList; }
	
	/** @return True if this search result is for the first page, false otherwise. */
	public boolean isFirstPage()
	{ return (currentPage == 0); }
	
	/** @return true if there are more pages. */
	public boolean hasMorePages()
	{ return (currentPage + 1) < pageCount; }
	
	/** @return The current page being displayed. */
	public int getCurrentPage()
	{ return currentPage + 1; }
	
	/** @return The page count. */
	public int getPageCount()
	{ return pageCount; }
	
	/** Cuts the results to the page size and sets the offsets of the
	  * next page from the items shown on this page.  Also updates the page count.
	  * @param thisPage The page for this search result.
	  * @param nextPage The next page of search results.
	  */
	private void updateOffsets(SearchResultPage thisPage, SearchResultPage nextPage)
	{
		// make sure we don't have too many items...
		while(itemList.size() > itemsPerPage)
			itemList.remove(itemList.size() - 1);
		
		// the next page starts where this page starts, plus the items shown here.
		nextPage.contactOffset = thisPage.contactOffset;
		nextPage.eventOffset = thisPage.eventOffset;
		nextPage.taskOffset = thisPage.taskOffset;
		 		
		// Example: this page starts at (0, 0, 0) and shows 7 contacts, 3 events and 2 tasks, so
		// the next page starts at (7, 3, 2).
		for(int x = 0;  x < itemList.size();  x++)
		{
			// increment the corresponding offset
			ItemSearchResult itemSearchResult = (ItemSearchResult)itemList.elementAt(x);
			// An item that is none of the three types advances no offset.
			if(itemSearchResult.isContact())
				nextPage.contactOffset++;
			else if(itemSearchResult.isEvent())
				nextPage.eventOffset++;
			else if(itemSearchResult.isTask())
				nextPage.taskOffset++;
		}
		
		// compute the page count from the total item count.
		int totalOffset = thisPage.contactOffset + thisPage.eventOffset + thisPage.taskOffset;
		// The long total is cast to int before dividing. Example: 25 items give 25 / 12 = 2,
		// remainder 1, so 3 pages. 0 items give 0 pages, which is raised to 1 below.
		pageCount = (int)totalItemCount / itemsPerPage;
		if((totalItemCount % itemsPerPage) != 0)
			pageCount++;
		
		if(pageCount < 1)
			pageCount = 1;
	}

}
