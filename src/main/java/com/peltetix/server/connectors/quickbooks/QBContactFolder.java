package com.peltetix.server.connectors.quickbooks;

import com.reusable.logging.Logger;
import com.reusable.xml.SimpleNode;
import com.peltetix.server.IcalDateFormat;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.DataRepositoryException;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.StoredItem;
import com.peltetix.server.connectors.StoredItemManager;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.formats.vcard.VCard;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * The QBContactFolder class is an implementation of a StoredFolder which stores all
 * contacts for Quickbooks.
 */
public class QBContactFolder extends QBFolder
{

  /**
   * A Logger for debugging messages
   */
  private static final Logger logger = Logger.getLogger(QBContactFolder.class.getName());

  /**
   * Creates a new QBContactFolder instance which will interface with the specified
   * server data repository.
   *
   * @param inDataService The data repository. Data changes will be stored there.
   * @param inFolderName  The name of the folder for storing contacts.
   * @param inUserGuid    The guid of the entity this folder belongs to.
   * @param inShared      A boolean indicating whether or not this folder is personal.
   */
  public QBContactFolder(QBDataRepository inDataService, String inFolderName, String inUserGuid, boolean inShared)
  {
    // Contact folders always pass the contacts item type; the name, owner and shared flag are
    // passed through unchanged.
    super(inDataService, inFolderName, inUserGuid, StoredItemType.contacts, inShared);
  }


  /**
   * Creates the specified folder item on the data store. This will not update the
   * stored folder. The server must update the stored folder after calling this with
   * the returned items date stamp.<br><br>
   * If the item already has a local guid, it is updated instead.
   *
   * @param inRepositoryItem The item to copy to the data store.
   * @param inSession        The user session for the logged in user.
   * @throws DataRepositoryException If there was a problem creating the folder item.
   */
  protected void createFolderItem(RepositoryItem inRepositoryItem, ConnectorSession inSession)
    throws DataRepositoryException
  {
    try
    {
      // Create and update hand off to each other on the presence of a local guid. Each checks the
      // opposite condition, so the handoff happens at most once and cannot loop.
      if (inRepositoryItem.getLocalGuid() != null)
      {
        updateFolderItem(inRepositoryItem, inSession);
        return;
      }

      QBDataRepository qbService = getDataRepository();
      // The cast throws for any other item type. The catch below wraps that like any other
      // failure.
      QBContactItem qbContact = (QBContactItem) inRepositoryItem;

      // Now use our xml representation to create the new item on QB.
      StringBuffer tBuffer = new StringBuffer();
      tBuffer.append("<CustomerAddRq>\n");
      tBuffer.append("<CustomerAdd>\n");
      // false leaves out EditSequence, because an add request has no prior sequence to check
      // against.
      tBuffer.append(qbContact.getQBXmlString(false));
      tBuffer.append("</CustomerAdd>\n");
      tBuffer.append("</CustomerAddRq>\n");

      // Now that we have constructed our request, send it over to QB and retrieve the response.
      SimpleNode tNode = qbService.sendMessageRequest(tBuffer.toString());

      // Now that we have our response, set the new contents of our qb contact according to those
      // in the response. This includes the guid and sequence number (We need those later on!).
      updateWithResponse(qbContact, tNode, inSession);
      logger.debug("Created item with guid: " + qbContact.getLocalGuid() + " and modificationDate: " + IcalDateFormat.getDate(qbContact.getLastModifiedDate(), true, true));

    } catch (Exception tException)
    {
      // Every failure, including a missing CustomerRet in the response, is wrapped with the server
      // guid so the caller can tell which item failed.
      throw new DataRepositoryException("A problem occurred while creating item with server guid: " + inRepositoryItem.getServerGuid(), tException);
    }
  }


  /**
   * Deletes the specified folder item from the data store.<br><br>
   * NOTE: Deletions are not supported by this connector; this method does nothing.
   *
   * @param inLocalGuid The guid of the item to delete.
   * @param inSession   The user session for the logged in user.
   * @throws DataRepositoryException If there was a problem deleting the folder item.
   */
  protected void deleteFolderItem(String inLocalGuid, ConnectorSession inSession)
    throws DataRepositoryException
  {
    // NOTE: Deleting is not implemented for this service.
  }


