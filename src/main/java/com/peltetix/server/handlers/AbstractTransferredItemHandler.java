package com.peltetix.server.handlers;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.model.XCClientGuidMap;
import com.peltetix.model.XCUser;
import com.peltetix.model.XCUserClientInstance;
import com.peltetix.model.XCUserSynchStatus;
import com.peltetix.security.ItemAction;
import com.peltetix.server.ServerProperties;
import com.peltetix.server.ServerSession;
import com.peltetix.server.TransactionHandler;
import com.peltetix.server.TransactionResponse;
import com.peltetix.server.web.XCWebItem;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Handler for dealing with transferred items.
 * Extend this class to extend the server to
 * support more modules.
 */
public abstract class AbstractTransferredItemHandler implements XCTransferredItemHandler {
	Logger logger = Logger.getLogger(AbstractTransferredItemHandler.class.getName());

	/** Result type constants. */
	static public String RESULT_TYPE_DATA_ERROR = "DataError";
	static public String RESULT_TYPE_PERMISSION_DENIED = "PermissionDenied";
	static public String RESULT_TYPE_SUCCESS = "Success";
	static public String RESULT_TYPE_NONEXISTENT_ENTITY = "NonexistentEntity";
	static public String RESULT_TYPE_PRIVATE_NOT_PERMITTED = "PrivateNotPermitted";
	static public String RESULT_TYPE_OLDER_MODIFICATION_DATE = "OlderModificationDate";
	static public String RESULT_TYPE_SYNCH_CONFLICT = "SynchronizationConflict";
	static public String RESULT_TYPE_DUPLICATE = "DuplicateItem";

	/**
	 * An instance of an IDBConnection object.
	 */
	IDBConnection dbConnection = null;
	
	/**
	 * The transaction response object to
	 * add results to.
	 */
	TransactionResponse response = null;
	
	/**
	 * The current {@link ServerSession} object.
	 */
	ServerSession session = null;
	
	/**
	 * Instance of the ServerProperties object.
	 */
	ServerProperties serverProperties = null;

	/*
	 * (non-Javadoc)
	 * @see com.peltetix.server.handlers.XCTransferredItemHandler#initialize(com.peltetix.server.TransactionResponse, com.peltetix.server.ServerSession, com.reusable.dbconn.IDBConnection, com.peltetix.server.ServerProperties)
	 */
	public void initialize( TransactionResponse response, ServerSession session, IDBConnection dbConnection, ServerProperties serverProperties) {
		this.dbConnection = dbConnection;
		this.response = response;
		this.session = session;
		this.serverProperties = serverProperties;
	}

	/**
	 * Override this method to return true
	 * if this handler can handle node that was
	 * given to it.
	 * @param itemNode the SimpleNode object for the
	 * <code>Item</code> node in the request XML.
	 */
	public abstract boolean canHandle(SimpleNode itemNode);
	
	/**
	 * Returns a populated XCTransferredItem object.
	 * @param itemGuid the unique ID of the instance to retrieve.
	 * @param owner the XCUser that owns this instance.
	 */
	public XCTransferredItem getItemInstance(String itemGuid, XCUser owner) throws DBException {
		XCTransferredItem currItem = null;
		
		//   Do a query with the unique key to see if we have a matching item.
		XCTransferredItem queryItem = getItemInstance();
		queryItem.setGuid(itemGuid);
		queryItem.setXCUserID( owner.getXCUserID() );
		Vector itemResults = this.dbConnection.executeQuery(queryItem);

		// Make sure that we found a rec from the above query, if we did,
		// then use that record instead of creating a new one.
		if(itemResults.size()>0) {
			currItem = (XCTransferredItem)itemResults.elementAt(0);
		}else {
			// With no match, the new instance has only the guid and a null item ID.
			// processRequestItem treats a null item ID as a new item.
			currItem = getItemInstance();
			currItem.setGuid(itemGuid);
		}
		return currItem;
	}

