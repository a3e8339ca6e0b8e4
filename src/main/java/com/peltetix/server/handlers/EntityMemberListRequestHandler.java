package com.peltetix.server.handlers;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.logging.Logger;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.common.NonexistentEntityException;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCUser;

/**
 * Handler to process EntityMemberListRequest nodes.
 */
public class EntityMemberListRequestHandler extends AbstractRequestHandler 
{
	protected static final String NODE_NAME = "EntityMemberListRequest";
	
	private static final Logger logger = Logger.getLogger(AdminActionsHandler.class.getName());
	
    /**
     * Returns true if the current class can handle the specified node.
     */    
	public boolean canHandle(SimpleNode simpleNode) 
	{
		// simpleNode must not be null, because getName is called on it directly.
		if (simpleNode.getName().equals(NODE_NAME))
		{
			return true;
		}
		
		return false;
	}

	/**
	 * @see com.peltetix.server.handlers.RequestHandler#processRequestItem(SimpleNode)
	 */
	public void processRequestItem(SimpleNode requestNode) throws XCException, DBException 
	{
		// Get the entity guid, name, and type
		// from the current node.
		String entityGuid = requestNode.getAttributeValue("EntityGuid");
		String entityName = requestNode.getAttributeValue("Name");
		String entityType = requestNode.getAttributeValue("Type");
		
		// Sanity check -- change the type to be just one character.
		if (entityType != null)
		{
			// The type is cut to its first character, so "User" becomes "U". An empty type is left
			// as is and rejected below.
			if (entityType.length() > 0)
			{
				entityType = entityType.substring(0, 1);
			}
		}
		
		// Name and type are required even when a GUID is given, though the GUID lookup does not
		// use them. The name also appears in the not-found message.
		if (entityName == null || entityName.length() == 0 || entityType == null || entityType.length() == 0)
		{
			throw new com.peltetix.common.NonexistentEntityException("The name or type of the entity was not specified.");
		}
		else
		{
			// Get the entity from the database.
			IDBConnection dbConnection = XCDatabaseManager.getConnection();
			XCUser entity = null;

			// Look the entity up by its GUID if one was given,
			// otherwise by its name and type.
			if (entityGuid != null && entityGuid.length() > 0)
			{
				entity = session.getEntityByGuid(entityGuid, dbConnection);
			}
			else
			{
				entity = session.getEntity(entityName, entityType, dbConnection);
			}

			if (entity == null)
			{
				throw new com.peltetix.common.NonexistentEntityException("Could not find entity: " + entityName);
			}
			else
			{
				// Add the xml node for this entity to the
				// response.
				response.addEntityMemberListRequest(entity);
			}
		}	
	}
}