  /**
   * Determines which items have been created, modified or deleted on QuickBooks
   * compared to the stored items.
   *
   * @param inStoredItemMap A Map of the stored items. Note that the map contents may
   *                        be modified by this method.
   * @param inSession       The user session for the logged in user.
   * @param outCreateArray  This param is given a list of ids of items which
   *                        should be created on the client.
   * @param outUpdateArray  This param is given a list of ids of items which
   *                        should be updated on the client.
   * @param outDeleteArray  This param is given a list of ids of items which
   *                        should be deleted on the client.
   * @param inFromDate      The start of the date range (not used by this folder).
   * @throws DataRepositoryException If there was a problem getting the changed items.
   */
  protected void getChangedFolderItems(Map inStoredItemMap, ConnectorSession inSession, Vector outCreateArray, Vector outUpdateArray, Vector outDeleteArray, Calendar inFromDate)
    throws DataRepositoryException
  {
    try
    {
      QBDataRepository qbService = getDataRepository();

      // Ask for a list of all contacts on the database.
      StringBuffer tBuffer = new StringBuffer();
      // The query has no filter, so every customer is returned on every sync. inFromDate is not
      // used to narrow it.
      tBuffer.append("<CustomerQueryRq>\n");
      tBuffer.append("</CustomerQueryRq>\n");

      // Send what we have over to our QB Service. Since we created our XML according to their schema, we should (hopefully)
      // get a valid response.
      SimpleNode tNode = qbService.sendMessageRequest(tBuffer.toString());

      // Now go through all items on QuickBooks and see if we're already storing those. For those we're not
      // storing we'll add them as created. Otherwise we'll check to make sure that they've been modified.
      // This should help us get any new/modified stuff from QuickBooks.
      Vector tChildNodeList = new Vector();
      tNode.getChildNodeListByName("CustomerRet", tChildNodeList);

      for (int i = 0; i < tChildNodeList.size(); i++)
      {
        // Now get the customer.
        SimpleNode tCustomerNode = (SimpleNode) tChildNodeList.elementAt(i);

        // Customers marked deleted on quickbooks stay in the map so they are reported as deleted.
        String tName = tCustomerNode.getElementValue("Name");
        // A deleted-marked customer that was never stored is neither created nor deleted. It does
        // not appear in any output list.
        if (tName != null && tName.endsWith("(deleted)"))
        {
          continue;
        }
        String tLocalGuid = tCustomerNode.getElementValue("ListID");
        // The map is keyed by local guid, so the QuickBooks ListID has to be translated before the
        // lookup.
        tLocalGuid = getLocalGuid(tLocalGuid, inSession);

        // Get the timemodified of this item. We may need it.
        GregorianCalendar tDateModified = qbService.getQBDate(tCustomerNode.getElementValue("TimeModified"));

        // Now see if this is a new record.
        StoredItem tStoredItem = (StoredItem) inStoredItemMap.remove(tLocalGuid);
        // Removing each matched entry is what leaves only vanished items in the map for the delete
        // pass below. The caller's map is used up by this.
        if (tStoredItem == null)
        {
          logger.debug("Item with guid: " + tLocalGuid + " is new...");
          outCreateArray.add(tLocalGuid);
        } else
        {
          // If this is not a new record, check to see if it's been modified.
          if (tDateModified.after(tStoredItem.getDateStamp()))
          {
            // Only strictly later times count. The stored date stamp is the TimeModified from the
            // last response, so an item this server just wrote compares equal and is not reported
            // back as an update.
            logger.debug("The item with guid: " + tLocalGuid + " has been modified.");
            outUpdateArray.add(tLocalGuid);
          }
        }
      }

      // Now go through the remaining records and see what's left. Those records should have been
      // deleted.
      Iterator tIterator = inStoredItemMap.keySet().iterator();
      // Everything still in the map was not returned by QuickBooks or was marked deleted, and is
      // reported as deleted on the client.
      while (tIterator.hasNext())
      {
        String tLocalGuid = (String) tIterator.next();
        logger.debug("The item with guid: " + tLocalGuid + " has been deleted.");
        outDeleteArray.add(tLocalGuid);
      }

    } catch (Exception tException)
    {
      // Any failure aborts the whole comparison. Output lists may already be partly filled when
      // this is thrown.
      throw new DataRepositoryException("Could not get the changed folder items.", tException);
    }

  }


