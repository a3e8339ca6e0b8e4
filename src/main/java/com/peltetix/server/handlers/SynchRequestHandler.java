package com.peltetix.server.handlers;

import com.reusable.dbconn.DBException;
import com.reusable.logging.Logger;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.common.NonexistentEntityException;
import com.peltetix.model.XCCalendarEvent;
import com.peltetix.model.XCContact;
import com.peltetix.model.XCPendingSynchItem;
import com.peltetix.model.XCTask;
import com.peltetix.model.XCUser;
import com.peltetix.model.XCUserSynchStatus;
import com.peltetix.security.PermissionDeniedException;
import com.peltetix.server.ServerSession;
import com.peltetix.server.TransactionHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

public class SynchRequestHandler extends AbstractRequestHandler 
{
	// This is the node name for this request.
	protected final static String NODE_NAME = "SynchRequest";
	
	// The logger for this class.
	private static final Logger logger = Logger.getLogger(AdminActionsHandler.class.getName());
	
	// The maximum number of synch items to return per request.
	private static final int MAX_SYNCH_ITEMS_PER_REQUEST = 50;
	
	private Map synchItemMap = null;
	
	public boolean canHandle(SimpleNode simpleNode)
	{
		if(simpleNode.getName().equals(NODE_NAME)) return true;
		else return false;
	}

