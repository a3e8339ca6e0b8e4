/*
 * Resolves the client instance named by a ClientInstanceGuid request node for the session's user,
 * inserting a new one when no row matches, and records it on the session for handlers such as
 * ClientGuidMapHandler.
 */
package com.peltetix.server.handlers;

import com.reusable.dbconn.DBException;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.model.XCUserClientInstance;

import java.util.Vector;

public class ClientInstanceGuidHandler extends AbstractRequestHandler {
    private static final com.reusable.logging.Logger logger = com.reusable.logging.Logger.getLogger(ClientInstanceGuidHandler.class.getName());
    
    protected static final String NODE_NAME = "ClientInstanceGuid";
    
	public boolean canHandle(SimpleNode simpleNode) {
		if (simpleNode.getName().equals(NODE_NAME)) return true;
		return false;
	}

	public void processRequestItem(SimpleNode requestNode) throws XCException, DBException {
		try {
			String clientInstanceGuid = requestNode.getValue();
			XCUserClientInstance clientInstanceQuery = new XCUserClientInstance();
			clientInstanceQuery.setGuid(clientInstanceGuid);
			clientInstanceQuery.setXCUserID(session.getUserID());
			
			// The inherited dbConnection is queried by GUID and user ID; only the first match is
			// used.
			Vector results = (Vector)dbConnection.executeQuery(clientInstanceQuery);
			XCUserClientInstance currentClientInstance = null;
			
			if(results.size()>0){
				currentClientInstance = (XCUserClientInstance)results.elementAt(0);
			}
			else{//we create a new client instance
				currentClientInstance = new XCUserClientInstance();
				currentClientInstance.setGuid(clientInstanceGuid);
				currentClientInstance.setXCUserID(session.getUserID());
				dbConnection.executeInsert(currentClientInstance);
			}
	        session.setClientInstance(currentClientInstance);			
		} catch (Exception e) {
			// Any failure, including the insert of a new instance, becomes this one XCException,
			// and the session's client instance is left unchanged.
			throw new XCException("Could not extract the ClientInstanceGuid element from the xml.");
		}
	}
}
