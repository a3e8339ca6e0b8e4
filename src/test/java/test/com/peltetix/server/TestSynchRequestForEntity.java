package test.com.peltetix.server;

import com.reusable.dbconn.IDBConnection;
import com.reusable.xml.SimpleNode;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCUser;
import com.peltetix.server.ServerSession;
import com.peltetix.server.TransactionResponse;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestSynchRequestForEntity extends AbstractServerTest
{
	private String uniqueIdentifier = "00000000B5D8CDF317CD1A48B41090C81E4238D4C4803203";
    
	public TestSynchRequestForEntity(String testName)
	{
		super(testName);
	}

	public static void main(String[] args)
	{
		TestRunner.run(suite());
	}

	public static Test suite()
	{	
		TestSuite suite = new TestSuite(TestSynchRequestForEntity.class);
		return suite;
	}
	
	
	/**
     * Tests a synch request with a from date for each entity the member belongs to.
     */   
	public void testSynchRequestForEntityWithDate() throws Exception
	{
		/* Create a session, login member */
		ServerSession serverSession = new ServerSession();
		// Logs in directly only to get the member's entities. The XML below authenticates on its
		// own with memberPassword.
		serverSession.handleLogin(memberUsername, commonPassword);
		
		Vector retEntityList = new Vector();
		Vector retMembershipList = new Vector();
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		// Fills retEntityList with XCUser entries; only that list is used below.
		serverSession.getMembershipListForMember(retEntityList, retMembershipList, ServerSession.MODULE_TYPE_CODE_ALL_MODULES, dbConnection);
        
		StringBuffer serverMessage = new StringBuffer();
		/* Add the rest of the authentication information */
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		serverMessage.append("\t<SynchRequest FromDate=\"01012001\"> \n");
		
		// Modules rotate by index: 0 Calendar, 1 Contacts, 2 Tasks, 3 Calendar again. With fewer
		// than three entities some modules go untested. With none, SynchRequest has no children.
		for(int x = 0; x < retEntityList.size(); x++)
		{
			XCUser currUser = (XCUser)retEntityList.elementAt(x);
			if((x%3)==0)
			{
				// Usernames and guids are inserted into attributes unescaped, so a quote or '&' in
				// them breaks the request XML.
				serverMessage.append("\t\t<SynchRequestForEntity Name=\"" + currUser.getUsername() + "\" EntityGuid=\"" + currUser.getGuid() + "\" Module=\"Calendar\" />\n");
			}
			else if((x%3)==1)
			{
				serverMessage.append("\t\t<SynchRequestForEntity Name=\"" + currUser.getUsername() + "\" EntityGuid=\"" + currUser.getGuid() + "\" Module=\"Contacts\" />\n");				
			}
			else
			{
				serverMessage.append("\t\t<SynchRequestForEntity Name=\"" + currUser.getUsername() + "\" EntityGuid=\"" + currUser.getGuid() + "\" Module=\"Tasks\" />\n");
			}
		}
		serverMessage.append("\t</SynchRequest>\n");
		serverMessage.append("</PelteTixTransaction> \n");
		 
		/* Send the test message */
        SimpleNode serverResponse = sendServerTest(serverMessage.toString());
		
		/* Make sure that there was no error */
		String errorMessage = findErrorMessage(serverResponse);
		
		/* Make sure the error message result successfully matches the default error message */
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
	}

	/**
     * Tests a synch request for an entity that does not exist.
     */   
	public void testSynchRequestForEntityWithNonexistentEntity() throws Exception
	{
		StringBuffer serverMessage = new StringBuffer();
		/* Add the rest of the authentication information */
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		serverMessage.append("\t<SynchRequest FromDate=\"01012001\"> \n");		
		// The server reports an unknown EntityGuid as PARSER_ERROR, not as a distinct error.
		serverMessage.append("\t\t<SynchRequestForEntity Name=\"Doesnt Exist\" EntityGuid=\"nonexistentguid\" Module=\"Calendar\" />\n");
		serverMessage.append("\t</SynchRequest>\n");
		serverMessage.append("</PelteTixTransaction> \n");
		 
		/* Send the test message */
        SimpleNode serverResponse = sendServerTest(serverMessage.toString());
		
		/* Make sure that there was an error */
		String errorMessage = findErrorMessage(serverResponse);
		
		/* The error message should be TransactionResponse.PARSER_ERROR */
		assertEquals(TransactionResponse.PARSER_ERROR.getName(), errorMessage);
	}	

	public void testSynchRequestForEntityForPersonalItems() throws Exception
	{
		/* Create a session, login member */
		ServerSession serverSession = new ServerSession();
		serverSession.handleLogin(memberUsername, commonPassword);
		
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		serverMessage.append("\t<SynchRequest FromDate=\"01012001\"> \n");
		// Uses the member's own user as the entity, which covers personal items rather than a
		// membership; getUser is only set after handleLogin.
		serverMessage.append("\t\t<SynchRequestForEntity Name=\"" + serverSession.getUser().getUsername() + "\" EntityGuid=\"" + serverSession.getUser().getGuid() + "\" Module=\"Calendar\" />\n");
		serverMessage.append("\t</SynchRequest>\n");
		serverMessage.append("</PelteTixTransaction> \n");
		 
		/* Send the test message */
        SimpleNode serverResponse = sendServerTest(serverMessage.toString());
		
		/* Make sure that there was no error */
		String errorMessage = findErrorMessage(serverResponse);
		
		/* The error message should be NO_ERROR_MESSAGE_FOUND */
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
	}	
}