	public void processRequestItem(SimpleNode synchRequestNode) throws XCException, DBException 
	{
		// Get the last updated information..
		
		XCUserSynchStatus synchStatus = session.getUserSynchStatus(dbConnection);
		boolean foundInDatabase = false;
		String synchRequestDateFormat = "ddMMyyyy";
		GregorianCalendar currSynchDate = null;
		
		// Set the flag that says a synch was requested.
		response.setSynchWasRequested(true);
		
		boolean synchForEntities = false;
		// Whether to also include items that were last modified by the current
		// user and client instance. This is only done when the client specifies
		// the FromDate request attribute.
		boolean includeItemsLastModifiedByThisClient = false;
		
		try
		{
			// Get the list of items we're in the process of synchronizing.
			synchItemMap = session.getSynchItemsMap();
			if(synchItemMap == null) synchItemMap = new HashMap();
	
			// Check for a specific synch date we need to synch items from.
			String specifiedSynchDate = synchRequestNode.getAttributeValue("FromDate");
			
			// Check for the unique identifier representing the maintenance of the state
			// of the synch request across multiple requests.
			String uniqueIdentifierString = synchRequestNode.getAttributeValue("UniqueIdentifier");
			
			// Set the user IDs for synching items if needed later.
			StringBuffer calendarUserIDString = new StringBuffer();
			StringBuffer contactUserIDString = new StringBuffer();
			StringBuffer taskUserIDString = new StringBuffer();
			
			StringBuffer entityCalendarUserIDString = new StringBuffer();
			StringBuffer entityContactUserIDString = new StringBuffer();
			StringBuffer entityTaskUserIDString = new StringBuffer();
			
			// Set the last synch request date to now.
			GregorianCalendar newLastSynchRequestDate = new GregorianCalendar();
			
			if(uniqueIdentifierString != null && uniqueIdentifierString.length() > 0) 
			{
				logger.debug("Found the unique identifier: " + uniqueIdentifierString);
			}
			else
			{
				// Set the unique identifier string to null, since it could be empty
				// (e.g. if it is a zero length string).
				uniqueIdentifierString = null;
				
				// Delete any left over synch items for the current user.
				XCPendingSynchItem deleteSynchItems = new XCPendingSynchItem();
				deleteSynchItems.setXCUserSynchStatusID(synchStatus.getXCUserSynchStatusID());
				dbConnection.executeDeleteMultiple(deleteSynchItems);
				
				// The results to send necessary or not.
				Vector synchResultsList = null;
				
				// Get any nodes that request specific synch items.
				Vector synchRequestEntityResults = new Vector();
				synchRequestNode.getChildNodeListByName("SynchRequestForEntity", synchRequestEntityResults);
				
				if(synchRequestEntityResults.size() > 0)
				{
					// Indicate that we're synching entities, not just the users' specific items.
					synchForEntities = true;
					
					// Get a list of all of the entities that are being requested.
					// This will also check the permissions that allow the user to
					// retrieve information from each of the entities.
					this.getUserIDListsForSynchRequestEntities(synchRequestEntityResults,
																entityCalendarUserIDString,
																entityContactUserIDString,
																entityTaskUserIDString);
				}
				
				// Get the users to synch..
				calendarUserIDString.append(session.getUserIDListString(dbConnection, ServerSession.MODULE_TYPE_CODE_CALENDAR));
				contactUserIDString.append(session.getUserIDListString(dbConnection, ServerSession.MODULE_TYPE_CODE_CONTACTS));
				taskUserIDString.append(session.getUserIDListString(dbConnection, ServerSession.MODULE_TYPE_CODE_TASKS));
				
				// Determine the date to synch items from.
				if(specifiedSynchDate != null && specifiedSynchDate.length() > 0)
				{
					logger.debug("Specified synch date: " + specifiedSynchDate);
					
					try
					{
						// First, try to parse the date using the iCalendar date format.
						currSynchDate = TransactionHandler.getCalendarFromIcalDate(specifiedSynchDate);
					}
					catch(Exception e)
					{
						SimpleDateFormat synchFormatter = new SimpleDateFormat(synchRequestDateFormat);
						
						currSynchDate = new GregorianCalendar();
						currSynchDate.setTime(synchFormatter.parse(specifiedSynchDate));
					}
					
					
					// Indicate that the last modified information for this item will not be checked.
					includeItemsLastModifiedByThisClient = true;
				}
				else
				{
					logger.debug("Setting synch date to last synch date...");
					currSynchDate = (GregorianCalendar) synchStatus.getLastSynchDate();
				}
			
				// if there are no pending results, then query for pending results to add to the list.
				if(synchResultsList == null)
				{
					// Get the synch results list.
					synchResultsList = new Vector();
					
					this.processSynchResults(synchStatus,											// synch status.
							new XCCalendarEvent(),													// calendar item type.
							synchForEntities,														// synchForEntities flag.
							includeItemsLastModifiedByThisClient,									// includeItemsLastModifiedByThisClient
							currSynchDate,															// currSynchDate
							calendarUserIDString.toString(),										// user id string.
							entityCalendarUserIDString.toString());									// entity user id string.
					
					this.processSynchResults(synchStatus,											// synch status.
							new XCContact(),														// contact item type.
							synchForEntities,														// synchForEntities flag.
							includeItemsLastModifiedByThisClient,									// includeItemsLastModifiedByThisClient
							currSynchDate,															// currSynchDate
							contactUserIDString.toString(),										// user id string.
							entityContactUserIDString.toString());									// entity ID string.
					
					this.processSynchResults(synchStatus,											// synch status.
							new XCTask(),															// task item type.
							synchForEntities,														// synchForEntities flag.
							includeItemsLastModifiedByThisClient,									// includeItemsLastModifiedByThisClient
							currSynchDate,															// currSynchDate
							taskUserIDString.toString(),											// user id string.
							entityTaskUserIDString.toString());									// entity User ID string.
				} // if(synchResultsList == null)
			} // else (no unique identifier)
			
			// Now, process the records in the pending synch items table.
			int pendingItemCount = processSynchResults(synchStatus);
			
			// Save the last synch request date.
			synchStatus.setLastSynchRequestDate(newLastSynchRequestDate);
			
			if(uniqueIdentifierString == null)
			{
				// Set the synch date AFTER inserting all of the records so duplicate
				// items will not be sent back to clients.
				synchStatus.setLastSynchDate(synchStatus.getLastSynchRequestDate());
			}
			// otherwise, don't update the last synch date because we don't have all of the items
			// yet.
			
			session.updateUserSynchStatus(synchStatus, dbConnection);
			
			//-----------------------------------------------
			// We now need to see if there are any more items to synchronize for the user.
			//-----------------------------------------------
			
			// First, determine the unique identifier we will return this time.
			if(session.getClientInstance() != null) 
			{
				uniqueIdentifierString = session.getClientInstance().getGuid();
			}
			
			if(uniqueIdentifierString == null) 
			{
				// Just use the user ID.
				uniqueIdentifierString = session.getUserID().toString();
			}
			
			if(pendingItemCount > 0)
			{
				response.setSynchItemsPending(pendingItemCount);
				response.setSynchItemsUniqueIdentifier(uniqueIdentifierString);
				
				logger.debug("There were: " + pendingItemCount + " synch items left to send to the user with uniqueIdentifier: " + uniqueIdentifierString + ".");
			}
		}
		catch(ParseException e)
		{
			throw new XCException("An error occurred while trying to parse the specified synch date.", e);
		}
		catch(DBException e)
		{
			throw new XCException("A database error occurred while trying to output the synch items.", e);
		}
		catch (XCException e) 
		{
			throw e;
		}
	}