	/**
	 * @param currItem the item to process.
	 * @param localGuid the local ID of the item being processed.
	 * @param deleteRequested true if the user wants this item to be deleted.
	 * @param owner the user that owns this item.
	 * @param itemNode the DOM node for this item.
	 * @param modificationTime the time of modification.
	 * @param isPrivate true if the item is private.
	 * @param isReconciledItem true if the item is a reconciled item.
	 */
	public boolean processRequestItem( XCTransferredItem currItem, String localGuid, boolean deleteRequested, XCUser owner, SimpleNode itemNode, GregorianCalendar modificationTime, boolean isPrivate, boolean isReconciledItem) throws XCException, DBException {
		// First, check to see if the record exists, using the guid.
		boolean exists = currItem.getItemID() != null;
		boolean synchBackItem = false;

		// Create a boolean for tracking whether or not an error
		// occurred.
		boolean transferFailed = false;

		logger.debug(  "Item is private: " + currItem.getPrivateFlag() +
				" privateByUser:" + currItem.getMarkedPrivateByUserID()
				);
		
		   /*
			* Perform some error checking before doing anything.
			* 	1. If we get a request to delete an item that doesn't
			* 	   currently exist, fail.
			*/	
		if( deleteRequested && !exists) {
			// A delete of a missing item returns before any guid map is written.
			this.response.addTransferredItemResult(
				false, localGuid, currItem.getGuid(), owner.getGuid(),		//  These values represent success or failure, localid, server id and owner id.
				RESULT_TYPE_NONEXISTENT_ENTITY,									//  This value represents the result type.
				"The specified " + this.getItemTypeName() + "  item does not exist"		//  This value represents what the user will see.
			);
			
			// Set the result for this item to false and continue
			// with the next item (we don't need to look at any of
			// the other error checks).
			return false;
		// Otherwise, this was a request to create a new item.
		//  If so, we'll need to set the guid and the user ID
		//  for the current item.
		}else if(!exists) {
			currItem.setXCUserID( owner.getXCUserID() );
			currItem.setGuid( currItem.getGuid() );
			currItem.setCreatedByUserID(this.session.getUserID());
			currItem.setPrivateFlag(new Long(0));
		}

		/*
		 *  Create or update the guid map for the current client instance.
		 */
		XCUserClientInstance clientInstance = this.session.getClientInstance();
		// The guid map links the server guid to this client's local guid for each client instance
		// and owner. It is written before the permission checks, so rejected items are mapped too.
		if(clientInstance != null) {
			logger.debug("Current client instance ID: " + clientInstance.getXCUserClientInstanceID() + "last modified by client instance ID: " + currItem.getLastModifiedByClientInstanceID());

			XCClientGuidMap guidMap = new XCClientGuidMap();
			
			// First check to see if the guidMap exists.
			guidMap = new XCClientGuidMap();
			guidMap.setServerGuid( currItem.getGuid() );
			guidMap.setXCUserClientInstanceID( clientInstance.getXCUserClientInstanceID() );
			guidMap.setXCEntityUserID( owner.getXCUserID() );
			Vector results = this.dbConnection.executeQuery( guidMap );
			
			// If this guid map does not exist, then add it now.
			if(results.size()==0) {
				guidMap.setLocalGuid( localGuid );
				this.dbConnection.executeInsert(guidMap);
			
			// Otherwise, update the local guid.
			}else {
				XCClientGuidMap tempGuidMap = (XCClientGuidMap)results.elementAt(0);

				// The map is rewritten only when the local guid has changed. A stored map is
				// expected to have a non-null local guid.
				if(!tempGuidMap.getLocalGuid().equals(localGuid)) {
					tempGuidMap.setLocalGuid(localGuid);
					this.dbConnection.executeUpdate(tempGuidMap);
				}
			}
		}
		
		   /* * * *
			*  Perform more error checking depending on whether or not 
			*  the transfer has already failed.
			* * * */
		if(!transferFailed) {
			// A null private flag counts as private, and a null marker counts as marked by this
			// user. New items get flag 0 above, so they are not private here.
			boolean itemIsPrivate = currItem.getPrivateFlag() == null || currItem.getPrivateFlag() > 0;
			boolean markedPrivateByThisUser = (currItem.getMarkedPrivateByUserID() == null || currItem.getMarkedPrivateByUserID().equals( this.session.getUser().getXCUserID() ));
			boolean thisUsersFolder = currItem.getXCUserID().equals(this.session.getUser().getXCUserID());
			// For a new item the owner and creator IDs were filled in above. An existing item
			// relies on the stored values being non-null.
			boolean createdByThisUser = currItem.getCreatedByUserID().equals(this.session.getUser().getXCUserID());

			   /*
				* Perform more error checking.
				* 	2. Check to see if the user has permission to delete this
				* 	   item (if a delete was requested).
				*/
			if(deleteRequested) {
				// A refused delete sends the item back so the client can restore it.
				if(!session.hasPermission( currItem, ItemAction.Delete, getModuleTypeCode() )) {
					this.response.addTransferredItemResult(
						false, localGuid, currItem.getGuid(), owner.getGuid(),		//  These values represent success or failure, localid, server id and owner id.
						RESULT_TYPE_PERMISSION_DENIED,									//  This value represents the result type.
						"The user does not have permission to delete this " + this.getItemTypeName() + " item."	//  This value represents what the user will see.
					);

					transferFailed = true;
					synchBackItem = true;
				}

			//   3. Check to see if the user has permission to modify this
			//	     existing item.
			}else if(exists) {
				if(!session.hasPermission( currItem, ItemAction.Edit, getModuleTypeCode() )) {
					this.response.addTransferredItemResult(
						false, localGuid, currItem.getGuid(), owner.getGuid(),		//  These values represent success or failure, localid, server id and owner id.
						RESULT_TYPE_PERMISSION_DENIED,									//  This value represents the result type.
						"The user does not have permission to modify this " + this.getItemTypeName() + " item."	//  This value represents what the user will see.
					);

					transferFailed = true;
					synchBackItem = true;
				}

				/*
				 * Check to see if this is a private item owned by another user
				 * and if is, disallow modification.
				 */
				if(!transferFailed) {
					// An existing private item is blocked only when the session user is not the
					// folder owner, not the creator and not the one who marked it private.
					if(itemIsPrivate && !thisUsersFolder && !createdByThisUser && !markedPrivateByThisUser) {
						logger.debug("Private: " + currItem.getPrivateFlag() + " Item Owner ID: " + currItem.getXCUserID() + " Created By ID: " + currItem.getCreatedByUserID() + " Session User ID: " + this.session.getUser().getXCUserID());
						this.response.addTransferredItemResult(
							false, localGuid, currItem.getGuid(), owner.getGuid(),		//  These values represent success or failure, localid, server id and owner id.
							RESULT_TYPE_PERMISSION_DENIED,									//  This value represents the result type.
							"The user does not have permission to modify this " + this.getItemTypeName() + " item because it has been marked private."	//  This value represents what the user will see.
						);

						transferFailed = true;		
						synchBackItem = true;
					}
				}
			}else{
				// Creating a new item needs Edit permission. Nothing is synched back, because the
				// server holds no copy to return.
				if(!session.hasPermission( currItem, ItemAction.Edit, getModuleTypeCode() )) {
					this.response.addTransferredItemResult(
						false, localGuid, currItem.getGuid(), owner.getGuid(),		//  These values represent success or failure, localid, server id and owner id.
						RESULT_TYPE_PERMISSION_DENIED,									//  This value represents the result type.
						"The user does not have permission to create this " + this.getItemTypeName() + " item."	//  This value represents what the user will see.
					);

					transferFailed = true;
					synchBackItem = false;				
				}
			}
	
			/*
			 *	Now deal with the marked private flag.
			 */
			if(!transferFailed) {
				if(isPrivate) {
					/*
					 * An item that is owned by someone else must not have
					 * its privacy flag changed by another user, so prevent
					 * that from happening here.
					 */
					if(exists && !thisUsersFolder && !createdByThisUser) {
						this.response.addTransferredItemResult(
							false, localGuid, currItem.getGuid(), owner.getGuid(),		//  These values represent success or failure, localid, server id and owner id.
							RESULT_TYPE_PRIVATE_NOT_PERMITTED,								//  This value represents the result type.
							"You do not have permission to set the privacy flag for this " + this.getItemTypeName() + "."	//  This value represents what the user will see.
						);

						return false;
					}

					currItem.setPrivateFlag( new Long(1) );
					// An existing marker is kept, so the user who first marked the item private
					// stays recorded. A value of 0 counts as unset.
					if(currItem.getMarkedPrivateByUserID() == null || currItem.getMarkedPrivateByUserID().longValue() == 0) {
						currItem.setMarkedPrivateByUserID( this.session.getUser().getXCUserID() );	
					}
				}else {
					currItem.setPrivateFlag(new Long(0));
					// Clearing privacy sets the marker to 0, not null. A null marker would count
					// as marked by every user in the checks above.
					currItem.setMarkedPrivateByUserID(new Long(0));
				}
			}

			/*
			 * Do some synch conflict checking.  This is only
			 * checked on an edit.
			 */
			if(!transferFailed && !deleteRequested && this.serverProperties.getReconcile() && !isReconciledItem
					&& clientInstance != null && exists && currItem.getLastModifiedByClientInstanceID() != null
					&& !currItem.getLastModifiedByClientInstanceID().equals( clientInstance.getXCUserClientInstanceID() )) {
				logger.debug("Passed first test...");

				XCUserSynchStatus synchStatus = this.session.getUserSynchStatus( this.dbConnection );

				// A conflict needs a deleted flag of exactly 0, plus a last server change after
				// this user's last synch (or no synch at all). A null deleted flag skips the
				// conflict.
				if(currItem.getDeletedFlag() != null && currItem.getDeletedFlag().longValue() == 0	
						&& (synchStatus.getLastSynchDate() == null || synchStatus.getLastSynchDate().before( currItem.getSystemModificationDate() ))) {
					logger.debug("A synch conflict has occurred...");
					
					String username = null;
					// Clients that support reconciliation get the other user's name and a
					// SynchronizationConflict result. Other clients get OlderModificationDate. A
					// missing user aborts with a DBException.
					if(this.session.getSupportsReconciliation()) {
						XCUser lastModifiedByUser = this.session.getEntityByID( currItem.getLastModifiedByUserID(), this.dbConnection );
						if(lastModifiedByUser == null) {
							throw new DBException("Could not find the user with ID: " + currItem.getLastModifiedByUserID() + " to find the user for a synch conflict.");
						}
						
						username = lastModifiedByUser.getUsername();						
						this.response.addTransferredItemResult(
							false, localGuid, currItem.getGuid(), owner.getGuid(),		//  These values represent success or failure, localid, server id and owner id.
							RESULT_TYPE_SYNCH_CONFLICT,										//  This value represents the result type.
							"A synchronization conflict has occurred with user: " + username,	//	This value represents what the user will see.
							username
						);	
					}else {
						this.response.addTransferredItemResult(
							false, localGuid, currItem.getGuid(), owner.getGuid(),		//  These values represent success or failure, localid, server id and owner id.
							RESULT_TYPE_OLDER_MODIFICATION_DATE,								//  This value represents the result type.
							"A synchronization conflict has occurred and this client does not support reconciliation."	//	This value represents what the user will see.
						);
					}
					
					transferFailed = true;
					synchBackItem = true;
				}
			}

			
			   /*
				* Error Checking 2: Make sure that the modification date supplied is
				* later then the one stored in the database, if one of the exists 
				* already.
				*/
			if(!transferFailed && !deleteRequested && exists) {
				// A pending repopulate request skips this age check, so a client asked to resend
				// the item can overwrite it even with an older date.
				if(modificationTime.before( currItem.getClientModificationDate() ) && currItem.getRepopulateRequest()==null) {
					// Calculate 30 seconds before the stored client modification date.
					GregorianCalendar tempCalendar = new GregorianCalendar();
					tempCalendar.setTime( currItem.getClientModificationDate().getTime() );
					// Submitted dates up to 30 seconds older than the stored one are accepted.
					// With a stored date of 12:00:45, a submission at 12:00:20 (25 seconds older)
					// passes, and one at 12:00:10 (35 seconds older) is rejected.
					tempCalendar.add(Calendar.SECOND, -30 );

					// Now only report an error if the submitted modification date
					// is more than 30 seconds older and the currItem is not deleted.
					if(modificationTime.before( tempCalendar ) && (currItem.getDeletedFlag()==null || currItem.getDeletedFlag().equals(new Long(0)))) {
						this.response.addTransferredItemResult(
							false, localGuid, currItem.getGuid(), owner.getGuid(),		//  These values represent success or failure, localid, server id and owner id.
							RESULT_TYPE_OLDER_MODIFICATION_DATE,								//  This value represents the result type.
							"The specified " + this.getItemTypeName() + " item is older then the one already present in the system."	//  This value represents what the user will see.
						);
						
						// Set the result for this item to false and continue
						// with the next item (we don't need
						// to do anything else for this item).
						transferFailed = true;	
						synchBackItem = true;
					}
				}
			}
		}

		// If the item was rejected in a way that requires synching,
		// return it back to the requester.
		if(synchBackItem) {
			// The server copy is sent back so the client can replace its rejected version. If the
			// XML cannot be built, this is only logged and the failure result already added
			// stands.
			this.response.setSynchWasRequested(true);
			
			StringBuffer itemXml = new StringBuffer();
			try {
				// Write the item node to the XML StringBuffer.
				TransactionHandler.getItemXml(currItem, this.serverProperties, this.session, this.dbConnection, itemXml);
				
				// Now add the result to the response for this item.
				this.response.addSynchResult( currItem.getGuid(), itemXml.toString(), currItem.getSystemModificationDate() );
			} catch (Exception e) {
				logger.error("Could not add synch result with guid: " + currItem.getGuid(), e);
			}
		}
	
		/*
		 * Now that error checking is done, the item can be updated or inserted as long as
		 * no errors were encountered above.
		 */
		if(transferFailed) {
			return false;
		}

		// Now that we have created or modified the record, save it back to
		// the database.  First, set the last modified by user ID.
		currItem.setLastModifiedByUserID( this.session.getUserID() );
		if(this.session.getClientInstance() != null) {
			currItem.setLastModifiedByClientInstanceID( session.getClientInstance().getXCUserClientInstanceID() );
		}
			
		// Next, set the last modified date.
		currItem.setClientModificationDate( modificationTime );
		// The system date is server time, while the client date keeps the value from the request.
		currItem.setSystemModificationDate( new GregorianCalendar() );

		// First, if this item exists, note that we must
		// remove the web item for it once the XML is parsed,
		// so that we don't end up with multiple items.
		boolean removeWebItem = exists && currItem.getWebVersion()!=null;
				
		/* 
		 * 2.  Update the Item, and then insert or update the 
		 * 	   webItem.
		 * A. If the item to update is to be deleted, mark it as deleted
		 * 	  otherwise, modify the item record with the new values.
		 */
		XCWebItem webItem = null;
		boolean storeWebItem = false;
		// A private item is stored as a web item only for its owner, and only when private web
		// items are available to the session.
		if( !isPrivate || (this.session.getUser().getXCUserID().equals(owner.getXCUserID()) && this.session.getPrivateWebItemsAvailable()) ) {
			storeWebItem = true;
		}
			
		if(deleteRequested) {
			currItem.setDeletedFlag( new Long(1) );
			// A deleted item has no web version. Its old web row is still removed below, because
			// the removal flag was set before this.
			currItem.setWebVersion(null);
		}else {

			try {
				this.populateItemFromXml( currItem, itemNode );
				// The web item is created even when it will not be stored, because the update and
				// insert paths below set its item ID whenever no delete was requested.
				webItem = getWebItemInstance();
				if(storeWebItem) {
					this.populateWebItemFromXml( currItem, webItem, itemNode );
				}
				currItem.setWebVersion( new Long(1) );
			}catch(ParserException e) {
				this.response.addTransferredItemResult(
					false, localGuid, currItem.getGuid(), owner.getGuid(),		//  These values represent success or failure, localid, server id and owner id.
					RESULT_TYPE_DATA_ERROR,											//  This value represents the result type.
					e.getMessage()													//  This value represents what the user will see.
				);
				
				return false;
			}
						
			currItem.setDeletedFlag( new Long(0) );
			currItem.setRepopulateRequest( null );
		}

		// Old web rows are removed before the new web row is inserted, so each item keeps at most
		// one web row.
		if(removeWebItem) {
			this.deleteWebItem( currItem, this.dbConnection );	
		}
					
		// If the item exists, do an update.
		if(exists) {
			this.dbConnection.executeUpdate( currItem );		
		
			if(!deleteRequested) {
				webItem.setTransferredItemID( currItem.getItemID() );

				if(storeWebItem) {
					this.updateWebItem(webItem, this.dbConnection);
				}
			}
			
			// Now add the result to the response for this item.
			if(deleteRequested) {
				this.response.addTransferredItemResult(
					true, localGuid, currItem.getGuid(), owner.getGuid(),		//  These values represent success or failure, localid, server id and owner id.
					RESULT_TYPE_SUCCESS,												//  This value represents the result type.
					"The " + this.getItemTypeName() + " item was successfully deleted."					//  This value represents what the user will see.
				);

			// Otherwise, the record was successfully modified.
			}else {	
				this.response.addTransferredItemResult(
					true, localGuid, currItem.getGuid(), owner.getGuid(),		//  These values represent success or failure, localid, server id and owner id.
					RESULT_TYPE_SUCCESS,												//  This value represents the result type.
					"The " + this.getItemTypeName() + " item was successfully modified."					//  This value represents what the user will see.
				);
			}
			
		// Otherwise, insert the item into the database.
		}else {
			// Before inserting the item, perform a dupe check.
			XCTransferredItem dupeCheckQuery = getItemInstance();
			dupeCheckQuery.setXCUserID(currItem.getXCUserID());
			dupeCheckQuery.setDeletedFlag( new Long(0) );
			dupeCheckQuery.setItemCrc( currItem.getItemCrc() );	

			// Execute the query.
			Vector results = this.dbConnection.executeQuery( dupeCheckQuery );

			XCTransferredItem duplicateItem = null;
			String dupeItemXml  = null;

			// If there were results returned, see if the item is really a duplicate.
			if(results.size() > 0) {							
				/*
				 * Now go through and check each item to see if the
				 * XML is really a duplicate.
				 */
				DomParser parser = new DomParser();
				StringBuffer temp = null;
				
				logger.debug("Checking " + results.size() + " items for a duplicate.");
				// Stops at the first real duplicate. A candidate whose XML fails to build or parse
				// is logged and skipped.
				for(int x=0; duplicateItem==null && x<results.size(); x++) {
					try {
						temp = new StringBuffer();
						XCTransferredItem possibleDupe = (XCTransferredItem)results.elementAt(x);

						// Get the XML for the duplicate item.
						TransactionHandler.getItemXml( possibleDupe, this.serverProperties, this.session, this.dbConnection, temp);
						
						// Parse the node into SimpleNode objects.
						SimpleNode tempNode = parser.parseXmlString( temp.toString() );
						Vector childNodeList = new Vector();

						// The item is the first child of the parsed XML.
						if( tempNode.getChildNodeList(childNodeList)) {
							SimpleNode possibleDupeNode = (SimpleNode)childNodeList.elementAt(0);
			
							if(this.isDuplicate(itemNode, possibleDupeNode)) {
								duplicateItem = possibleDupe;
								dupeItemXml = temp.toString();
							}
						}						
					}catch(Exception e) {
						logger.debug("An error occurred while comparing the items for dupes.", e);
					}
				}
			}

			// If a duplicate was found, report this back to the client.
			if(duplicateItem != null) {
				// Now add the result to the response for this item.
				this.response.setSynchWasRequested(true);

				StringBuffer itemXml = new StringBuffer();
				this.response.addTransferredItemResult(
					false, localGuid, currItem.getGuid(), owner.getGuid(),		//  These values represent success or failure, localid, server id and owner id.
					RESULT_TYPE_DUPLICATE,											//  This value represents the result type.
					"The " + this.getItemTypeName() + " item was a duplicate of another item.",		//  This value represents what the user will see.
					null,
					duplicateItem.getGuid(),
					this.session.getLocalGuid(duplicateItem.getGuid(), duplicateItem.getXCUserID(), this.dbConnection)
				);
				
				// Write the item node to the XML StringBuffer.
				currItem.setDeletedFlag( new Long(1) );
				TransactionHandler.getItemXml(currItem, this.serverProperties, this.session, this.dbConnection, itemXml);

				// Now add the result to the response for this item.
				this.response.addSynchResult( currItem.getGuid(), itemXml.toString(), new GregorianCalendar() );
				this.response.addSynchResult( duplicateItem.getGuid(), dupeItemXml, new GregorianCalendar() );

				// Return false to indicate that the item was not successfully created.
				return false;
			}
						
			// No duplicate was found, insert the item.
			//   Fill in additional fields for a new item.
			currItem.setItemCrcVersion( new Long(1) );
			
			this.dbConnection.executeInsert(currItem);
			
			// Now add the result to the response for this item.
			this.response.addTransferredItemResult(
				true, localGuid, currItem.getGuid(), owner.getGuid(),		//  These values represent success or failure, localid, server id and owner id.
				RESULT_TYPE_SUCCESS,												//  This value represents the result type.
				"The " + this.getItemTypeName() + " item was successfully created."						//  This value represents what the user will see.
			);

			// This runs after the insert, so the web row takes the item ID as it stands after the
			// insert.
			webItem.setTransferredItemID( currItem.getItemID() );

			// Call the method for inserting a web item to allow this
			// object to be extended.
			if(storeWebItem) {
				this.updateWebItem(webItem, this.dbConnection);
			}
		}	// end else
		

		return true;
	}