  /**
   * Gets the specified folder item.
   *
   * @param inLocalGuid      The guid of the item to get.
   * @param inSession        The user session for the logged in user.
   * @param inRepositoryItem An existing item to populate, or null to create a new one.
   * @return The specified item, null if not found.
   * @throws DataRepositoryException If there was a problem getting the folder item.
   */
  protected RepositoryItem getFolderItem(String inLocalGuid, ConnectorSession inSession, RepositoryItem inRepositoryItem)
    throws DataRepositoryException
  {
    // This lookup runs before the try, so a failure here propagates unwrapped.
    String tGuid = getQBGuid(inLocalGuid, inSession);
    QBContactItem tResultingItem = null;

    try
    {
      QBDataRepository qbService = getDataRepository();

      // Create a query request that will give us the contact.
      StringBuffer tXMLBuffer = new StringBuffer();
      tXMLBuffer.append("<CustomerQueryRq>\n");
      tXMLBuffer.append("<ListID>" + tGuid + "</ListID>\n");
      tXMLBuffer.append("</CustomerQueryRq>\n");


      // Send this new query to the data service and retrieve the response. If we have
      // the contact, it should be in the response.
      SimpleNode tNode = qbService.sendMessageRequest(tXMLBuffer.toString());
      logger.debug("The node was: \n" + tNode.getXmlString());
      Vector tChildNodeList = new Vector();
      tNode.getChildNodeListByName("CustomerRet", tChildNodeList);

      // If there is no child, then the item was not found.
      if (tChildNodeList.size() != 0)
      {
        // If this is a valid packet, extract the items.
        // We'll use the results of this to populate our vcard.
        SimpleNode tContactNode = (SimpleNode) tChildNodeList.elementAt(0);

        // A customer marked deleted is reported the same way as one that was not found: null.
        if (tContactNode.getElementValue("Name").endsWith("(deleted)"))
        {
          // The item is deleted on quickbooks and should be deleted. (logicallyish)
          tResultingItem = null;
        } else
        {
          // Now that we have our item, let's use that to populate our
          // vcard. That vcard will be used to construct the final QB item.
          tResultingItem = (QBContactItem) inRepositoryItem;
          // A caller-supplied item is filled in place and keeps its other card fields. Otherwise a
          // fresh vCard-backed item is built.
          if (tResultingItem == null)
          {
            VCard tVCard = null;
            tVCard = new VCard();
            tResultingItem = new QBContactItem(tVCard);
          }
          tResultingItem.getFieldProxy();

          tResultingItem.populateFromQBNode(tContactNode);
        }
      }

      // Now that we have our response, set the new contents of our qb contact according to those
      // in the response. This includes the guid and sequence number. We need those later on!
      if (tResultingItem != null)
      {
        // This reads the first CustomerRet of the same response, which is the contact just
        // populated. It refreshes the guid, date and edit sequence.
        updateWithResponse(tResultingItem, tNode, inSession);
        logger.debug("Retrieved the item with local guid: " + tResultingItem.getLocalGuid() + " and editSequence: " + tResultingItem.getEditSequence());
      }

    } catch (Exception tException)
    {
      throw new DataRepositoryException("An error occurred while retrieving the item with local guid: " + tGuid);
    }

    return tResultingItem;
  }


  /**
   * Returns "true" if this folder is configured correctly and the data repository
   * is available for read and write access.
   *
   * @return If true this object should be available for reading and writing.
   */
  public boolean isAvailable()
  {
    // There is no connection check here. This folder always reports itself as available.
    return true;
  }


