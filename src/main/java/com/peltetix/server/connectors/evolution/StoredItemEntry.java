package com.peltetix.server.connectors.evolution;

import java.util.Calendar;

/**
 * Per-item record used between syncs: sync GUID, local id, last-modified stamp, CRC, owning folder
 * and flags.
 */
public class StoredItemEntry
{
	//
	// The guid that the sync engine understands this item as
	//
	private String itemGuid = null;

	//
	// The date that represents the last time the item was modified.
	//
	private Calendar dateStamp = null;

	//
	// The folder that the item was last updated in (by the Java side)
	//
	private ItemFolder folder = null;

	// The local registry id before it was mapped into the guid component
	private String localGuid = null;

	// A CRC
	private int itemCRC = -1;

	private boolean isPrivate = false;
	private boolean deleted = false;
	
	public StoredItemEntry() {}

	public void setItemGuid(String inValue)
	{ 
		itemGuid = inValue;
	}

	public String getItemGuid() { return itemGuid; }

	public void setLocalGuid(String inValue)
	{ 
		localGuid = inValue;
	}

	public String getLocalGuid() { return localGuid; }

	/**
	 * The CRC starts at -1 until a value is set.
	 */
	public void setItemCRC(int inValue)
	{
		itemCRC = inValue;
	}

	public int getItemCRC() { return itemCRC; }
	
	public void setDeleted(boolean inValue)
	{ 
		deleted = inValue;
	}

	public boolean getDeleted() { return deleted; }

	public void setDateStamp(Calendar inValue)
	{
		dateStamp = inValue;
	}

	public Calendar getDateStamp()
	{
		return dateStamp;
	}
	
	public void setFolder(ItemFolder inFolder)
	{
		folder = inFolder;
	}

	public ItemFolder getFolder()
	{
		return folder;
	}

	/**
	 * The copy is shallow: both entries share the same Calendar and folder, so changing the date
	 * in place affects both. deleted is not copied, so the copy always starts with deleted false.
	 */
	public StoredItemEntry getCopy()
	{
		StoredItemEntry newEntry = new StoredItemEntry();

		newEntry.dateStamp = dateStamp;
		newEntry.itemGuid = itemGuid;		
		newEntry.localGuid = localGuid;
		newEntry.itemCRC = itemCRC;		

		newEntry.isPrivate = isPrivate;		

		newEntry.folder = folder;
		
		return newEntry;
	}

	public boolean getPrivate()
	{ 
		return isPrivate;
	}

	public void setPrivate(boolean inValue)
	{
		isPrivate = inValue;
	}
	}
