package com.peltetix.server.connectors.filemaker;

import com.peltetix.server.connectors.ItemFolder;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.connectors.SynchableItem;

import java.util.Calendar;
import java.util.Vector;

/**
 * This class represents the base item for FileMaker items.
 * 
 *
 **/
public class FileMakerBaseItem implements RepositoryItem, SynchableItem {
    
    // The action type for this item
    private String actionType = null;
    
    // The private flag for this item
    private Boolean privateFlag = null;
    
    // The item type for this item
    private StoredItemType itemType = null;
    
    // The XML for this item
    private String itemXml = null;
    
    // The string representing this item
    private String itemString = null;
    
    // The server guid / local guid for an item represents the globally unique id across all instances of
    // this entity.
    private String serverGuid = null;

    // The local guid for an item represents a unique guid for a single instance of this entity.  This
    // guid will change each time the entity's source is updated, and may be changed anytime for any
    // reason.
    private String localGuid = null;
    
    /**
     * This is null until setLastModifiedDate is called. Nothing in this class fills it in.
     */
    private Calendar lastModifiedDate = null;
    private ItemFolder folder = null;
    
    private String itemSummary = null;
    
    private String entityGuid = null;
    
    /**
     * Both CRCs stay 0 until a setter is called, so an item whose CRC was never set compares equal
     * to any other unset one.
     */
    private int itemCrc = 0;
    private int itemViewCrc = 0;
    
    /**
     * Construct a new FileMaker base item for the specified type
     *
     * @param inItemType The item type for the item
     */
    public FileMakerBaseItem( StoredItemType inItemType ) {
        // Only the item type is set here. Every other field stays null or 0 until its setter is
        // called.
        itemType = inItemType;
    }
    
    /**
     * The action type is a free-form String, held as given and not validated here.
     */
    public String getActionType() {
        return( actionType );
    }
    
    
    /**
     * No uniqueness check is made here. The uniqueness described on getEntityGuid is up to whoever
     * sets the value.
     */
    public void setEntityGuid( String inValue ) {
	entityGuid = inValue;
    }
    
    /**
     * Gets the entity guid for this item.  The value can be anything, as long as it
     * uniquely represents this item across this and all other sources.  It also needs
     * to be consistent across installations for the entity to be consistent.
     *
     * @return A String representing the value of the entity guid
     */
    public String getEntityGuid() {
	return( entityGuid );
    }
    
    /**
     * Get the server guid.  The server guid is a globally unique identifier for this
     * item from the source's perspective.  All instances of this item must have the
     * same server guid across all sources in order to reflect who owns the item.
     *
     * @return The server guid as a String
     */
    public String getServerGuid() {
	return( serverGuid );
    }
    
    /**
     * Set the server guid.  The server guid is a globally unique identifier for this
     * item from the source's perspective.  All instances of this item must have the
     * same server guid across all sources in order to reflect who owns the item.
     *
     * @param inValue The value of the server guid
     */
    public void setServerGuid( String inValue ) {
        serverGuid = inValue;
    }
    
    /**
     * Accessor for the item as a string.
     *
     * @see com.peltetix.server.connectors.RepositoryItem.getItemString()
     * @return The string form of the item
     */
    public String getItemString() {
        return( itemString );
    }
    
    /**
     * Accessor for the item as an XML string.
     *
     * @see com.peltetix.server.connectors.RepositoryItem.getItemXml()
     * @return The string form of the XML item
     */
    public String getItemXml() {
        return( itemXml );
    }
    
    /**
     * Set the item's summary to the specified value.  The summary is a short field 
     * containing a human-recognizable, short summary of the item.  For example, for a
     * contact item the summary is the contact's first and last name.  For a calendar
     * item, the summary is the subject of the item.
     *
     * @param inValue The value of the summary
     */
    public void setSummary( String inValue ) {
	itemSummary = inValue;
    }
    
    /**
     * Get the item's summary.  The summary is a short field 
     * containing a human-recognizable, short summary of the item.  For example, for a
     * contact item the summary is the contact's first and last name.  For a calendar
     * item, the summary is the subject of the item.
     *
     * @return The summary as a String
     */
    public String getSummary() {
	return( itemSummary );
    }
    
    /**
     * Get the last modified date for this item.  The last modified date is an indication
     * of the most recent date the repository item was changed.
     *
     * @return A Calendar object representing the last modified date
     */
    public Calendar getLastModifiedDate() {
        return( lastModifiedDate );
    }
    
    /**
     * This creates an instance of the runtime class, so a subclass gets its own type back. It
     * needs a public no-argument constructor. A plain FileMakerBaseItem has none, so for it the
     * call fails and null is returned.
     */
    public SynchableItem getNewInstance() {
        try {
            return( (SynchableItem) getClass().newInstance() );
        }
        catch( Exception e ) {
            // Any reflection failure, including an exception thrown by the constructor, reaches
            // the caller only as null.
            return( null );
        }
    }
    
    /**
     * Get the private flag.  The private flag determines whether the item should be 
     * treated as a public item or private item.
     *
     * @return A Boolean object representing the value of the private flag.
     */
    public Boolean getPrivateFlag() {
        // This is a Boolean rather than a boolean, so null means the flag was never set, which is
        // distinct from false.
        return( privateFlag );
    }
    
