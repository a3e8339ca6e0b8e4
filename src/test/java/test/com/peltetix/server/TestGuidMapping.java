/*
 * Checks that the server hands out the same server guid for one client-side item, however it
 * reaches the server. Each test builds transaction XML by hand in a StringBuffer, sends it through
 * the inherited sendServerTest, and checks the parsed reply for errors and per-item results. The
 * first test sends one item from one client instance, keeps the ServerGuid it gets back, then
 * resends the same LocalGuid from a second client instance and expects that guid again. The second
 * test first registers a ClientGuidMap with a server guid it picks itself, then sends the item
 * from another client and expects that chosen guid. In both tests the second request only passes
 * if the server kept state from the first, so the order of the requests matters.
 */
package test.com.peltetix.server;

import com.reusable.dbconn.IDBConnection;
import com.reusable.xml.SimpleNode;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCUser;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestGuidMapping extends AbstractServerTest
{
	/**
	 * The name is handed to the superclass because JUnit's TestSuite builds one instance per test
	 * method through this String constructor.
	 */
	public TestGuidMapping(String testName)
	{
		super(testName);
	}
				
	/**
	 * Runs the suite from the command line with JUnit's text runner, without an IDE or build tool.
	 */
	public static void main(String[] args)
	{
		junit.textui.TestRunner.run(TestGuidMapping.suite());
	}

	/**
	 * TestSuite(Class) collects every public void method whose name starts with "test", so both
	 * guid tests run in one suite.
	 */
	public static Test suite()
	{
		 TestSuite suite = new TestSuite(TestGuidMapping.class);
		 return suite;
	}
	
	public void testGuidMapping() throws Exception
	{	
		// Two different client instance guids make the server see the two requests as coming from
		// two separate clients.
		String clientInstanceGuid = "ASDFASD234234243ASDF";
		String otherClientInstanceGuid = "SDFSADFW234234F";
		SimpleNode serverResponse;
		String errorMessage;
		StringBuffer serverMessage;
		GregorianCalendar currentTime;
		SimpleDateFormat dateFormat;
		// The quoted T and Z are literal text, so a time of 12:30:05 prints its time part as
		// T123005Z.
		dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
		// The literal Z only holds if the formatter runs in GMT; TimeZone.getTimeZone falls back
		// to GMT for any ID it does not recognise, so the zone ends up as GMT either way.
		dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
		Vector itemResults;
		SimpleNode resultsNode;
		SimpleNode resultNode;
		
		//We are going to have the client issue the transaction for one item.
		//we will check the result of the item.  Then the same item will be
		//sent again with a different client.  We should receive the same 
		//server guid as the first transaction in this result.
		String serverGuid = null;
		
		// The client's own id for the item; the same value is sent in both requests, and it is the
		// key the server must match on.
		String localGuid = "0000000000ASDF234234234234ADFASDF";
		
		//Send a synch up request with a single item.
		serverMessage = new StringBuffer();
		// A fresh calendar so that ClientDateTime carries the moment this request is built.
		currentTime = new GregorianCalendar();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + 
										  memberUsername + "</Username> \n");
		// The password goes inside CDATA so that characters such as < or & in it cannot break the
		// XML.
		serverMessage.append("\t\t<Password><![CDATA[" + 
										  memberPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		
		serverMessage.append("\t<ClientInstanceGuid>" + clientInstanceGuid + 
											"</ClientInstanceGuid>\n");
		serverMessage.append("\t<ClientDateTime>" + 
									   dateFormat.format(currentTime.getTime()) + 
									   "</ClientDateTime>\n");					 					
		serverMessage.append("\t<TransferredItems> \n");
		// ModificationTime and every other item attribute are the same in both requests, so only
		// the client instance differs between them.
		serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\"" +
										  " OwnerName=\"PelteTix\" LocalGuid=\"" +
												localGuid + "\"" + 
						   				" ModificationTime=\"20020508T000025Z\"> \n");
		serverMessage.append("\t\t\t<xCard>\n");
		serverMessage.append("\t\t\t<vCard version=\"3.0\"/> \n");
		serverMessage.append("\t\t\t</xCard>\n");
		serverMessage.append("\t\t</TransferredItem> \n");
		serverMessage.append("\t</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");
								
		// sendServerTest comes from the base class and returns the parsed root node of the
		// server's reply.
		serverResponse = sendServerTest(serverMessage.toString());
		
		errorMessage = findErrorMessage(serverResponse);
		// findErrorMessage yields NO_ERROR_MESSAGE_FOUND when the reply carries no error, so any
		// other value fails here with the server's message shown.
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);		
					
		// getChildNodeListByName fills the given vector with the matching children and returns
		// whether any were found.
		itemResults = new Vector();
		assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));
					  
		resultsNode = (SimpleNode)itemResults.elementAt(0);
		assertTrue("TransferredItemResult element is not present", resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));
			
		// Only the first result is checked, since the request held exactly one item.
		resultNode = (SimpleNode)itemResults.elementAt(0);
		assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
		assertTrue("The server guid returned was blank.", resultNode.getAttributeValue("ServerGuid").length() > 0);
		// The echoed LocalGuid shows that this result belongs to the item that was sent.
		assertEquals("The local guids don't match for this result.", localGuid, resultNode.getAttributeValue("LocalGuid"));
		
		// Kept so that the second reply can be compared with it.
		serverGuid = resultNode.getAttributeValue("ServerGuid");
		
		//Send the same item again from a different client instance.
		serverMessage = new StringBuffer();
		// This second request is a copy of the first except for the client instance guid.
		currentTime = new GregorianCalendar();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + 
										  memberUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + 
										  memberPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		
		// The only change from the first request: the same item now claims to come from a
		// different client instance.
		serverMessage.append("\t<ClientInstanceGuid>" + otherClientInstanceGuid + 
											"</ClientInstanceGuid>\n");
		serverMessage.append("\t<ClientDateTime>" + 
									   dateFormat.format(currentTime.getTime()) + 
									   "</ClientDateTime>\n");					 					
		serverMessage.append("\t<TransferredItems> \n");
		serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\"" +
										  " OwnerName=\"PelteTix\" LocalGuid=\"" +
												localGuid + "\"" + 
						   				" ModificationTime=\"20020508T000025Z\"> \n");
		serverMessage.append("\t\t\t<xCard>\n");
		serverMessage.append("\t\t\t<vCard version=\"3.0\"/> \n");
		serverMessage.append("\t\t\t</xCard>\n");
		serverMessage.append("\t\t</TransferredItem> \n");
		serverMessage.append("\t</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");
								
		serverResponse = sendServerTest(serverMessage.toString());
		
		errorMessage = findErrorMessage(serverResponse);
		// The resend must be accepted as a normal synch up and not rejected as a duplicate.
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);		
					
		itemResults = new Vector();
		assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));
					  
		resultsNode = (SimpleNode)itemResults.elementAt(0);
		assertTrue("TransferredItemResult element is not present", resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));
			
		resultNode = (SimpleNode)itemResults.elementAt(0);
		assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
		assertEquals("The local guids don't match for this result.", localGuid, resultNode.getAttributeValue("LocalGuid"));
		assertTrue("The server guid returned was blank.", resultNode.getAttributeValue("ServerGuid").length() > 0);
		//Make sure we get back the exact same server guid as before.
		assertEquals("The returned server guid does not match the expected value.", serverGuid, resultNode.getAttributeValue("ServerGuid"));
	}
	
	/**
	 * Checks that a guid map registered by one client decides the server guid returned to another
	 * client that sends the same local guid.
	 */
	public void testGuidMappingWithSynchDownToSynchUp() throws Exception
	{
		// A direct database connection is used here, outside the server protocol, only to read the
		// entity guid that the guid map needs.
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		
		//Need to figure out the entity guid.  Grab it from the current user.
		//Assuming there's just one entity.
		XCUser userQuery = new XCUser();
		// The query object carries only the username, and executeQuery returns the matching rows
		// as a Vector.
		userQuery.setUsername("PelteTix");
		java.util.Vector results = dbConnection.executeQuery(userQuery);
		String entityGuid = null;
		
		// With no matching row entityGuid stays null, and the assertion below fails the test
		// before anything is sent.
		if (results.size() > 0)
		{
			// Only the first row is read.
			XCUser currUser = (XCUser)results.elementAt(0);
			entityGuid = currUser.getGuid();
		}
		assertTrue("Entity Guid is null", entityGuid != null);	
		
		SimpleNode serverResponse;
		String errorMessage;
		StringBuffer serverMessage;
		GregorianCalendar currentTime;
		SimpleDateFormat dateFormat;
		dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
		dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
		Vector itemResults;
		SimpleNode resultNode;
		
		//One client registers a guid map for a local guid.  Then the same
		//item is sent from a different client.  We should receive the
		//mapped server guid in this result.
		
		String clientInstanceGuid = "234234FASD234234243ASDF";
		String otherClientInstanceGuid = "726437456SDFSADFW234234F";
		// This server guid is chosen by the test and not issued by the server; the final assertion
		// expects this exact value back.
		String serverGuid = "ASDFAWET23423423423ADF";
		
		// The local guid the map is registered under; the later synch up sends this same value.
		String localGuid = "evolution-id:23234234234ADF";
				
		//Send a client guid map request.
		serverMessage = new StringBuffer();
		currentTime = new GregorianCalendar();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + 
										  memberUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + 
										  memberPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		
		serverMessage.append("\t<ClientInstanceGuid>" + clientInstanceGuid + 
											"</ClientInstanceGuid>\n");
		serverMessage.append("\t<ClientDateTime>" + 
									   dateFormat.format(currentTime.getTime()) + 
									   "</ClientDateTime>\n");					 					
		// This request holds no items, only a guid map tying the local guid to the chosen server
		// guid under the entity.
		serverMessage.append("\t<ClientGuidMaps>\n");
		serverMessage.append("\t\t<ClientGuidMap LocalGuid=\"" +
				localGuid + "\" ServerGuid=\"" + serverGuid + "\" EntityGuid=\"" +
				entityGuid + "\"/>"); 
		serverMessage.append("\t</ClientGuidMaps>\n");
		serverMessage.append("</PelteTixTransaction> \n");
								
		// This must succeed before the synch up below, because that step depends on the map being
		// stored.
		serverResponse = sendServerTest(serverMessage.toString());
		
		errorMessage = findErrorMessage(serverResponse);
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);		
					
		itemResults = new Vector();
		// The reply reports one result per map sent, under ClientGuidMapResults.
		assertTrue("ClientGuidMapResults element does not exist", serverResponse.getChildNodeListByName("ClientGuidMapResults", itemResults));
					  
		//Only the first result is checked.
		resultNode = (SimpleNode)itemResults.elementAt(0);
		assertTrue("ClientGuidMapResult element does not exist", resultNode.getChildNodeListByName("ClientGuidMapResult", itemResults));
		resultNode = (SimpleNode)itemResults.elementAt(0);
		// A failed registration stops the test here, so a later mismatch cannot be put down to the
		// map never being stored.
		assertEquals("ClientGuidMapResult was not successful", "True", resultNode.getAttributeValue("Succeeded"));	
				
		//Send a synch up request with a single item from a different client instance.
		serverMessage = new StringBuffer();
		currentTime = new GregorianCalendar();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + 
										  memberUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + 
										  memberPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		
		// The other client instance is used, so a match shows that the map is not limited to the
		// client that registered it.
		serverMessage.append("\t<ClientInstanceGuid>" + otherClientInstanceGuid + 
											"</ClientInstanceGuid>\n");
		serverMessage.append("\t<ClientDateTime>" + 
									   dateFormat.format(currentTime.getTime()) + 
									   "</ClientDateTime>\n");					 					
		serverMessage.append("\t<TransferredItems> \n");
		// Same LocalGuid as in the map, with no server guid given, so the server can only return
		// the chosen guid by looking up the map.
		serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\"" +
										  " OwnerName=\"PelteTix\" LocalGuid=\"" +
												localGuid + "\"" + 
						   				" ModificationTime=\"20020508T000025Z\"> \n");
		serverMessage.append("\t\t\t<xCard>\n");
		serverMessage.append("\t\t\t<vCard version=\"3.0\"/> \n");
		serverMessage.append("\t\t\t</xCard>\n");
		serverMessage.append("\t\t</TransferredItem> \n");
		serverMessage.append("\t</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");
								
		serverResponse = sendServerTest(serverMessage.toString());
		
		errorMessage = findErrorMessage(serverResponse);
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);		
					
		itemResults = new Vector();
		assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));
					  
		resultNode = (SimpleNode)itemResults.elementAt(0);
		assertTrue("TransferredItemResult element is not present", resultNode.getChildNodeListByName("TransferredItemResult", itemResults));
			
		resultNode = (SimpleNode)itemResults.elementAt(0);
		assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
		assertEquals("The local guids don't match for this result.", localGuid, resultNode.getAttributeValue("LocalGuid"));
		assertTrue("The server guid returned was blank.", resultNode.getAttributeValue("ServerGuid").length() > 0);
		//Make sure we get back the server guid from the guid map.
		assertEquals("The returned server guid does not match the expected value.", serverGuid, resultNode.getAttributeValue("ServerGuid"));
	}

}
