package test.com.peltetix.server;

import com.reusable.xml.SimpleNode;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestStoredData extends AbstractServerTest
{
	private String uniqueIdentifier = "00000000B5D8CDF317CD1A48B41090C81E4238D4C4803201";
    /**
     * Stored data is looked up per ClientInstanceGuid. testStoredDataShouldSucceed writes and
     * reads under clientInstanceGuid.
     */
    private String clientInstanceGuid = "ASDFASD234234243ASDF";
    /**
     * No test may submit data under this guid, or testShouldNotSucceedDataNotPresent will get data
     * back instead of NoDataPresent.
     */
    private String otherClientInstanceGuid = "SDFSADFW234234F";
    
	public TestStoredData(String testName)
	{
		super(testName);
	}

	public static void main(String[] args)
	{
		TestRunner.run(TestStoredData.class);
	}

	public static Test suite()
	{
		TestSuite suite = new TestSuite(TestStoredData.class);
		return suite;
	}
	
	
    /**
     * Tests handling a stored data service submission from the member
     */   
	public void testStoredDataShouldSucceed() throws Exception
	{
		StringBuffer serverMessage = new StringBuffer();
        String storedDataString = "This is a test of the stored data mechanism.  This is only a test...";

		/* Add the rest of the authentication information */
		serverMessage.append("<PelteTixTransaction Version=\"3.00\" Encrypted=\"True\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
		// Values placed in CDATA must not contain "]]>", or the transaction XML is malformed.
		serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		serverMessage.append("\t<ClientInstanceGuid>" + clientInstanceGuid + "</ClientInstanceGuid>");
        // The whitespace inside the CDATA is part of the stored value, and the final assertEquals
        // compares it exactly.
        serverMessage.append("\t<StoredDataSubmission><![CDATA[" + storedDataString + "]]></StoredDataSubmission>\n");
		serverMessage.append("</PelteTixTransaction> \n");
		 
		/* Send the test message */
        SimpleNode serverResponse = sendServerTest(serverMessage.toString());
		
		/* Make sure that there was no error */
		String errorMessage = findErrorMessage(serverResponse);
		
		/* Make sure the error message result successfully matches the default error message */
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
        
        /* Find the StoredDataSubmissionResult node */
        Vector storedDataResults = new Vector();
        assertTrue("StoredDataSubmissionResult element does not exist", 
                   serverResponse.getChildNodeListByName("StoredDataSubmissionResult", storedDataResults));
 
        SimpleNode resultNode = (SimpleNode)storedDataResults.elementAt(0);
        assertEquals("The data storage was not successful", "True", resultNode.getAttributeValue("Succeeded"));
        
        /* Send a data request to get the same data back */
		serverMessage = new StringBuffer();
		/* Add the rest of the authentication information */
		serverMessage.append("<PelteTixTransaction Version=\"3.00\" Encrypted=\"True\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		serverMessage.append("\t<ClientInstanceGuid>" + clientInstanceGuid + "</ClientInstanceGuid>");
		// This reuses clientInstanceGuid, so the request has to return the submission stored just
		// above.
		serverMessage.append("\t<StoredDataRequest/>\n");
		serverMessage.append("</PelteTixTransaction> \n");
		 
		/* Send the test message */
        serverResponse = sendServerTest(serverMessage.toString());
		
		/* Make sure that there was no error */
		errorMessage = findErrorMessage(serverResponse);
		
		/* Make sure the error message result successfully matches the default error message */
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
        
        /* Find the StoredDataResult node */
        storedDataResults = new Vector();
        assertTrue("StoredDataResult element does not exist", 
                   serverResponse.getChildNodeListByName("StoredDataResult", storedDataResults));
 
        resultNode = (SimpleNode)storedDataResults.elementAt(0);
        assertEquals("The data storage was not successful", "True", resultNode.getAttributeValue("Succeeded"));
        
        /* Make sure the same data was returned */
        assertEquals("This returned data was not what was sent...", storedDataString, resultNode.getValue());
	}
    
    
    /**
     * Tests handling a stored data service request from the member, where no data is present for that client instance
     */   
	public void testShouldNotSucceedDataNotPresent() throws Exception
	{
		StringBuffer serverMessage = new StringBuffer();
		
		/* Add the rest of the authentication information */
		serverMessage.append("<PelteTixTransaction Version=\"3.00\" Encrypted=\"True\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		serverMessage.append("\t<ClientInstanceGuid>" + otherClientInstanceGuid + "</ClientInstanceGuid>");
		serverMessage.append("\t<StoredDataRequest/>\n");
		serverMessage.append("</PelteTixTransaction> \n");
		 
		/* Send the test message */
        SimpleNode serverResponse = sendServerTest(serverMessage.toString());
		
		/* Make sure that there was no error */
		String errorMessage = findErrorMessage(serverResponse);
		
		/* Make sure the error message result successfully matches the default error message */
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
        
        /* Find the StoredDataResult node */
        Vector storedDataResults = new Vector();
        assertTrue("StoredDataResult element does not exist", 
                   serverResponse.getChildNodeListByName("StoredDataResult", storedDataResults));
 
        SimpleNode resultNode = (SimpleNode)storedDataResults.elementAt(0);
        // Missing data is not reported as an error. It comes back as Succeeded="False" with
        // ResultType "NoDataPresent", and the error message stays at the default.
        assertEquals("The data storage was successful", "False", resultNode.getAttributeValue("Succeeded"));
        assertEquals("The result had the wrong ResultType", "NoDataPresent", resultNode.getAttributeValue("ResultType"));
	}
}
