/*
 * A fixed set of three item types, each a shared static instance that other classes compare by
 * identity, with a case-insensitive lookup by name.
 */
package com.peltetix.server.connectors;

public class StoredItemType
{
	private String typeName = null;
	public static StoredItemType calendar = new StoredItemType("Calendar");
	public static StoredItemType tasks = new StoredItemType("Tasks");
	public static StoredItemType contacts = new StoredItemType("Contacts");

	StoredItemType(String typeName)
	{
		this.typeName = typeName;
	}

	public String getName()
	{
		return typeName;
	}

	/**
	 * Matching ignores case, so "calendar" and "CALENDAR" both give the calendar constant. Any
	 * other name gives null, and a null argument throws NullPointerException.
	 */
	public static StoredItemType getItemType(String itemTypeString)
	{
		StoredItemType itemType = null;
		
		if(itemTypeString.equalsIgnoreCase("Calendar"))
		{
			itemType = calendar;
		}
		else if(itemTypeString.equalsIgnoreCase("Tasks"))
		{
			itemType = tasks;
		}
		else if(itemTypeString.equalsIgnoreCase("Contacts"))
		{
			itemType = contacts;
		}

		return itemType;
	}
}
