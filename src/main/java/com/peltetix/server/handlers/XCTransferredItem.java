package com.peltetix.server.handlers;

import com.peltetix.security.SecuredItem;

import java.util.GregorianCalendar;

/**
 * This class lets different modules interface with a given Transferred item.
 */
public interface XCTransferredItem extends SecuredItem {

	/**
	 * Returns the ID of the item
	 *
	 * @return The ID that refers to the transferred item
	 */
	public Long getItemID();
	/**
	 * Identifies the stored row for the item; the transfer handler passes it when storing the
	 * item's XML.
	 */
	public void setItemID(Long itemID);

	/**
	 * Returns a flag indicating whhether it was deleted (1) or not (0)
	 *
	 * @return A value of one if the object was deleted, 0 if its not deleted
	 */
	public Long getDeletedFlag();
	public void setDeletedFlag(Long deletedFlag);

	/**
	 * The GUID of the item
	 *
	 * @return A GUID used to refer to the object during trasnfer operations
	 */
	public String getGuid();

	/**
	 * Client requests refer to items through this server GUID, next to the client's own local
	 * GUID.
	 */
	public void setGuid(String guid);

	/**
	 * The owner's user ID. With the local GUID, it is used to look up an item's server GUID when
	 * the client sends none.
	 */
	public Long getXCUserID();
	public void setXCUserID(Long xcUserID);

	/**
	 * Returns the CRC value for this item
	 *
	 * @return The CRC value
	 */
	public Long getItemCrc();
	/**
	 * Task items set this from a CRC of the field proxy's string, not of the raw XML.
	 */
	public void setItemCrc(Long itemCrc);

	/**
	 * Returns the CRC version for the CRC value
	 *
	 * @return The CRC version
	 */
	public Long getItemCrcVersion();
	/**
	 * Stored next to the CRC value it describes.
	 */
	public void setItemCrcVersion(Long itemCrcVersion);

	/**
	 * Return the textual description of this type
	 *
	 * @return The type name, used for entity bindings
	 */
	public String getTypeName();

	/**
	 * Returns the two character module type code for this type
	 *
	 * @return ModuleTypeCode, used to identify the item type quickly
	 */
	public String getModuleTypeCode();

	/**
	 * Held separately from the client modification date, which comes from the client's
	 * ModificationTime.
	 */
	public GregorianCalendar getSystemModificationDate();
	public void setSystemModificationDate(GregorianCalendar systemModificationDate);

	public GregorianCalendar getClientModificationDate();
	public void setClientModificationDate(GregorianCalendar clientModificationDate);

	public Long getLastModifiedByUserID();
	public void setLastModifiedByUserID(Long lastModifiedByUserID);

	public Long getLastModifiedByClientInstanceID();
	public void setLastModifiedByClientInstanceID(Long lastModifiedByClientInstanceID);

	public Long getCreatedByUserID();
	public void setCreatedByUserID(Long createdByUserID);

	/**
	 * Held as a Long, while the handlers receive the private flag as a boolean.
	 */
	public Long getPrivateFlag();
	public void setPrivateFlag(Long privateFlag);

	public Long getMarkedPrivateByUserID();
	public void setMarkedPrivateByUserID(Long markedPrivateByUserID);

	public GregorianCalendar getRepopulateRequest();
	public void setRepopulateRequest(GregorianCalendar repopulateRequest);

	public void setWebVersion(Long webVersion);
	public Long getWebVersion();

	/********************************************************
	 *
	 * Some helper methods to let us quickly know what kind
	 * of item it is
	 *
	 ********************************************************/
	public boolean isContactItem();
	/**
	 * Each item type answers true for exactly the helper that matches it.
	 */
	public boolean isCalendarItem();
	public boolean isTaskItem();
	public boolean isJournalItem();
}
