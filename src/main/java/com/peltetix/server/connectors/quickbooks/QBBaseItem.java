package com.peltetix.server.connectors.quickbooks;

import com.peltetix.server.connectors.ItemFolder;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.connectors.SynchableItem;

import java.util.Calendar;
import java.util.Vector;

/**
 * Fields shared by QuickBooks items. Every field starts out null. The item type is set only by the
 * constructor or by setItemType.
 */
public class QBBaseItem implements SynchableItem, RepositoryItem 
{
  private String actionType = null;
  private Boolean privateFlag = null;
  private String itemXml = null;
  private String serverGuid = null;
  private String localGuid = null;
  private ItemFolder folder = null;
  private StoredItemType itemType = null;
  private String itemSummary = null;
  private String entityGuid = null;
  private Calendar lastModifiedDate = null;
  
  
  /**
   * The type may be null, in which case isCalendarItem, isContactItem and isTaskItem all return
   * false.
   */
  public QBBaseItem(StoredItemType inItemType)
  {
    itemType = inItemType;
  }


  /**
  * Returns the action type of this item.
  */    

  public String getActionType()
  {
    return actionType;
  }


  /**
  * Sets the entity guid.
  */


  public void setEntityGuid(String inValue)
  {
    entityGuid = inValue;
  }

  /**
  * Returns the entity guid.
  */


  public String getEntityGuid()
  {
    return entityGuid;
  }


  /**
  * Returns the GUID from the server.
  */    


  public String getServerGuid()
  {
    return serverGuid;
  }
  
  
  public void setServerGuid(String inValue)
  {
    serverGuid = inValue;
  }

  /**
  * Returns the XML for this item.
  */    


  public String getItemXml()
  {
    return itemXml;
  }


  /**
  * Sets the one-line summary of the item.
  */


  public void setSummary(String inValue)
  {
    itemSummary = inValue;
  }


  /**
  * Returns the one-line summary of the item.
  */


  public String getSummary()
  {
    return itemSummary;
  }


  /**
  * Returns a new instance of the object, or null if it cannot be created.
  */   


  public SynchableItem getNewInstance()
  {
    try
    {
      // Instantiates the runtime class, not necessarily QBBaseItem, through its no-argument
      // constructor. QBBaseItem itself declares none, so on a plain QBBaseItem this throws and
      // null is returned.
      return (SynchableItem)getClass().newInstance();
    }
    catch(Exception e)
    {
      // Any failure to instantiate yields null rather than an exception, so callers must check the
      // result.
      return null;
    }
  }

  /**
  * Retreive the private flag of the item.
  */


  public Boolean getPrivateFlag()
  {
    return privateFlag;
  }


  /**
  * Set the private flag of the item.
  */


  public void setPrivateFlag(Boolean inValue)
  {
    privateFlag = inValue;
  }


  /**
  * Returns true if this is a calendar item.
  */   


  public boolean isCalendarItem()
  {
    // Compared by reference against the constant. A null item type matches none of the three
    // checks.
    return itemType == StoredItemType.calendar;
  }


  /**
  * Returns true if this is a contact item.
  */


  public boolean isContactItem()
  {
    return itemType == StoredItemType.contacts;
  }


  /**
  * Returns true if this is a task item.
  */


  public boolean isTaskItem()
  {
    return itemType == StoredItemType.tasks;
  }


  /**
  * Explicitly set the type of item.
  */  

  public void setItemType(StoredItemType itemType)
  {
    this.itemType = itemType;
  }


  /**
  * Sets the action type.
  */


  public void setActionType(String inValue)
  {
    actionType = inValue;
  }


  /**
  * Sets the XML for the item.
  */


  public void setItemXml(String inValue)
  {
    itemXml = inValue;
  }


  /**
  * Sets the folder that the item is currently stored in.
  */


  public void setFolder(ItemFolder inFolder)
  {
    folder = inFolder;
  }


  /**
  * Gets the folder that the item is currently stored in.
  */


  public ItemFolder getFolder()
  {
    return folder;
  }


  /**
  * Returns the GUID from the local storage system.
  */   


  public String getLocalGuid()
  {
    return localGuid;
  }


  /**
  * Sets the local GUID.
  */


  public void setLocalGuid(String inValue)
  {
    localGuid = inValue;
  }


  /**
  * Gets the entries of the distribution list; always null here.
  */


  public Vector getDistributionListMembers()
  {
    // TODO: This is not implemented.
    return null;
  }


  /**
  * Returns true if the item is a distribution list.
  */


  public boolean isDistributionList()
  {
    // Always false here, which agrees with getDistributionListMembers returning null.
    return false;
  }


  /**
  * Returns the last modified date or null if the date is not known.
  */


  public Calendar getLastModifiedDate()
  {
    return lastModifiedDate;
  }


  /**
  * Sets the last modified date.
  */


  public void setLastModifiedDate(Calendar inDate)
  {
    lastModifiedDate = inDate;
  }
  
  
}