	private void getUserIDListsForSynchRequestEntities(Vector requestedEntityNodes,
														StringBuffer calendarUserIDList,
														StringBuffer contactUserIDList,
														StringBuffer taskUserIDList) throws PermissionDeniedException, DBException, XCException 
	{
		// The entity of the current request.
		XCUser currUser = null;
		
		for(int x = 0; x < requestedEntityNodes.size(); x++) 
		{
			SimpleNode currEntityRequest = (SimpleNode) requestedEntityNodes.elementAt(x);
			StringBuffer currentIDList = null;
			String currentModule = null;
			
			// Get the GUID attribute.
			String entityGuid = currEntityRequest.getAttributeValue("EntityGuid");
			if(entityGuid == null || entityGuid.length() == 0) 
			{
				throw new XCException("Synch request entity did not have a guid specified.");
			}
			
			// Get the module attribute.
			String module = currEntityRequest.getAttributeValue("Module");
			if(module == null || module.length() == 0)
			{
				throw new XCException("A synch request entity did not contain a module");
			}
			
			currUser = (XCUser) session.getEntityByGuid(entityGuid, dbConnection);
			if(currUser == null)
			{
				throw new NonexistentEntityException("Could not find user with GUID: " + entityGuid);
			}
			
			// Setup the appropriate ID list, based on the module that was specified
			if(module.equalsIgnoreCase("Calendar"))
			{
				currentIDList = calendarUserIDList;
				currentModule = ServerSession.MODULE_TYPE_CODE_CALENDAR;
			}
			else if(module.equalsIgnoreCase("Contacts"))
			{
				currentIDList = contactUserIDList;
				currentModule = ServerSession.MODULE_TYPE_CODE_CONTACTS;
			}
			else if(module.equalsIgnoreCase("Tasks"))
			{
				currentIDList = taskUserIDList;
				currentModule = ServerSession.MODULE_TYPE_CODE_TASKS;
			}
			else
			{
				throw new XCException("Could not find the synch request entity module: " + module + 
						" for entity: " + currUser.getUsername() + ".");
			}
			
			// check if the user is the same, or if the user has permission to 
			// access that modules information.
			if(!session.getUserID().equals(currUser.getXCUserID()))
			{
				// make sure that this person has permission to view information from 
				// the specified module for the specified entity.
				if(session.getEntityRole(currUser, session.getUser(), currentModule, dbConnection) == null)
				{   
					throw new PermissionDeniedException("This user does not have permission to access " +
							module + " items for entity: " + currUser.getUsername());
				}
			}
			
			// Add the entities ID to the correct ID String.
			if(currentIDList.length() > 0) currentIDList.append(", ");
			currentIDList.append(currUser.getXCUserID());
		}
	}
	
