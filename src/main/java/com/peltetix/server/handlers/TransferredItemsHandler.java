package com.peltetix.server.handlers;

import com.reusable.dbconn.DBException;
import com.reusable.logging.Logger;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.common.NonexistentEntityException;
import com.peltetix.model.XCUser;
import com.peltetix.model.XCUserSynchStatus;
import com.peltetix.server.TransactionHandler;

import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Processes a "TransferredItems" node. Each "TransferredItem" child is passed to the first item
 * handler that accepts the item's first child node, and a per-item result is added to the
 * response.
 */
public class TransferredItemsHandler extends AbstractRequestHandler {

	private static final Logger logger = Logger.getLogger(TransferredItemsHandler.class.getName());

	protected static final String nodeName = "TransferredItems";

	/**
	 * Can this handler handle this node? This is called whenever a node is received that needs to be parsed.
	 *
	 * @param node This is the SAX XML node
	 *
	 * @return Indicates whether this handler can process
	 */
	public boolean canHandle(SimpleNode node) {

		// only handle the exact tag name that we want
		if ( node.getName().equals(nodeName)) {

			return true;
		}

		return false;
	}

	/**
	 * This does the implementation specific processing of a specified request.
	 *
	 * @param transferredNode This node will have all the information about this request
	 */
	public void processRequestItem(SimpleNode transferredNode)
		throws	XCException,
				DBException {

		Vector transferredItemNodes = new Vector();
		Vector itemHandlers = new Vector();

		XCUserSynchStatus userSynchStatus = null;

		boolean itemsTransferred = false;

		// see if the client specified a start transfer date
		if ( transferredNode.getAttributeValue("TransferStart") != null ) {

			if ( transferredNode.getAttributeValue("TransferStart").length() > 0 ) {

				try {

					GregorianCalendar lastTransferStart = TransactionHandler.getCalendarFromIcalDate(transferredNode.getAttributeValue("TransferStart"));

					userSynchStatus = session.getUserSynchStatus(dbConnection);

					// update the last transfer date
					userSynchStatus.setLastTransferDate(lastTransferStart);

					session.updateUserSynchStatus(userSynchStatus, dbConnection);

				} catch (ParserException e ) {

					throw new XCException("Could not parse the specified TransferStart ical date");
				}
			}
		}

		// Handler order matters because the first handler whose canHandle accepts the node wins:
		// calendar, then contact, then task.
		CalendarItemHandler calendarHandler = new CalendarItemHandler();
		calendarHandler.initialize(response, session, dbConnection, serverProperties);

		itemHandlers.add(calendarHandler);

		ContactItemHandler contactHandler = new ContactItemHandler();
		contactHandler.initialize(response, session, dbConnection, serverProperties);

		itemHandlers.add(contactHandler);

		TaskItemHandler taskHandler = new TaskItemHandler();
		taskHandler.initialize(response, session, dbConnection, serverProperties);

		itemHandlers.add(taskHandler);

		transferredNode.getChildNodeListByName("TransferredItem", transferredItemNodes);

		for ( int x=0; x < transferredItemNodes.size(); x++ ) {

			SimpleNode transferredItem = (SimpleNode)transferredItemNodes.elementAt(x);

			String localGuid = transferredItem.getAttributeValue("LocalGuid");
			String serverGuid = transferredItem.getAttributeValue("ServerGuid");
			String entityGuid = null;

			// make sure we got the local guid attribute
			if ( (localGuid == null) || (localGuid.length() == 0)) {

				// this shouldnt happen, if we cant get the local guid of the item
				logger.error("The specified item's local GUID was empty, ignoring.");
				continue;
			}

			// encapsulate this operation so that we can do a "direct" mapping in the catch() statements
			try {

				boolean deleteRequested = false;

				// get the action type
				String deleteAtt = transferredItem.getAttributeValue("Action");

				// see if this is a delete request for this item
				if ( "Delete".equals(deleteAtt) ) {

					deleteRequested = true;
				}

				XCUser owner = null;

				// attempt to get the entity guid of the owner first
				entityGuid = transferredItem.getAttributeValue("EntityGuid");

				// check to see if the entity guid was specified
				if ( (entityGuid != null) && (entityGuid.length() != 0) ) {

					// make sure we have a user with that guid
					owner = session.getEntityByGuid(entityGuid, dbConnection);

					// throw an exception here with the appropriate message
					if ( owner == null ) {
						throw new NonexistentEntityException("The owner with entity guid: " + entityGuid + " could not be found");
					}

				} else { // now we should attempt to get the guid using the information provided

					// The owner is found by query-by-example: the XCUser's username and optional
					// type code act as the filter.
					owner = new XCUser();
					String ownerName = transferredItem.getAttributeValue("OwnerName");

					owner.setUsername(ownerName);

					// check if we need to know if this is a group ownwner or user owner
					if ( (transferredItem.getAttributeValue("OwnerType") != null) &&
						 (transferredItem.getAttributeValue("OwnerType").length() > 0) ) {

						String ownerType = transferredItem.getAttributeValue("OwnerType");

						// filter on the type of owner we want to return
						owner.setUserTypeCode(ownerType.charAt(0) + "");
					}

					// execute the query to get the results
					Vector ownerResults = dbConnection.executeQuery(owner);

					// Exactly one matching owner is required; zero or several matches reject the
					// item.
					if ( ownerResults.size() == 0 ) {
						throw new NonexistentEntityException("The owner: " + ownerName + " could not be found");

					} else if ( ownerResults.size() > 1 ) {

						// we have multiple owners with the same name, we need some way to distinguish them
						throw new NonexistentEntityException("The owner: " + ownerName + " could refer to two different entities.");
					}

					// get the owner now
					owner = (XCUser)ownerResults.elementAt(0);
				}

				// check if the server guid was not specified
				if ( (serverGuid == null) || (serverGuid.length() == 0) ) {


					// try to get the server guid now via the local guid
					serverGuid = session.getServerGuid(localGuid, owner.getXCUserID(), dbConnection);
				}

				// by default we assume we can use the current system date
				GregorianCalendar modificationTime = new GregorianCalendar();

				// check if the modification time was specified
				if ( (transferredItem.getAttributeValue("ModificationTime") != null ) &&
					 (transferredItem.getAttributeValue("ModificationTime").length() > 0) ) {

					 // assume it is in iCalendar format
					 modificationTime = TransactionHandler.getCalendarFromIcalDate(transferredItem.getAttributeValue("ModificationTime"));

					 // adjust the date to the client's offset
					 session.adjustDateForClientOffset(modificationTime);
				}

				boolean reconcileItem = false;

				// ReconcileResult is matched case-insensitively, but Private below must be exactly
				// "True".
				if ( (transferredItem.getAttributeValue("ReconcileResult") != null) &&
					(transferredItem.getAttributeValue("ReconcileResult").equalsIgnoreCase("True")) ) {

					reconcileItem = true;
				}

				boolean privateFlag = false;

				if ( (transferredItem.getAttributeValue("Private") != null) &&
					 (transferredItem.getAttributeValue("Private").equals("True")) ) {

					privateFlag = true;
				}

				logger.info("Processing transferred item with local GUID: " + localGuid + " ServerGuid: " + serverGuid +
							" and Action: " + transferredItem.getAttributeValue("Action") + " and modification time: " + transferredItem.getAttributeValue("ModificationTime"));

				Vector subItems = new Vector();
				transferredItem.getChildNodeList(subItems);

				// make sure we have a child node
				if ( subItems.size() > 0 ) {

					SimpleNode itemNode = (SimpleNode)subItems.elementAt(0);

					XCTransferredItemHandler currHandler = null;

					// loop through the item handlers to find the one we should call
					boolean handled = false;

					for ( int y=0; !handled && (y < itemHandlers.size()); y++) {

						currHandler = (XCTransferredItemHandler)itemHandlers.elementAt(y);

						// let the handler process the request
						if ( currHandler.canHandle(itemNode) ) {

							handled = true;

							XCTransferredItem currItem = currHandler.getItemInstance(serverGuid, owner);

							// process the request now
							if ( currHandler.processRequestItem(currItem, localGuid, deleteRequested, owner, itemNode, modificationTime, privateFlag, reconcileItem) ) {

								// see if the item was actually processed successfully and store the xml
								try {

									// The XML is stored only after the handler reports success,
									// and never for deletes.
									if ( deleteRequested == false ) {

										// store the item's xml here
										TransactionHandler.storeItemXml(currItem.getItemID(), serverGuid, transferredItem, serverProperties);
									}

								} catch (Exception e ) {

									// well if we couldnt store the item xml then we should remove
									// the item completely and let the client try to send it again

									logger.error("Could not store item xml for guid: " + serverGuid + " deleting item from database.", e);

									// attempt to delete this completely from the database
									dbConnection.executeDelete(currItem);

									// This result uses the owner's GUID, whereas the other failure
									// results use entityGuid, which is null when the owner was
									// found by name.
									response.addTransferredItemResult(false, localGuid, serverGuid, owner.getGuid(), "DataError",
																	  "Could not store item xml for this item.");
								}
							}
						}
					}

					// A handler wasn't found for this specified item.
					if ( !handled ) {

						response.addTransferredItemResult(false, localGuid, serverGuid, entityGuid, "DataError", "No handler was found for this item.");
					}
				}

			} catch (NonexistentEntityException e) {

				response.addTransferredItemResult(false, localGuid, serverGuid, entityGuid, "NonexistentEntity", e.getMessage());

			} catch (ParserException e ) {

				logger.debug(e);

				response.addTransferredItemResult(false, localGuid, serverGuid, entityGuid, "DataError", e.getMessage());
			}
		}
	}
}
