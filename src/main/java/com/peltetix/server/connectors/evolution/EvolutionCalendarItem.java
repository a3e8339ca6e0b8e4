/*
 * Wraps a VCalendar as a calendar-typed repository item.
 */
package com.peltetix.server.connectors.evolution;

import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.formats.icalendar.VCalendar;

/**
Repository item holding an Evolution calendar entry as a VCalendar.
*/
public class EvolutionCalendarItem extends EvolutionBaseItem
{
	VCalendar vcalendar = null;
	
	/**
	 * Starting with an empty VCalendar lets the base class's getNewInstance build instances of
	 * this class through this constructor.
	 */
	public EvolutionCalendarItem() 
	{
		super(StoredItemType.calendar);
		vcalendar = new VCalendar();
	}
	
	public EvolutionCalendarItem(VCalendar inCalendar)
	{
		super(StoredItemType.calendar);
		vcalendar = inCalendar;
	}
	
	public VCalendar getVCalendar()
	{
		return vcalendar;
	}
	
	public void setVCalendar(VCalendar inVCalendar)
	{
		vcalendar = inVCalendar;
	}
}
