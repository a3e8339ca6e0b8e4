package com.peltetix.server.handlers;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.server.ServerProperties;
import com.peltetix.server.ServerSession;
import com.peltetix.server.TransactionResponse;

/**
 * This interface should be implemented by any class that wants to parse certain types
 * of XML Nodes.
 */
public interface XCRequestHandler {

	/**
	 * Initialize the request handler
	 *
	 * @param response Contains all the output sent back to the client
	 * @param session Server session which is needed when processing the request
	 * @param serverProperties The current server properties for this session
	 * @param dbConnection An open database connection
	 */
	public void initialize(TransactionResponse response, ServerSession session,
						   ServerProperties serverProperties, IDBConnection dbConnection);

	/**
	 * Can this handler handle this node? This is called whenever a node is received that needs to be parsed.
	 *
	 * @param node This is the SAX XML node
	 *
	 * @return Indicates whether this handler can process
	 */
	public boolean canHandle(SimpleNode node);

	/**
	 * This does the implementation specific processing of a specified request.
	 *
	 * @param node This node will have all the information about this request
	 */
	public void processRequestItem(SimpleNode node)
		throws	XCException,
				DBException;

	/**
	 * This method lets the session handler know whether the session requires authentication.
	 *
	 * @return True if this session should be authenticated
	 */
	public boolean requiresAuthentication();
}
