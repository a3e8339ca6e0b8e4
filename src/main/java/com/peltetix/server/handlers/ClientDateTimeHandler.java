/*
 * Reads the client's date-time from a ClientDateTime request node, parses it as an iCal date and
 * stores it on the session.
 */
package com.peltetix.server.handlers;

import com.reusable.dbconn.DBException;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.server.TransactionHandler;

public class ClientDateTimeHandler extends AbstractRequestHandler {
    private static final com.reusable.logging.Logger logger = com.reusable.logging.Logger.getLogger(ClientDateTimeHandler.class.getName());
    
    protected static final String NODE_NAME = "ClientDateTime";
    
	public boolean canHandle(SimpleNode simpleNode) {
		if (simpleNode.getName().equals(NODE_NAME)) return true;
		return false;
	}

	public void processRequestItem(SimpleNode requestNode) throws XCException, DBException {
		// Any failure while reading, parsing or storing the value becomes one XCException; when
		// parsing fails, the session keeps its previous client date-time.
		try {
			java.lang.String dateString = requestNode.getValue();
			java.util.Calendar clientDate = TransactionHandler.getCalendarFromIcalDate(dateString);
	        session.setClientDateTime(clientDate);			
		} catch (Exception e) {
			throw new XCException("Could not extract the ClientDateTme element from the xml.");
		}
	}
}
