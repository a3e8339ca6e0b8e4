/*
 * Represents one server folder, identified by an owning entity plus one of three item types
 * (calendar, tasks or contacts). It also carries three lists of item guids for items to create,
 * update and delete. The type checks compare against the shared StoredItemType constants by
 * identity, and getItemType and getModuleName are both built on those checks, so a folder made
 * with any other StoredItemType instance reports null for both. The display name joins the owner's
 * display name and the module name with a space, for example "Jane Calendar".
 */
package com.peltetix.server.connectors;

import com.reusable.logging.Logger;

import java.util.Vector;

public class ServerFolder implements FolderKey
{
	private static final Logger logger = Logger.getLogger(ServerFolder.class.getName());

	private boolean readOnly = false;
	private String roleLevel = null;
	private ServerEntity folderOwner = null;
	private StoredItemType folderType = null;
	private boolean personalFolder = false;
	private Vector guidsToUpdate = new Vector();
	private Vector guidsToDelete = new Vector();
	private Vector guidsToCreate = new Vector();

	/**
	 * The constructor is package-private, and it leaves readOnly at its initial false; no method
	 * in this class changes it afterwards.
	 */
	ServerFolder(ServerEntity folderOwner,
	             StoredItemType folderType,
	             String roleLevel, boolean inPersonalFolder)
	{
		this.folderType = folderType;
		this.roleLevel = roleLevel;
		this.folderOwner = folderOwner;

		personalFolder = inPersonalFolder;
	}

	public ServerEntity getOwner()
	{
		// Delegates to the owner's getCopy, so a null owner raises NullPointerException here,
		// whereas getEntityGuid checks for a null owner and returns null.
		return folderOwner.getCopy();
	}

	public boolean isPersonalFolder()
	{
		return personalFolder;
	}

	public String getEntityGuid()
	{
		if(folderOwner != null &&
				folderOwner.getGuid() != null)
		{
			return folderOwner.getGuid();
		}
		else
		{
			return null;
		}
	}

	public boolean isCalendarFolder()
	{
		return folderType == StoredItemType.calendar;
	}

	public boolean isTasksFolder()
	{
		return folderType == StoredItemType.tasks;
	}

	public boolean isContactsFolder()
	{
		return folderType == StoredItemType.contacts;
	}

	public String getDisplayName()
	{
		return new StringBuffer().append(folderOwner.getDisplayName()).append(" ")
			.append(getModuleName()).toString();
	}

	public StoredItemType getItemType()
	{
		if(isCalendarFolder())
		{
			return StoredItemType.calendar;
		}
		else if(isContactsFolder())
		{
			return StoredItemType.contacts;
		}
		else if(isTasksFolder())
		{
			return StoredItemType.tasks;
		}

		return null;
	}

	public String getModuleName()
	{
		if(isContactsFolder())
		{
			return "Contacts";
		}
		else if(isTasksFolder())
		{
			return "Tasks";
		}
		else if(isCalendarFolder())
		{
			return "Calendar";
		}
		else
		{
			return null;
		}
	}

	public boolean isReadOnly()
	{
		return readOnly;
	}

	/**
	 * Takes a ServerFolder parameter, so it is an overload of equals rather than an override. Two
	 * folders match when their owners' copies are equal and both hold the same type constant.
	 */
	public boolean equals(ServerFolder compareFolder)
	{
		if(getOwner().equals(compareFolder.getOwner()) &&
			folderType == compareFolder.folderType)
		{
			return true;
		}
		
		return false;
	}
	
	public String toString()
	{
		return new StringBuffer().append("Entity Owner Name: ")
			.append(getOwner().getDisplayName()).append(" of type: ")
			.append(getModuleName()).toString();
	}
	
	/**
	 * Stores the caller's vector itself rather than its contents, and each getter returns the live
	 * vector, so changes made through either reference are seen by both.
	 */
	public void setGuidsToDelete(Vector inGuids)
	{
		guidsToDelete = inGuids;
	}
	
	public Vector getGuidsToDelete()
	{
		return guidsToDelete;
	}
	
	public void setGuidsToUpdate(Vector inGuids)
	{
		guidsToUpdate = inGuids;
	}
	
	public Vector getGuidsToUpdate()
	{
		return guidsToUpdate;
	}
	
	public void setGuidsToCreate(Vector inGuids)
	{
		guidsToCreate = inGuids;
	}
	
	public Vector getGuidsToCreate()
	{
		return guidsToCreate;
	}
}
