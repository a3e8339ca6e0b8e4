package com.peltetix.server.handlers;

import com.reusable.dbconn.DBException;
import com.reusable.logging.Logger;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;

/**
 * This class handles the <UserInformationRequest> nodes.
 */
public class UserInformationRequestHandler extends AbstractRequestHandler {

	/**
	 * Logger used by this handler.
	 */
	private static final Logger logger = Logger.getLogger(AdminActionsHandler.class.getName());

	protected static final String NODE_NAME = "UserInformationRequest";

	/**
	 * Can this handler handle this node? This is called whenever a node is received that needs to be parsed.
	 *
	 * @param simpleNode This is the SAX XML node
	 *
	 * @return Indicates whether this handler can process
	 */
	public boolean canHandle(SimpleNode simpleNode) {

		// only handle the exact tag name that we want
		if ( simpleNode.getName().equals(NODE_NAME)) {

			// The tag name must match exactly, including case.
			return true;
		}

		return false;
	}

	/**
	 * This does the implementation specific processing of a specified request.
	 *
	 * @param synchRequestNode This node will have all the information about this request
	 */
	public void processRequestItem(SimpleNode synchRequestNode)
		throws	XCException,
				DBException {

		// The node's content is never read; this handler only sets a flag on the response.
		response.setUserInformationWasRequested(true);
	}
}
