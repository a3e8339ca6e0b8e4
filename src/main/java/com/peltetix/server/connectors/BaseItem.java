package com.peltetix.server.connectors;

import java.util.Calendar;

/**
 * This interface defines the basic item parameters we need to work with
 * within the batch processor.
 */
public interface BaseItem {

    /**
     * This method sets the server guid to identify this item.
     *
     * @param serverGuid the server's guid for the item.
     */
    public void setServerGuid(String serverGuid);


    /**
     * This method returns the server guid for this item.
     *
     * @return a server's guid for the item.
     */
    public String getServerGuid();


    /**
     * This method returns the local guid for this item.
     *
     * @return a local's guid for the item.
     */
    public String getLocalGuid();


    /**
     * This method sets the local guid to identify this item.
     *
     * @param localGuid the local guid for the item.
     */
    public void setLocalGuid(String localGuid);


    /**
     * @return Returns the last modified date.
     */
    public Calendar getLastModifiedDate();


	/**
     * @param dateLastModified The last modified date to set.
     */
    public void setLastModifiedDate(Calendar dateLastModified);


    /**
     * This method determines if an item is of the calendar variety.
     *
     * @return true if the item represents calendar data.
     */
    public boolean isCalendarItem();


    /**
     * This method determines if an item is of the task variety.
     *
     * @return true if the item represents task data.
     */
    public boolean isTaskItem();

    /**
     * This method determines if an item is of the contact variety.
     *
     * @return true if the item represents contact data.
     */
    public boolean isContactItem();


    /**
     * Sets the type of the item.
     *
     * @param type the type for this item.
     */
	public void setItemType(StoredItemType type);

}