	/**
	 * Get a truncated version of the text string.
	 * @return a truncated String object.
	 */
	public static String getTruncatedField(String field, int fieldLength) {
		// See if the field should be set to null because it is blank or zero length.
		if(field != null && ( field.length()==0 
				|| field.trim().length()==0)) {
			return null;
		}else if(field != null && field.length()>fieldLength) {
			// The result fits the limit including the "...". For fieldLength 10 and 15 characters
			// of text, the first 7 characters are kept, giving 10 characters. With fieldLength
			// under 3 the result is just "...".
			field = field.substring(0,Math.max(0, fieldLength - 3));
			field = field + "...";
		}

		return field;		
	}

	/**
	 * Fill in the web item with fields from the transferred item.
	 * @param webItem the web item to fill in.
	 * @param transferredItem the item to fill the web item with.
	 */
	protected void populateWebItemFromTransferredItem(XCWebItem webItem, XCTransferredItem transferredItem) {
		webItem.setXCUserID( transferredItem.getXCUserID() );
		webItem.setTransferredItemID( transferredItem.getItemID() );
		webItem.setCreatedByUserID( transferredItem.getCreatedByUserID() );
		webItem.setDeletedFlag( transferredItem.getDeletedFlag() );
		webItem.setPrivateFlag( transferredItem.getPrivateFlag() );
		webItem.setGuid( transferredItem.getGuid() );
		// The web row is stamped with the current time rather than the item's date.
		webItem.setSystemModificationDate(new GregorianCalendar());
		webItem.setMarkedPrivateByUserID( transferredItem.getMarkedPrivateByUserID() );
	}
	
