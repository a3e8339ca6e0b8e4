/*
 * Holds one synchronized item's data and identifiers as plain fields with getters and setters,
 * tagged by a StoredItemType. Static factories build the calendar, task and contact subclasses and
 * fill in the local guid and last modified date. The calendar and task factories also set the
 * private flag. The is*Item checks compare the type field with the StoredItemType constants.
 * Nothing here validates or derives values, and every field starts null or 0 until set.
 */
package com.peltetix.server.connectors.evolution;

import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.connectors.SynchableItem;
import com.peltetix.server.formats.UnsupportedObjectException;
import com.peltetix.server.formats.icalendar.VCalendar;

import java.util.Calendar;
import java.util.Vector;

public class EvolutionBaseItem implements RepositoryItem, SynchableItem
{
	private String actionType = null;
	/**
	 * Boxed, so null means the flag was never set.
	 */
	private Boolean privateFlag = null;
	private String itemXml = null;
	private String itemString = null;
	private String serverGuid = null;
	private String localGuid = null;
	private Calendar lastModifiedDate = null;
	private com.peltetix.server.connectors.ItemFolder folder = null;
	private StoredItemType itemType = null;
	private String itemSummary = null;
	private String entityGuid = null;
	/**
	 * Both CRC fields start at 0 and change only through their setters, since nothing in this
	 * class computes them.
	 */
	private int itemCrc = 0;
	private int itemViewCrc = 0;

	public EvolutionBaseItem( StoredItemType inItemType )
	{
		this.itemType = inItemType;
	}

	public String getActionType()
	{
		return actionType;
	}

	public void setEntityGuid(String inValue)
	{
		this.entityGuid = inValue;
	}

	public String getEntityGuid()
	{
		return this.entityGuid;
	}

	public String getServerGuid()
	{
		return this.serverGuid;
	}

	public void setServerGuid(String inValue)
	{
		serverGuid = inValue;
	}

	public String getItemString()
	{
		return itemString;
	}

	public String getItemXml()
	{
		return itemXml;
	}

	public void setSummary( String inValue )
	{
		itemSummary = inValue;
	}

	public String getSummary()
	{
		return itemSummary ;
	}

	public Calendar getLastModifiedDate()
	{
		return lastModifiedDate;
	}

	/**
	 * Creates a fresh object of the runtime class through its no-argument constructor. Any failure
	 * is swallowed and null is returned, for example for a plain EvolutionBaseItem, whose only
	 * constructor takes a type, so callers must check for null.
	 */
	public SynchableItem getNewInstance() 
	{
		try 
		{
			return (SynchableItem) getClass().newInstance();
		}
		catch (Exception e) 
		{
		}
		return null;
	}

	public static EvolutionCalendarItem getCalendarRepositoryItem
	(
		String localGuid
		, VCalendar inCalendar
		, Calendar lastModified
		, boolean privateFlag
	)
		throws UnsupportedObjectException
	{
		EvolutionCalendarItem dataItem = new EvolutionCalendarItem(inCalendar);
		dataItem.setLocalGuid( localGuid );
		dataItem.setLastModifiedDate( lastModified );
		// Boxing the primitive here gives factory-built calendar items a non-null private flag,
		// while items built otherwise keep null until set.
		dataItem.setPrivateFlag( new Boolean(privateFlag) );
		return dataItem;
	}

	public static EvolutionTaskItem getTaskRepositoryItem
	(
		String localGuid
		, VCalendar inCalendar
		, Calendar lastModified
		, boolean privateFlag
	)
		throws UnsupportedObjectException
	{
		EvolutionTaskItem dataItem = new EvolutionTaskItem(inCalendar);
		dataItem.setLocalGuid( localGuid );
		dataItem.setLastModifiedDate( lastModified );
		dataItem.setPrivateFlag( new Boolean(privateFlag) );
		return dataItem;
	}

	/**
	 * Unlike the calendar and task factories, this one declares no checked exception and leaves
	 * the private flag null.
	 */
	public static EvolutionContactItem getContactRepositoryItem 
	(
		String localGuid
		, com.peltetix.server.formats.vcard.VCard contactVCard
		, Calendar lastModified
	)
	{
		EvolutionContactItem dataItem = new EvolutionContactItem( contactVCard );
		dataItem.setLocalGuid( localGuid );
		dataItem.setLastModifiedDate( lastModified );
		return dataItem;
	}

	public Boolean getPrivateFlag()
	{
		return privateFlag;
	}

	public void setPrivateFlag(Boolean inValue)
	{
		this.privateFlag = inValue;
	}

	public StoredItemType getItemType()
	{
		return this.itemType;
	}

	public boolean isCalendarItem()
	{
		// Compares by reference against the constant, so a null item type makes all three checks
		// return false.
		return (itemType == StoredItemType.calendar) ? true : false;
	}

	public boolean isContactItem()
	{
		return (itemType == StoredItemType.contacts) ? true : false;
	}

	public boolean isTaskItem()
	{
		return (itemType == StoredItemType.tasks) ? true : false;
	}

	public void setItemType( StoredItemType itemType )
	{
		this.itemType = itemType;
	}

	public void setActionType( String inValue )
	{
		this.actionType = inValue;
	}

	public void setItemString(String inValue)
	{
		itemString = inValue;
	}

	public void setItemXml(String inValue)
	{
		itemXml = inValue;
	}

	public void setLastModifiedDate(Calendar calendar)
	{
		lastModifiedDate = calendar;
	}
	
	public void setFolder( com.peltetix.server.connectors.ItemFolder inFolder )
	{
		folder = inFolder;
	}
	
	public com.peltetix.server.connectors.ItemFolder getFolder()
	{
		return folder;
	}
	
	public String getLocalGuid()
	{
		return localGuid;
	}
	
	public void setLocalGuid( String inValue )
	{
		localGuid = inValue;
	}

	public void setItemCRC( int inValue )
	{
		itemCrc = inValue;
	}
	
	public int getItemCRC()
	{
		return itemCrc;
	}

	/**
	 * Always reports that the item is no distribution list, with null members here and false
	 * below.
	 */
	public Vector getDistributionListMembers()
	{
		return null;
	}
	
	public boolean isDistributionList() 
	{
		return false;
	}

	public void setItemViewCRC( int inValue )
	{
		itemViewCrc = inValue;
	}
	
	public int getItemViewCRC()
	{
		return itemViewCrc;
	}
}