	protected void processSynchResults(XCUserSynchStatus synchStatus,
		XCTransferredItem itemType,
		boolean entitySynchRequest,
		boolean includeItemsLastModifiedByThisClient,
		GregorianCalendar currSynchDate,
		String userIDString,
		String entityUserIDString) throws ParseException, DBException, XCException
	{
		if(userIDString == null || userIDString.length() == 0) return;
		
		String itemTypeCode = null;
		String itemIDString = null;
		if(itemType instanceof XCContact)
		{
			itemTypeCode = ServerSession.MODULE_TYPE_CODE_CONTACTS;
			itemIDString = "xc_contact_id";
		}
		else if(itemType instanceof XCTask)
		{
			itemTypeCode = ServerSession.MODULE_TYPE_CODE_TASKS;
			itemIDString = "xc_task_id";
		}
		else if(itemType instanceof XCCalendarEvent)
		{
			itemTypeCode = ServerSession.MODULE_TYPE_CODE_CALENDAR;
			itemIDString = "xc_calendar_event_id";
		}
		else
		{
			throw new XCException("Could not find the module type code for the class: " + itemType.getClass().getName());
		}
		
		Vector itemResults = null;
		
		// Insert all of the synch items into the database.
		XCPendingSynchItem pendingSynchItem = new XCPendingSynchItem();
		StringBuffer insertStatement = new StringBuffer("insert into " + pendingSynchItem.getTableName() + " (");
		insertStatement.append("xc_item_id, guid, xc_user_id, xc_user_synch_status_id, ");
		insertStatement.append("system_modification_date, client_modification_date, ");
		insertStatement.append("deleted_flag, private_flag, marked_private_by_user_id, created_by_user_id, ");
		insertStatement.append("last_modified_by_user_id, last_modified_by_client_instance_id, type_code, repopulate_request");
		insertStatement.append(") select ");
		insertStatement.append(itemIDString + " as xc_item_id, guid, xc_user_id, " + synchStatus.getXCUserSynchStatusID() + 
				" as xc_user_synch_status_id, ");
		insertStatement.append("system_modification_date, client_modification_date, ");
		insertStatement.append("deleted_flag, private_flag, marked_private_by_user_id, created_by_user_id, ");
		insertStatement.append("last_modified_by_user_id, last_modified_by_client_instance_id, '" + itemTypeCode + 
				"' as type_code, repopulate_request");
		insertStatement.append(" from " + itemType.getTableName() + " where ");
		
		// Add the part to send items that need to be repopulated on the client.
IF_REPOP:		if(session.getSupportsRepopulateRequests())
		{
			// Open a group so items requiring a repopulate can be OR'ed in below.
			insertStatement.append(" ( ");
		} // if(session.getSupportsRepopulateRequests()) {REPOP}
		
		// Now, build the remaining criteria for what data to synch.
		if(!includeItemsLastModifiedByThisClient)
		{
			if(session.getClientInstance() != null)
			{
				insertStatement.append("(last_modified_by_user_id <> " + session.getUserID() + " OR " + 
						"last_modified_by_client_instance_id <> " + session.getClientInstance().getXCUserClientInstanceID() + ") AND ");
			}
			else
			{
				insertStatement.append("last_modified_by_user_id <> " + session.getUserID() + " AND ");
			}
		}
		
		// Format the synchronize date.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		// Get the last synch date.
		Calendar lastSynchDate = synchStatus.getLastSynchDate();
		if(lastSynchDate == null) lastSynchDate = currSynchDate;
		
		// Check to see if we're doing an entity synch, which means we 
		// should retrieve user items based on their permissions for each
		// module for each entity.  If not, we'll retrieve everyone's items.
		if(entityUserIDString.length() > 0)
		{
			insertStatement.append("( ( xc_user_id in (" + userIDString + ")");
			// Exclude items from the specified entities.
			insertStatement.append(" AND xc_user_id not in (" + entityUserIDString + ")");
			
			// First, only get items from the last synch request forward.
			if(lastSynchDate != null) 
			{
				insertStatement.append(" AND system_modification_date >= '" + dateFormatter.format(lastSynchDate.getTime()) + "'");
			}
			
			// Build the criteria for checking which items 
			// were modified by the current client instance to send back.
			if(session.getClientInstance() != null)
			{
				insertStatement.append(" AND (last_modified_by_user_id <> " + session.getUserID() + " OR " + 
						"last_modified_by_client_instance_id <> " + session.getClientInstance().getXCUserClientInstanceID() + ")");
			}
			else
			{
				// Otherwise, don't send back items the user modified.
				insertStatement.append(" AND last_modified_by_user_id <> " + session.getUserID());
			}
			
			// Continue by getting the items we need to get based on the
			// current items from the entities we're synching.
			
			// Just get items from the specified entities.
			insertStatement.append(") OR ( xc_user_id in (" + entityUserIDString + ")");
			
			// Only get items from the current synch date forward.
			if(currSynchDate != null) 
			{
				insertStatement.append(" AND system_modification_date >= '" + dateFormatter.format(currSynchDate.getTime()) + "'");
			}
			
			insertStatement.append(") )");
		}
		else
		{
			// Just complete synch..  (Get all of the items from users whose items we're synching for the specified module.)
			insertStatement.append("xc_user_id in (" + userIDString + ")");
			
			if(currSynchDate != null) 
			{
				if(entitySynchRequest)
				{
					// If this IS an entity synch, get items since the last synch date.  
					// (This is so the normal synch does not get all of the items.)
					insertStatement.append(" AND system_modification_date >= '" + dateFormatter.format(lastSynchDate.getTime()) + "'");
				}
				else
				{
					// Otherwise, get items since the current synch date.
					insertStatement.append(" AND system_modification_date >= '" + dateFormatter.format(currSynchDate.getTime()) + "'");
				}
			}
		}
		
		// Build the rest of the statement to send items that need to be repopulated on the client.
		if(session.getSupportsRepopulateRequests())
		{
			insertStatement.append(" ) OR ( xc_user_id in (" + userIDString + ") AND " + 
					"repopulate_request is not NULL AND deleted_flag = 0 ");
			
			// Just get items from the last synch request forward.
			if(lastSynchDate != null) 
			{
				insertStatement.append(" AND repopulate_request >= '" + 
						dateFormatter.format(lastSynchDate.getTime()) + "' ");
			}

			insertStatement.append(")");
		} // if(session.getSupportsRepopulateRequests()) {REPOP}

		// Order the synch items by modification date.
		insertStatement.append(" ORDER BY system_modification_date, guid");
		
		dbConnection.executeStatement(insertStatement.toString());
		//----- END - Insert all of the items from the last synch request into the database.
		
		Long totalPages = new Long(1);
	} // processSynchResults.
	