	protected abstract XCTransferredItem getItemInstance();
	
	/**
	 * Public access to the protected factory.
	 */
	public XCTransferredItem getTransferredItemInstance() {
		return this.getItemInstance();
	}
	
	public void deleteWebItem(XCTransferredItem transferredItem, IDBConnection dbConnection) throws DBException {
		XCWebItem webItem = getWebItemInstance();
		webItem.setTransferredItemID( transferredItem.getItemID() );
		webItem.setXCUserID( transferredItem.getXCUserID() );
		logger.debug("Doing the web item deletion...");
		// Removes every web row matching this item ID and owner.
		dbConnection.executeDeleteMultiple(webItem);
	}

	/**
	 * Delete multiple web items.
	 * @param idList a Vector of the web item IDs to delete.
	 */
	public void deleteMultipleWebItems(Vector idList, IDBConnection dbConnection)  throws DBException {
		// An empty list returns early, because "in ()" is not valid SQL.
		if(idList.size()==0) {
			return;
		}

		StringBuffer idBuffer = new StringBuffer();
		for(int x=0; x<idList.size(); x++) {
			if(idBuffer.length() > 0) {
				idBuffer.append( ", " );
			}
			idBuffer.append( idList.elementAt(x) );
		}

		XCWebItem webItem = getWebItemInstance();
		XCTransferredItem transferredItem = getTransferredItemInstance();

		StringBuffer sql = new StringBuffer();
		sql.append("delete from ");
		sql.append(webItem.getTableName());
		sql.append(" where ");
		sql.append(transferredItem.getTableName());
		// The column is the item table name plus "_id". IDs 3 and 7 give "delete from <web table>
		// where <item table>_id in (3, 7)".
		sql.append("_id in (");
		sql.append(idBuffer.toString());
		sql.append(")");

		dbConnection.executeStatement( sql.toString() );
	}

