/*
 * Stores, for the session's client instance, which client-local GUID matches each server GUID of
 * an entity. processRequestItem walks every ClientGuidMap child of the request, validates its
 * attributes, inserts or updates an XCClientGuidMap row and adds one result per entry to the
 * response. The session must already hold a client instance, which ClientInstanceGuidHandler sets
 * when that request element is handled first.
 */
package com.peltetix.server.handlers;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCClientGuidMap;
import com.peltetix.model.XCUser;
import com.peltetix.model.XCUserClientInstance;

import java.util.GregorianCalendar;

public class ClientGuidMapHandler extends AbstractRequestHandler {
    private static final com.reusable.logging.Logger logger = com.reusable.logging.Logger.getLogger(AdminActionsHandler.class.getName());

    protected static final String NODE_NAME = "ClientGuidMaps";
    private static String RESULT_TYPE_NONEXISTENT_ENTITY = "NonexistentEntity";
    private static String RESULT_TYPE_SUCCESS = "Success";
    private static String RESULT_TYPE_SERVER_ERROR = "ServerError";
    private static String RESULT_TYPE_DATA_ERROR = "DataError";
    
	public boolean canHandle(SimpleNode simpleNode) {
		if (simpleNode.getName().equals(NODE_NAME)) return true;
		return false;
	}

	public void processRequestItem(SimpleNode requestNode) throws XCException, DBException {
	    java.util.Vector nodeList = new java.util.Vector();
	    requestNode.getChildNodeListByName("ClientGuidMap", nodeList);
	    for (int x=0; x<nodeList.size(); x++) {
	        SimpleNode currNode = (SimpleNode)nodeList.elementAt(x);
	        
	        String entityGuid = currNode.getAttributeValue("EntityGuid");
	        String localGuid = currNode.getAttributeValue("LocalGuid");
	        String serverGuid = currNode.getAttributeValue("ServerGuid");
	        // A connection is fetched from XCDatabaseManager for each entry.
	        IDBConnection dbConnection = XCDatabaseManager.getConnection();
	       
	        XCUser entity = null;
	        XCUserClientInstance clientInstance = session.getClientInstance();
	        // A missing client instance throws before this entry gets a result, ending the loop;
	        // with no ClientGuidMap children this check never runs.
	        if(clientInstance == null){
	        	throw new XCException("The Client Instance is null...");
	        }
	        
	        // The entity is looked up before validation; an empty or absent EntityGuid leaves
	        // entity null and yields NonexistentEntity when both GUIDs are present. A DBException
	        // from this lookup is outside the try below and propagates.
	        if (entityGuid != null && entityGuid.length()>0) {
	            entity = session.getEntityByGuid(entityGuid, dbConnection);
	        }
	        
	        //TODO: Check for localGuid and entityGuid validity.
	        if (localGuid == null || localGuid.length() ==0 || serverGuid == null || serverGuid.length() ==0) {
	       		response.addClientGuidMapResult(false, localGuid, serverGuid, entityGuid, 
	       		        RESULT_TYPE_DATA_ERROR, "Data format error, attributes LocalGuid and ServerGuid must both be specified.");
	        } else if (entity == null) {
	       		response.addClientGuidMapResult(false, localGuid, serverGuid, entityGuid, 
	       		        RESULT_TYPE_NONEXISTENT_ENTITY, "Could not find specified entity.");
	        } else {
	            try {
	                // The query is keyed by client instance, server GUID and entity; the first
	                // match is reused, otherwise the query object itself becomes the new row, so a
	                // row with no ID is inserted and one with an ID is updated.
	                XCClientGuidMap clientGuidMapQuery = new XCClientGuidMap();
	                clientGuidMapQuery.setXCUserClientInstanceID(clientInstance.getXCUserClientInstanceID());
	                clientGuidMapQuery.setServerGuid(serverGuid);
	                clientGuidMapQuery.setXCEntityUserID(entity.getXCUserID());

	                java.util.Vector results = (java.util.Vector)dbConnection.executeQuery(clientGuidMapQuery);
	                XCClientGuidMap clientGuidMap = null;
	                if (results.size() > 0) {
	                    clientGuidMap = (XCClientGuidMap)results.elementAt(0);
	                } else {
	                    clientGuidMap = clientGuidMapQuery;
	                }
	                clientGuidMap.setLocalGuid(localGuid);
	                clientGuidMap.setSystemModificationDate(new GregorianCalendar());
	                if ((clientGuidMap.getXCClientGuidMapID()==null)) {
	                    dbConnection.executeInsert(clientGuidMap);
	                } else {
	            	    dbConnection.executeUpdate(clientGuidMap);
	                }

		       		response.addClientGuidMapResult(true, localGuid, serverGuid, entityGuid, 
		       		        RESULT_TYPE_SUCCESS, "Successfully stored guid map entry.");
	            } catch(Exception e) {
		       		logger.debug(e);
			        response.addClientGuidMapResult(false, localGuid, serverGuid, entityGuid, 
			                RESULT_TYPE_SERVER_ERROR, e.getMessage());
	            }
	       } 
	    }
	}
}