	protected int processSynchResults(XCUserSynchStatus synchStatus) throws XCException
	{
		try
		{
			XCPendingSynchItem currItem = null;
			
			XCPendingSynchItem pendingQuery = new XCPendingSynchItem();
			pendingQuery.setXCUserSynchStatusID(synchStatus.getXCUserSynchStatusID());
			pendingQuery.setOrderByClause("order by system_modification_date, guid");
			
			// Get only the first set of results.
			Vector synchResults = dbConnection.executeQuery(pendingQuery,
					MAX_SYNCH_ITEMS_PER_REQUEST,
					0);
			StringBuffer pendingIDsToDelete = new StringBuffer();
			while(synchResults.size() > 0 &&
					response.getNumberOfSynchResults() < MAX_SYNCH_ITEMS_PER_REQUEST)
			{
				currItem = (XCPendingSynchItem) synchResults.remove(0);
				boolean sendItemNow = false;
				
				// Now, if this item needs to be repopulated, check to see if the mobile
				// client supports repopulated items before processing it.
	if_item_repop:	if(currItem.getRepopulateRequest() != null)
				{
					// If the client does support repopulate requests, send the item to the client
					// instead of just deleting the item.
					if(session.sendRepopulateRequest(currItem))
					{
						sendItemNow = true;
					}
				} // if(currItem.getRepopulateRequest() != null) {if_item_repop}
				else
				{
					// Otherwise, we know to send the item to the client because it does not need
					// to be repopulated from scratch.
					sendItemNow = true;
				}
						
				if (sendItemNow)
				{
					// Set the current item.
					StringBuffer itemXml = new StringBuffer();
					try
					{
						TransactionHandler.getItemXml(currItem, serverProperties, session, dbConnection, itemXml);
						response.addSynchResult(currItem.getGuid(),
											itemXml.toString(),
											currItem.getSystemModificationDate());
					}
					catch (XCException e)
					{
						// The item could not be output, so mark it for repopulation.
						if (currItem.isContactItem())
						{
							XCContact contactItem = new XCContact();
							contactItem.setXCContactID(currItem.getItemID());
							contactItem.setRepopulateRequest(new GregorianCalendar());
							dbConnection.executeUpdate(contactItem);
						}
						else if (currItem.isCalendarItem())
						{
							XCCalendarEvent calendarItem = new XCCalendarEvent();
							calendarItem.setXCCalendarEventID(currItem.getItemID());
							calendarItem.setRepopulateRequest(new GregorianCalendar());
							dbConnection.executeUpdate(calendarItem);
							
						}
						else if (currItem.isTaskItem())
						{
							XCTask taskItem = new XCTask();
							taskItem.setXCTaskID(currItem.getItemID());
							taskItem.setRepopulateRequest(new GregorianCalendar());
							dbConnection.executeUpdate(taskItem);
						}
					}
				}
				
				// Append the ID of the current item back to the list.
				if(pendingIDsToDelete.length() > 0) pendingIDsToDelete.append(", ");
				pendingIDsToDelete.append(currItem.getXCPendingSynchItemID());
			}
			
			// Now, delete all pending items that were outputted.
			if(pendingIDsToDelete.length() > 0)
			{
				dbConnection.executeStatement("Delete from " + pendingQuery.getTableName() + " where " + 
						"xc_pending_synch_item_id in (" + pendingIDsToDelete.toString() + ")");
			}
			
			// Return the number of records that are left to
			// send to the user if there are any..
			int pendingResultCount = dbConnection.executeSelectCount(pendingQuery);
			return pendingResultCount;
		}
		catch(DBException e)
		{
			throw new XCException("A database exception occurred while handling synch results.", e);
		}
	}
}
