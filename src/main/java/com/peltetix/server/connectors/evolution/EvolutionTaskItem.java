package com.peltetix.server.connectors.evolution;

import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.formats.icalendar.VCalendar;

/**
 * <p>
 *
 * This class represents a task item and contains an internal vcalendar reference.
 * </p>
 */
public class EvolutionTaskItem extends EvolutionBaseItem
{
	/**
	 * The field is package-private, so classes in this package can set it without going through
	 * setVCalendar.
	 */
	VCalendar vcalendar = null;
	
	/**
	 * Default constructor
	 */
	public EvolutionTaskItem()
	{
		super(StoredItemType.tasks);
	}

	/**
	 * Constructor
	 * @param inCalendar
	 */
	public EvolutionTaskItem(VCalendar inCalendar)
	{
		super(StoredItemType.tasks);
		
		// The converter dereferences this calendar when formatting, so it must be non-null before
		// conversion.
		setVCalendar(inCalendar);
	}
	
	/**
	 * @return Returns the vCalendar.
	 */
	public VCalendar getVCalendar()
	{
		return vcalendar;
	}

	/**
	 * @param inVCalendar The vCalendar to set.
	 */
	public void setVCalendar(VCalendar inVCalendar)
	{
		this.vcalendar = inVCalendar;
	}
}
