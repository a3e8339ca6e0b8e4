package com.peltetix.server.connectors.common.applescript;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.ItemFolder;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.connectors.SynchableItem;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Provides a base implementation of the SynchableItem for Applescript based objects.
 */
public abstract class ApplescriptBaseItem implements SynchableItem, RepositoryItem {

    /**
     * Used for generating logging information.
     */
    private static final Logger logger = Logger.getLogger(ApplescriptBaseItem.class.getName());

    /**
     * The type of update that this item represents.
     */
    private String actionType = null;

    /**
     * Private flag.
     */
    private Boolean privateFlag = null;

    /**
     * The item xml.
     */
    private String itemXml = null;

    /**
     * The server side guid.
     */
    private String serverGuid = null;

    /**
     * The local guid.
     */
    private String localGuid = null;

    /**
     * The folder containing this item.
     */
    private ItemFolder folder = null;

    /**
     * The type of item that this instance is storing.
     */
    private StoredItemType itemType = null;

    /**
     * Item summary (subject).
     */
    private String itemSummary = null;

    /**
     * Entity guid for this item.
     */
    private String entityGuid = null;

    /**
     * Item crc.
     */
    private int itemCrc = 0;

    /**
     * The type given here decides what isCalendarItem, isContactItem and isTaskItem return;
     * setItemType can change it later.
     */
    public ApplescriptBaseItem(final StoredItemType inItemType) {
        itemType = inItemType;
    }

    /**
     * Each subclass decides where the modification date is kept. The calendar subclass keeps it in
     * the event's date stamp.
     */
    public abstract Calendar getLastModifiedDate();

    public abstract void setLastModifiedDate(Calendar inDate);

    public String getActionType() {
        return actionType;
    }

    public void setEntityGuid(final String inValue) {
        entityGuid = inValue;
    }

    public String getEntityGuid() {
        return entityGuid;
    }

    public String getServerGuid() {
        return serverGuid;
    }

    public void setServerGuid(final String inValue) {
        serverGuid = inValue;
    }

    public String getItemXml() {
        return itemXml;
    }

    public void setSummary(final String inValue) {
        itemSummary = inValue;
    }

    public String getSummary() {
        return itemSummary;
    }

    /**
     * This needs a public no-argument constructor on the concrete class. If that constructor is
     * missing, or any other exception occurs, the result is null rather than an exception.
     */
    public SynchableItem getNewInstance() {
        try {
            return (SynchableItem) getClass().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public Boolean getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(final Boolean inValue) {
        privateFlag = inValue;
    }

    /**
     * This compares by identity. While itemType is null, all three type checks return false.
     */
    public boolean isCalendarItem() {
        return itemType == StoredItemType.calendar;
    }

    public boolean isContactItem() {
        return itemType == StoredItemType.contacts;
    }

    public boolean isTaskItem() {
        return itemType == StoredItemType.tasks;
    }

    public void setItemType(StoredItemType itemType) {
        this.itemType = itemType;
    }

    public void setActionType(final String inValue) {
        actionType = inValue;
    }

    /**
     * Sets the item xml.
     *
     * @param inValue New item xml.
     *
     * @see com.peltetix.server.connectors.SynchableItem#setItemXml
     *      (java.lang.String)
     */
    public void setItemXml(final String inValue) {
        itemXml = inValue;
    }

    public void setFolder(final ItemFolder inFolder) {
        folder = inFolder;
    }

    public ItemFolder getFolder() {
        return folder;
    }

    public String getLocalGuid() {
        return localGuid;
    }

    public void setLocalGuid(final String inValue) {
        localGuid = inValue;
    }

    /**
     * Retrieve the distribution list members of this item.
     *
     * @return A vector containing the members of this list. If this item is not a
     *         distribution list, null is returned.
     */
    public Vector getDistributionListMembers() {
        // This is always null here, which matches isDistributionList always returning false.
        return null;
    }

    /**
     * Retrieves whether this item is a distribution list.
     *
     * @return True if this item is a distribution list. False otherwise.
     */
    public boolean isDistributionList() {
        return false;
    }

    /**
     * The CRC stays 0 until it is set.
     */
    public void setItemCRC(final int inValue) {
        itemCrc = inValue;
    }

    public int getItemCRC() {
        return itemCrc;
    }

    /**
     * Adds a value to the inBuffer.
     *
     * @param inBuffer The buffer to contain the values.
     * @param inFieldName The field name for the value.
     * @param inValue The value to add.
     */
    protected void addValue(final StringBuffer inBuffer, final String inFieldName,
            final Object inValue) {
        // Subclasses may override this. ApplescriptCalendarItem does, so that it can shift all-day
        // dates.
        ApplescriptRepository.addValue(inBuffer, inFieldName, inValue);
    }

    /**
     * Removes a String value from the inBuffer.
     *
     * @param inBuffer The buffer containing the values.
     * @param inFieldName The field name for the value.
     *
     * @return The string value removed from the field name.
     */
    protected String removeStringValue(final StringBuffer inBuffer,
            final String inFieldName) {
        // An UnsupportedEncodingException becomes null, so callers cannot tell a decoding failure
        // from an absent value.
        try {
            return ApplescriptRepository.removeStringValue(inBuffer, inFieldName);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Removes a Calendar value from the inBuffer.
     *
     * @param inBuffer The buffer containing the values.
     * @param inFieldName The field name for the value.
     *
     * @return The Calendar value removed from the field name.
     */
    protected GregorianCalendar removeCalendarValue(final StringBuffer inBuffer,
            final String inFieldName) {
        try {
            return ApplescriptRepository.removeCalendarValue(inBuffer, inFieldName);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Removes a Boolean value from the inBuffer. If no value is found then the inDefaultValue is used.
     *
     * @param inBuffer The buffer containing the values.
     * @param inFieldName The field name for the value.
     * @param inDefaultValue The default value to use if no value is found.
     *
     * @return The Boolean value removed from the field name.
     */
    protected Boolean removeBooleanValue(final StringBuffer inBuffer,
            final String inFieldName, final boolean inDefaultValue) {
        // If decoding fails, the result is null, not inDefaultValue.
        try {
            return ApplescriptRepository.removeBooleanValue(inBuffer,
                                                            inFieldName, inDefaultValue);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

}
