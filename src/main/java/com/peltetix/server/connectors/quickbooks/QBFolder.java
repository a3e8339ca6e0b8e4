package com.peltetix.server.connectors.quickbooks;

import com.peltetix.server.connectors.BaseFolder;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.StoredItemType;

/**
 * Base for QuickBooks folders. Holds the owning repository and whether the folder is personal.
 */
public abstract class QBFolder extends BaseFolder 
{
  private boolean isPersonal = false;
  QBDataRepository dataRepository = null;
  
  public QBFolder(QBDataRepository inRepository, String displayName, String entityGuid, StoredItemType itemType, boolean inPersonal)
  {
    super(displayName, entityGuid, itemType);
    isPersonal = inPersonal;
    dataRepository = inRepository;
  }

  public boolean getIsPersonal()
  {
    return isPersonal;
  }

  public QBDataRepository getDataRepository()
  {
    return dataRepository;
  }

  /**
   * Converts the quickbooks item guid into a guid useable by the local repository.  The result
   * is prefixed with the logged in entity's guid and suffixed with the first letter of the
   * item type name.
   *
   * @param qbGuid Guid assigned to an item by the Quickbooks database.
   * @param session Connector session object containing the entity that this guid will belong to.
   *
   * @return  Guid suitable to storing this item in the local file database.
   */
  public String getLocalGuid(String qbGuid, ConnectorSession session)
  {
    StringBuffer guidBuffer = new StringBuffer();
    guidBuffer.append(session.getLoggedInEntity().getGuid());
    guidBuffer.append("-");
    guidBuffer.append(qbGuid);
    // For example, entity "E1", QB guid "80-12" and a type name starting with "c" give
    // "E1-80-12C". An empty type name would throw.
    guidBuffer.append(getItemType().getName().substring(0, 1).toUpperCase());

    return guidBuffer.toString();
  }


  /**
   * Does the opposite of the getLocalGuid method.  Converts the local repository item guid into the
   * Quickbooks compatible guid for this item.
   *
   * @param localGuid Guid reference for this item assigned by the local repository database.
   * @param session Connector session object containing the entity that will be associated with this guid.
   *
   * @return Guid suitable for use when referencing the item with Quickbooks.
   */
  public String getQBGuid(String localGuid, ConnectorSession session)
  {
    String entityGuid = session.getLoggedInEntity().getGuid();
    
    // Strips the entity guid plus the "-" added by getLocalGuid. A guid not starting with the
    // entity guid keeps its full text.
    if(localGuid.startsWith(entityGuid))
    {
      localGuid = localGuid.substring(entityGuid.length() + 1);
    }
    
    //  Remove the last suffix character.
    localGuid = localGuid.substring(0, localGuid.length() - 1);
    
    return localGuid;
  }
}