  /**
   * Updates the specified folder item on the data repository and within the folder.
   * This will not update the StoredItem. When this method successfully returns, the
   * server should update the appropriate stored folder item with the date stamp 
   * from this item.<br><br>
   * If the item has no local guid, it is created instead.
   *
   * @param inRepositoryItem The item to update in this folder and on the data repository.
   * @param inSession        The user session for the logged in user.
   * @throws DataRepositoryException When a store failure occurs.
   */
  protected void updateFolderItem(RepositoryItem inRepositoryItem, ConnectorSession inSession)
    throws DataRepositoryException
  {
    try
    {
      // If there is no local guid, we should create this item.
      if (inRepositoryItem.getLocalGuid() == null)
      {
        createFolderItem(inRepositoryItem, inSession);
      } else
      {
        QBDataRepository qbService = getDataRepository();
        String tGuid = getQBGuid(inRepositoryItem.getLocalGuid(), inSession);

        QBContactItem qbContact = (QBContactItem) inRepositoryItem;

        // If we get here, we had a local guid. Let's get our old sequence id so that we can see if there's
        // any conflict between what we have and what we should have. That'll happen if there are
        // two clients trying to update it at the same time. The first one will work, the second 
        // will fail.
        StoredItemManager tStoredItemManager = qbService.getStoredItemManager();
        // The stored sequence is the one seen at the last sync. If another client changed the
        // customer since then, QuickBooks rejects the modify request instead of overwriting that
        // change.
        QBStoredItem tStoredItem = (QBStoredItem) tStoredItemManager.getByLocalGuid(this, inRepositoryItem.getLocalGuid());
        if (tStoredItem != null)
        {
          // Without a stored item, the contact keeps whatever edit sequence it already carried.
          qbContact.setEditSequence(tStoredItem.getEditSequence());
        }

        // Now construct our new xml as an update.
        StringBuffer tBuffer = new StringBuffer();
        tBuffer.append("<CustomerModRq>\n");
        tBuffer.append("<CustomerMod>\n");
        // qbXML elements are order-sensitive. ListID must come before the EditSequence that
        // getQBXmlString(true) writes first.
        tBuffer.append("<ListID>" + tGuid + "</ListID>\n");
        tBuffer.append(qbContact.getQBXmlString(true));
        tBuffer.append("</CustomerMod>\n");
        tBuffer.append("</CustomerModRq>\n");

        // Now that we have constructed our request, send it over to QB and retrieve the response.
        SimpleNode tNode = qbService.sendMessageRequest(tBuffer.toString());

        // Now that we have our response, set the new contents of our qb contact according to those in the response.
        updateWithResponse(qbContact, tNode, inSession);
        logger.debug("Updated item with local guid: " + inRepositoryItem.getLocalGuid() + " with modification date: " + IcalDateFormat.getDate(inRepositoryItem.getLastModifiedDate(), true, true));

      }

    } catch (Exception tException)
    {
      throw new DataRepositoryException("A problem occurred while creating item with server guid: " + inRepositoryItem.getServerGuid(), tException);
    }
  }


  /**
   * Updates the specified stored item with data from inRepositoryItem;
   *
   * @param inRepositoryItem which contains a vCard
   * @param inStoredItem     The stored item to update.
   * @throws DataRepositoryException When a store failure occurs.
   */
  protected void updateStoredFolderItem(RepositoryItem inRepositoryItem, StoredItem inStoredItem)
    throws DataRepositoryException
  {
    // Only stored items carry the edit sequence, so treat the given item as a QB stored item.
    QBStoredItem tStoredItem = (QBStoredItem) inStoredItem;

    QBContactItem qbContact = (QBContactItem) inRepositoryItem;

    // First, set the last modified date.
    tStoredItem.setDateStamp(inRepositoryItem.getLastModifiedDate());

    // Now set the edit sequence.
    tStoredItem.setEditSequence(qbContact.getEditSequence());
    logger.debug("Updated stored item with sequence: " + tStoredItem.getEditSequence());

  }


  /**
   * Updates the specified QB Contact Item with data from inResponse. That would include the
   * edit sequence and dateModified as well as the guid.
   *
   * @param inItem     The item to update with response data.
   * @param inResponse The representation of data that the QB server sent back.
   * @param inSession  The user session for the logged in user.
   */
  private void updateWithResponse(QBContactItem inItem, SimpleNode inResponse, ConnectorSession inSession)
    throws ParseException
  {
    // Get the information from this new response.
    Vector tChildNodeList = new Vector();
    // Requests here carry one customer, so only the first CustomerRet is used.
    inResponse.getChildNodeListByName("CustomerRet", tChildNodeList);

    // Now that we have our response, set the new contents of our qb contact according to those
    // in the response. This includes the guid and sequence number. We need those later on!
    SimpleNode tContactNode = (SimpleNode) tChildNodeList.elementAt(0);
    String tLocalGuid = tContactNode.getElementValue("ListID");
    // The item stores the local guid, never the raw ListID. getQBGuid reverses this when building
    // requests.
    tLocalGuid = getLocalGuid(tLocalGuid, inSession);

    // Set the new local guid.
    inItem.setLocalGuid(tLocalGuid);

    // Set the new modification date.
    inItem.setLastModifiedDate(getDataRepository().getQBDate(tContactNode.getElementValue("TimeModified")));

    // Now set the edit sequence!
    inItem.setEditSequence(tContactNode.getElementValue("EditSequence"));

  }
}
