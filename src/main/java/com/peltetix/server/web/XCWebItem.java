package com.peltetix.server.web;

import com.peltetix.security.SecuredItem;

import java.util.GregorianCalendar;

/** This interface is the base for web enabled items (e.g. Calendar, tasks, etc.). */
public interface XCWebItem extends SecuredItem
{

	/** Returns the ID attribute in the database for this item.
	  * @return The attribute ID. */
	public Long getItemID();
	
	/** Sets the ID of the attribute in the database.
	  * @param inValue The value to set as the attribute ID. */
	public void setItemID(Long inValue);
	
	/** Gets the guid for this item.
	  * @return The guid to use. */
	public String getGuid();
	
	/** Sets the guid for this type of item.
	  * @param inValue The guid to use. */
	public void setGuid(String inValue);
		
	/** Gets the user ID for this item.
	* @return The user ID to use. */
	public Long getXCUserID();
	
	/** Sets the user ID for this item.
	  * @param inValue The user ID to set. */
	public void setXCUserID(Long inValue);
	
	/** Gets the user ID of the user who created this item.  If the item
	  * was a shared item this field will have the user ID of the user
	  * who actually created the item, while the user ID of the item
	  * might be different.
	  * @return The user ID of the person who created this record. */
	public Long getCreatedByUserID();
	
	/** Sets the user ID of the person who created this record.
	  * @param inValue The user ID of the person who created this record. */
	public void setCreatedByUserID(Long inValue);
	
	/** Gets the deleted flag of the current item.
	  * @return The deleted flag of the current item. */
	public Long getDeletedFlag();
	
	/** Sets the deleted flag for this type of item.
	  * @param inValue The new deleted flag. */
	public void setDeletedFlag(Long inValue);
	
	/** Gets the current value of the private flag
	  * @return The current value of the private flag */
	public Long getPrivateFlag();
	
	/** Sets the value of the private flag of this item.
	  * @param inValue The new value of the private flag. */
	public void setPrivateFlag(Long inValue);
	
	/** Sets the transferred item id (if any) of this item.
	  * @param inID The new transferred item id. */
	public void setTransferredItemID(Long inID);
	
	/** Gets the current value of the transferred item id, if any.
	  * @return The item that this item could possibly be transferred to. */
	public Long getTransferredItemID();
	
	/** Sets the system modification date for this object.
	  * @param inValue The date this item was last modified. 
	  */
	public void setSystemModificationDate(GregorianCalendar inValue);
	
	
	/** Gets the system modification date.
	  * @return The system modification date for this object. */
	public GregorianCalendar getSystemModificationDate();
	
	
	/** Gets the userID of the user who sent the PAB record privately.
	  * @return The ID of the user who sent the PAB record privately. */
	public Long getMarkedPrivateByUserID();
	
	/** Sets the userID of the user who sent the PAB record privately.
	 * @param inValue The ID of the user who sent the PAB record privately. */
	public void setMarkedPrivateByUserID(Long inValue);
}
