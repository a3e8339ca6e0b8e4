package com.peltetix.server.handlers;

import com.reusable.dbconn.DBException;
import com.reusable.logging.Logger;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.model.XCUserClientInstance;
import com.peltetix.server.TransactionHandler;

import java.util.Vector;

/**
 * Request handler used to process client code requests to store data on the
 * XC server and to retrieve it again.
 */
public class StoredDataHandler extends AbstractRequestHandler 
{
    /**
     * The identifier used for the XML node containing data to store.
     */
    protected static final String DATA_SUBMISSION_NODE = "StoredDataSubmission";

    /**
     * The identifier used for the XML node requesting stored data.
     */
    protected static final String DATA_REQUEST_NODE = "StoredDataRequest";

	private static final Logger logger = Logger.getLogger(AdminActionsHandler.class.getName());
	
    /**
     * Returns true if the current class can handle the specified node.
     */
	public boolean canHandle(SimpleNode simpleNode) 
	{
		// processRequestItem branches only on the submission name, so any node accepted here that
		// is not a submission is handled as a request.
		if (simpleNode.getName().equals(DATA_SUBMISSION_NODE) ||
			simpleNode.getName().equals(DATA_REQUEST_NODE))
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
		 if (requestNode.getName().equals(DATA_SUBMISSION_NODE))
		 {
			 StringBuffer storedData = new StringBuffer();
			 Vector nodeList = new Vector();
			 
			 // Child nodes are stored as their XML strings, joined in order. The node's own text
			 // value is stored only when it has no children.
			 requestNode.getChildNodeList(nodeList);
			 if (nodeList.size() > 0)
			 {
				 for (int x = 0; x < nodeList.size(); x++)
				 {
					 SimpleNode currNode = (SimpleNode)nodeList.elementAt(x);
					 storedData.append(currNode.getXmlString());
				 }
			 }
			 else
			 {
				 storedData.append(requestNode.getValue());
			 }
			 
			 XCUserClientInstance clientInstance = session.getClientInstance();
			 // Stored data is keyed by the client instance GUID. Without one, nothing is stored
			 // and "DataError" is returned.
			 if (clientInstance != null && clientInstance.getGuid() != null)
			 {
				 // Try to store the given data.
				 try
				 {
					 // Any failure reports "ServerError" and returns at once, so the success
					 // result below is not added as well.
					 TransactionHandler.storeClientData(clientInstance.getGuid(), storedData, serverProperties);
				 }
				 catch(Exception e)
				 {
					logger.error("Could not store client data.", e);
					response.addStoredDataSubmissionResult(false, "ServerError");
					return;
				 }

				 response.addStoredDataSubmissionResult(true, "Success");
			 }
			 else
			 {
				 logger.error("No client instance found for this user!");
				 response.addStoredDataSubmissionResult(false, "DataError");
			 }
		 }
		 else
		 {
			 // This is a request for some client data.
			 XCUserClientInstance clientInstance = session.getClientInstance();

			 if (clientInstance != null && clientInstance.getGuid() != null)
			 {
				 // Try to retrieve the stored data.
				 try
				 {
					 StringBuffer storedData = new StringBuffer();
					 // A true result means storedData was filled and is returned with "Success". A
					 // false result gives "NoDataPresent" with no data.
					 if (TransactionHandler.getClientData(clientInstance.getGuid(), serverProperties, storedData))
					 {
						 response.addStoredDataRequestResult(true, "Success", storedData);
					 }
					 else
					 {
						 response.addStoredDataRequestResult(false, "NoDataPresent", null);
					 }
				 }
				 catch(Exception e)
				 {
					 logger.error("An exception occurred while handling the stored data request.", e);
					 response.addStoredDataRequestResult(false, "ServerError", null);
				 }
			 }
			 else
			 {
				 logger.error("No client instance found for this user.");
				 response.addStoredDataSubmissionResult(false, "DataError");
			 }
		 }	 	     
	 }
}
