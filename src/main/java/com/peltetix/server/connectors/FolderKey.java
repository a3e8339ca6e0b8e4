package com.peltetix.server.connectors;

/**
 * 
 * This interface identifies a folder by its entity guid and item type.
 * 
 */
public interface FolderKey
{
	
	/**
	 * The entity guid and item type together identify a folder.
	 */
	public String getEntityGuid();

	/**
	 * This method is a convenience method for determining if the value is a calendar
	 * 
	 * @return
	 */
	public boolean isCalendarFolder();
	
	/**
	 * This method is a convenience method for determining if the value is a tasks folder
	 * 
	 * @return
	 */
	public boolean isTasksFolder();
	
	/**
	 * This method is a convenience method for determining if the value is a contact's folder
	 * 
	 * @return
	 */
	public boolean isContactsFolder();
	
	public StoredItemType getItemType();
}