    /**
     * Set the private flag.  The private flag determines whether the item should be 
     * treated as a public item or private item.
     *
     * @param inValue The value of the private flag
     */
    public void setPrivateFlag( Boolean inValue ) {
        privateFlag = inValue;
    }
    
    /**
     * Return the item type for this item.
     * 
     * @see com.peltetix.server.connectors.RepositoryItem.getItemType()
     * @return The item type as a StoredItemType object
     */
    public StoredItemType getItemType() {
        return( itemType );
    }
    
    /**
     * Indicates whether this item is a calendar item
     * 
     * @see com.peltetix.server.connectors.SynchableItem.isCalendarItem()
     * @return True if this item is a calendar item
     */
    public boolean isCalendarItem() {
        // The type is compared with ==, so StoredItemType values must be shared constants.
        return( itemType == StoredItemType.calendar );
    }
    
    /**
     * Indicates whether this item is a contact item
     * 
     * @see com.peltetix.server.connectors.SynchableItem.isContactItem()
     * @return True if this item is a contact item
     */
    public boolean isContactItem() {
        return( itemType == StoredItemType.contacts );
    }

    /**
     * Indicates whether this item is a task item
     * 
     * @see com.peltetix.server.connectors.SynchableItem.isTaskItem()
     * @return True if this item is a task item
     */
    public boolean isTaskItem() {
        return( itemType == StoredItemType.tasks );
    }

    /**
     * Indicates whether this item is a distribution list item
     * 
     * @see com.peltetix.server.connectors.SynchableItem.isDistributionList()
     * @return True if this item is a distribution list item
     */
    public boolean isDistributionList() {
        // This is fixed at false whatever the item type. getDistributionListMembers returns null
        // to match.
        return( false );
    }
    
    /**
     * Set the item type for this item
     *
     * @param itemType The item type for this item
     */
    public void setItemType( StoredItemType itemType ) {
        // Changing the type after construction also changes what isCalendarItem, isContactItem and
        // isTaskItem report.
        this.itemType = itemType;
    }
    
    public void setActionType( String inValue ) {
        actionType = inValue;
    }
    
    public void setItemString( String inValue ) {
        itemString = inValue;
    }
    
    public void setItemXml( String inValue ) {
        itemXml = inValue;
    }
    
    /**
     * Set the last modified date for this item.  The last modified date is an 
     * indication of the most recent date the repository item was changed.
     *
     * @param inValue The most recent last modified date
     */
    public void setLastModifiedDate( Calendar inValue ) {
        // The Calendar is stored by reference, so later changes to the object passed in show
        // through getLastModifiedDate.
        lastModifiedDate = inValue;
    }
    
    /**
     * Set the folder for this item.  The folder to which this item is assigned
     * is needed by the connector to process the actions for this item.
     *
     * @param inFolder The folder to which this item belongs
     */
    public void setFolder( ItemFolder inFolder ) {
        folder = inFolder;
    }
    
    /**
     * Get the folder for this item.  The folder to which this item is assigned
     * is needed by the connector to process the actions for this item.
     *
     * @return The folder to which this item belongs
     */
    public ItemFolder getFolder() {
        return( folder );
    }
    
    
    /**
     * Get the local guid.  The local guid helps the connector uniquely identify
     * an item within a single source or data repository.  The local guid is expected
     * to change whenever the item is modified.
     *
     * @return A String representing the local guid for this item
     */
    public String getLocalGuid() {
	return( localGuid );
    }
    
    /**
     * Set the local guid.  The local guid helps the connector uniquely identify
     * an item within a single source or data repository.  The local guid is expected
     * to change whenever the item is modified.
     *
     * @param inValue The new value of the local guid
     */
    public void setLocalGuid( String inValue ) {
	// This is stored as given. This class never changes it when other fields change.
	localGuid = inValue;
    }
    
    /**
     * Set the CRC (cyclical redundancy check) for this item.  The CRC is optional, and 
     * is a value that can help the connector recognize if the item has changed or not.  
     * The CRC allows the connector to determine if an item has been moved to a different 
     * folder or modified.  The connector expects the CRC to change whenever any field 
     * in the item is modified (including last modified date).
     *
     * @param inValue The CRC of the item
     */
    public void setItemCRC( int inValue ) {
	// The value is stored as given and never computed from the item's fields here. Whoever changes
	// a field must also set a new CRC.
	itemCrc = inValue;
    }

    /**
     * Get the CRC (cyclical redundancy check) for this item.  The CRC is optional, and 
     * is a value that can help the connector recognize if the item has changed or not.  
     * The CRC allows the connector to determine if an item has been moved to a different 
     * folder or modified.  The connector expects the CRC to change whenever any field 
     * in the item is modified (including last modified date).  This CRC must change when
     * any field in the item changes.
     *
     * @see com.peltetix.server.connectors.RepositoryItem.getItemCRC()
     * @return The CRC of the item
     */
    public int getItemCRC() {
	return( itemCrc );
    }

    /**
     * The view CRC is kept separate from the item CRC and is likewise 0 until set.
     */
    public int getItemViewCRC() {
        return( itemViewCrc );
    }

    public void setItemViewCRC( int inValue ) {
        itemViewCrc = inValue;
    }

    /**
     * Get the distribution list members.  This implementation always
     * returns null, since this item is never a distribution list.
     *
     * @return Always null
     */
    public Vector getDistributionListMembers() {
	return( null );
    }

}