	/**
	 * Insert the web item into the database.  Use this method
	 * to allow this action to be extended.
	 * @param webItem the XCWebItem to insert.
	 * @param dbConnection the IDBConnection object to use to insert
	 * the item.
	 */
	public void updateWebItem(XCWebItem webItem, IDBConnection dbConnection) throws DBException {
		// The ID is cleared so this always inserts a fresh row. Replacing a web row therefore
		// depends on deleteWebItem having run first.
		webItem.setItemID( null );
		dbConnection.executeInsert( webItem );
	}

	/**
	 * Return a populated web item.
	 * @return an XCWebItem object.
	 */
	public abstract XCWebItem getWebItemInstance();
	
	/**
	 * Populates the specified instance of the
	 * XCTransferredItem object using the
	 * SimpleNode passed to this method.
	 * <p>Use this method to populate the
	 * XCTransferredItem object and throw
	 * exceptions when errors occur with
	 * the attributes nodes.
	 * @param transferredItem the XCTransferredItem object to populate.
	 * @param itemNode a SimpleNode object for the item 
	 * @throws ParserException if an error occurs while parsing data specified in the node.
	 * @throws XCException if the method fails for any other reason.
	 */
	public abstract void populateItemFromXml(XCTransferredItem transferredItem, SimpleNode itemNode) throws ParserException, XCException; 
	
	/**
	 * Return the module type code used to look up permissions.
	 * The following values are possible:
	 * <ul>
	 * <li>{@link com.peltetix.security.SecurityConstants#CONTROLLED_ITEM_TASK}</li>
	 * <li>{@link com.peltetix.security.SecurityConstants#CONTROLLED_ITEM_TASK_NOTE}</li>
	 * <li>{@link com.peltetix.security.SecurityConstants#CONTROLLED_ITEM_PROJECT}</li>
	 * <li>{@link com.peltetix.security.SecurityConstants#CONTROLLED_ITEM_PROJECT_NOTE}</li>
	 * <li>{@link com.peltetix.security.SecurityConstants#CONTROLLED_ITEM_LIBRARY}</li>
	 * <li><code>null</code> no module type code is available for permissions.</li>
	 * </ul>
	 */
	protected abstract String getModuleTypeCode();

	/**
	 * Get a human-readable name for this module.
	 */
	public abstract String getItemTypeName();

	/**
	 * Returns true if the node specified
	 * duplicates another node.
	 */
	public abstract boolean isDuplicate(SimpleNode newItemNode, SimpleNode existingItemNode) throws ParserException;

	/**
	 * Populates the specified instance of the
	 * XCWebItem object using the
	 * SimpleNode passed to this method.
	 * <p>Use this method to populate the
	 * XCTransferredItem object and throw
	 * exceptions when errors occur with
	 * the attributes nodes.
	 * @param transferredItem the XCTransferredItem object.
	 * @param webItem the XCWebItem object to populate.
	 * @param itemNode a SimpleNode object for the item 
	 * @throws ParserException if an error occurs while parsing data specified in the node.
	 * @throws XCException if the method fails for any other reason.
	 */
	public abstract void populateWebItemFromXml(XCTransferredItem transferredItem, XCWebItem webItem, SimpleNode itemNode) throws ParserException, XCException;
}
