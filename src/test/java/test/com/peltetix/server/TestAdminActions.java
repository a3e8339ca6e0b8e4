/*
 * Runs the server's administrative actions end to end. Each test builds an XML transaction request
 * as a string, sends it through sendServerTest and checks the parsed reply. Every test wraps one
 * action element in the same envelope, with the admin credentials inherited from the base class.
 * It then asserts that no transaction-level error came back and reads the Succeeded and ResultType
 * attributes of the first AdministrativeResult under AdministrativeResults. The tests share server
 * state instead of setting it up themselves: a user and a group are created, modified, linked and
 * finally deleted. Each expected outcome therefore assumes that earlier tests, in declaration
 * order, have already run against the same server.
 */
package test.com.peltetix.server;

import com.reusable.xml.SimpleNode;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Takes sendServerTest, findErrorMessage, adminUsername, adminPassword and the
 * NO_ERROR_MESSAGE_FOUND sentinel from AbstractServerTest. Accounts and groups created by one test
 * stay on the server for the tests after it, so tests that look independent are linked through
 * that shared data.
 */
public class TestAdminActions extends AbstractServerTest
{
	/**
	 * JUnit 3 builds one instance per test method and passes that method's name here. The base
	 * TestCase uses the name to choose which test method the instance runs.
	 */
	public TestAdminActions(String testName)
	{
		super(testName);
	}
	
	/**
	 * Lets the tests be launched as a plain Java program. The text-mode runner runs the whole
	 * suite and prints progress and failures to standard output.
	 */
	public static void main(String[] args)
	{
		TestRunner.run(suite());
	}

	/**
	 * Builds the suite by reflection over this class. Each public no-argument method whose name
	 * begins with test becomes one test case, so adding a test needs no change here.
	 */
	public static Test suite()
	{
		// The Class object is looked up by name only once and cached in testAdminActionsClass;
		// later calls find the field non-null and reuse it. If the name string no longer matches
		// the class after a rename or move, the lookup fails with NoClassDefFoundError from
		// classForName, not a compile error.
		TestSuite suite = new TestSuite(testAdminActionsClass == null ? (testAdminActionsClass = classForName("test.com.peltetix.server.TestAdminActions")) : testAdminActionsClass);
		return suite;
	}
	
	/**
	 * Expects the account in this request to exist already. The server should refuse to create it
	 * again, giving Succeeded False and ResultType EntityAlreadyExists, while the transaction as a
	 * whole reports no error. On a database without that account, this test would see Success and
	 * fail.
	 */
	public void testAddUserThatExists() throws Exception
	{
		StringBuffer serverMessage = new StringBuffer();
		// Root element shared by every request. Encrypted is set to False, so the body is sent as
		// readable XML.
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
		serverMessage.append("	<Authentication>");
		serverMessage.append("		<Username>" + adminUsername + "</Username>");
		// The password goes inside a CDATA section, so characters such as < or & need no escaping.
		// A password that contains the sequence ]]> would still end the section early and break
		// the document.
		serverMessage.append("		<Password><![CDATA[" + adminPassword + "]]></Password>");
		serverMessage.append("	</Authentication>");
		serverMessage.append("	<AdministrativeActions>");
		// All attributes of the new account travel on a single action element. Only one
		// AdministrativeResult is read from the reply below, which matches the one action sent.
		serverMessage.append("		<CreateNewUser EmailAddress=\"jsmith@company.example\" FirstName=\"Jane\" LastName=\"Smith\" Password=\"somepass\" CompanyRole=\"Member\"/>");
		serverMessage.append("	</AdministrativeActions>");
		serverMessage.append("</PelteTixTransaction>");

		// The response comes back as a parsed SimpleNode tree. The assertion accepts only the
		// NO_ERROR_MESSAGE_FOUND sentinel, so an action that fails must show up in the result
		// attributes checked below, not as a transaction error.
		SimpleNode responseNode = sendServerTest(serverMessage.toString());
		String errorMessage = findErrorMessage(responseNode);
		assertEquals("A transaction error was returned for a proper submission.", NO_ERROR_MESSAGE_FOUND, errorMessage);
		
		Vector adminResults = new Vector();
		// getChildNodeListByName reports through its boolean whether a child of that name was
		// found. Asserting it first turns a missing results section into a clear failure, instead
		// of an index error from elementAt(0) on the next line.
		assertTrue(responseNode.getChildNodeListByName("AdministrativeResults", adminResults));
		SimpleNode adminResultsNode = (SimpleNode)adminResults.elementAt(0);
		// Descends one level to the per-action results. With one action in the request, only the
		// first entry is examined.
		assertTrue(adminResultsNode.getChildNodeListByName("AdministrativeResult", adminResults));
		SimpleNode adminResult = (SimpleNode)adminResults.elementAt(0);
		// Values are compared as the exact strings True and False, so the case of the server's
		// output matters.
		assertEquals("The admin result 'succeeded' attribute was not False", "False", adminResult.getAttributeValue("Succeeded"));
		assertEquals("The admin ResultType attribute was not correct", "EntityAlreadyExists", adminResult.getAttributeValue("ResultType"));
	}
	
	/**
	 * Creates the account that testModifyUser, testAddUserToGroup and testDeleteUser rely on. If
	 * the account is left behind by an earlier run in which testDeleteUser did not succeed, this
	 * test gets EntityAlreadyExists instead of Success.
	 */
	public void testAddNewUser() throws Exception
	{
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
		serverMessage.append("	<Authentication>");
		serverMessage.append("		<Username>" + adminUsername + "</Username>");
		serverMessage.append("		<Password><![CDATA[" + adminPassword + "]]></Password>");
		serverMessage.append("	</Authentication>");
		serverMessage.append("	<AdministrativeActions>");
		// Later tests use this same address. Changing it here means changing it in testModifyUser,
		// testAddUserToGroup, testRemoveUserFromGroupWhereGroupDoesntExist and testDeleteUser too.
		serverMessage.append("		<CreateNewUser EmailAddress=\"newuser@company.example\" FirstName=\"New\" LastName=\"User\" Password=\"somepass\" CompanyRole=\"Member\"/>");
		serverMessage.append("	</AdministrativeActions>");
		serverMessage.append("</PelteTixTransaction>");

		SimpleNode responseNode = sendServerTest(serverMessage.toString());
		String errorMessage = findErrorMessage(responseNode);
		assertEquals("A transaction error was returned for a proper submission.", NO_ERROR_MESSAGE_FOUND, errorMessage);
		
		Vector adminResults = new Vector();
		assertTrue(responseNode.getChildNodeListByName("AdministrativeResults", adminResults));
		SimpleNode adminResultsNode = (SimpleNode)adminResults.elementAt(0);
		assertTrue(adminResultsNode.getChildNodeListByName("AdministrativeResult", adminResults));
		SimpleNode adminResult = (SimpleNode)adminResults.elementAt(0);
		assertEquals("The admin result 'Succeeded' attribute was not True", "True", adminResult.getAttributeValue("Succeeded"));
		assertEquals("The admin ResultType attribute was not correct.", "Success", adminResult.getAttributeValue("ResultType"));
	}
	
	/**
	 * The address has no dot in its domain part. The server is expected to reject the data as an
	 * action result, ResultType DataError, while the transaction itself still completes without a
	 * transaction error.
	 */
	public void testAddNewUserBadEmail() throws Exception
	{
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
		serverMessage.append("	<Authentication>");
		serverMessage.append("		<Username>" + adminUsername + "</Username>");
		serverMessage.append("		<Password><![CDATA[" + adminPassword + "]]></Password>");
		serverMessage.append("	</Authentication>");
		serverMessage.append("	<AdministrativeActions>");
		// Apart from the address, the attributes match the valid creation in testAddNewUser, so
		// the DataError can be traced to the email value.
		serverMessage.append("		<CreateNewUser EmailAddress=\"bademail@blah\" FirstName=\"Bad\" LastName=\"Email\" Password=\"somepass\" CompanyRole=\"Member\"/>");
		serverMessage.append("	</AdministrativeActions>");
		serverMessage.append("</PelteTixTransaction>");

		SimpleNode responseNode = sendServerTest(serverMessage.toString());
		String errorMessage = findErrorMessage(responseNode);
		assertEquals("A transaction error was returned for a proper submission.", NO_ERROR_MESSAGE_FOUND, errorMessage);
		
		Vector adminResults = new Vector();
		assertTrue(responseNode.getChildNodeListByName("AdministrativeResults", adminResults));
		SimpleNode adminResultsNode = (SimpleNode)adminResults.elementAt(0);
		assertTrue(adminResultsNode.getChildNodeListByName("AdministrativeResult", adminResults));
		SimpleNode adminResult = (SimpleNode)adminResults.elementAt(0);
		assertEquals("The admin result 'Succeeded' attribute was not False", "False", adminResult.getAttributeValue("Succeeded"));
		assertEquals("The admin ResultType attribute was not correct.", "DataError", adminResult.getAttributeValue("ResultType"));
	}	
	
	/**
	 * Sends the same address as both EmailAddress and NewEmailAddress, so the account keeps its
	 * address while its names and password change. Success needs the account from testAddNewUser
	 * to still exist.
	 */
	public void testModifyUser() throws Exception
	{
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
		serverMessage.append("	<Authentication>");
		serverMessage.append("		<Username>" + adminUsername + "</Username>");
		serverMessage.append("		<Password><![CDATA[" + adminPassword + "]]></Password>");
		serverMessage.append("	</Authentication>");
		serverMessage.append("	<AdministrativeActions>");
		// EmailAddress identifies the existing account; the remaining attributes carry the new
		// values.
		serverMessage.append("		<ModifyUser EmailAddress=\"newuser@company.example\" NewEmailAddress=\"newuser@company.example\" FirstName=\"NewFirst\" LastName=\"NewLast\" Password=\"1234\" CompanyRole=\"Member\"/>");
		serverMessage.append("	</AdministrativeActions>");
		serverMessage.append("</PelteTixTransaction>");

		SimpleNode responseNode = sendServerTest(serverMessage.toString());
		String errorMessage = findErrorMessage(responseNode);
		assertEquals("A transaction error was returned for a proper submission.", NO_ERROR_MESSAGE_FOUND, errorMessage);
		
		Vector adminResults = new Vector();
		assertTrue(responseNode.getChildNodeListByName("AdministrativeResults", adminResults));
		SimpleNode adminResultsNode = (SimpleNode)adminResults.elementAt(0);
		assertTrue(adminResultsNode.getChildNodeListByName("AdministrativeResult", adminResults));
		SimpleNode adminResult = (SimpleNode)adminResults.elementAt(0);
		assertEquals("The admin result 'Succeeded' attribute was not True", "True", adminResult.getAttributeValue("Succeeded"));
		assertEquals("The admin ResultType attribute was not correct.", "Success", adminResult.getAttributeValue("ResultType"));
	}

	/**
	 * Creates the group Testing with Calendar and Tasks on and Contacts and Vault off.
	 * testAddGroupThatExists repeats this exact element, and testModifyGroup renames the group.
	 */
	public void testAddNewGroup() throws Exception
	{
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
		serverMessage.append("	<Authentication>");
		serverMessage.append("		<Username>" + adminUsername + "</Username>");
		serverMessage.append("		<Password><![CDATA[" + adminPassword + "]]></Password>");
		serverMessage.append("	</Authentication>");
		serverMessage.append("	<AdministrativeActions>");
		serverMessage.append("		<CreateNewGroup GroupName=\"Testing\" Calendar=\"True\" Contacts=\"False\" Tasks=\"True\" Vault=\"False\"/>");
		serverMessage.append("	</AdministrativeActions>");
		serverMessage.append("</PelteTixTransaction>");

		SimpleNode responseNode = sendServerTest(serverMessage.toString());
		String errorMessage = findErrorMessage(responseNode);
		assertEquals("A transaction error was returned for a proper submission.", NO_ERROR_MESSAGE_FOUND, errorMessage);
		
		Vector adminResults = new Vector();
		assertTrue(responseNode.getChildNodeListByName("AdministrativeResults", adminResults));
		SimpleNode adminResultsNode = (SimpleNode)adminResults.elementAt(0);
		assertTrue(adminResultsNode.getChildNodeListByName("AdministrativeResult", adminResults));
		SimpleNode adminResult = (SimpleNode)adminResults.elementAt(0);
		assertEquals("The admin result 'Succeeded' attribute was not True", "True", adminResult.getAttributeValue("Succeeded"));
		assertEquals("The admin ResultType attribute was not correct.", "Success", adminResult.getAttributeValue("ResultType"));
	}
	
	/**
	 * Sends a request identical to testAddNewGroup, so the outcome depends only on whether the
	 * group is already present. After testAddNewGroup has run, the expected result is Succeeded
	 * False with EntityAlreadyExists.
	 */
	public void testAddGroupThatExists() throws Exception
	{
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
		serverMessage.append("	<Authentication>");
		serverMessage.append("		<Username>" + adminUsername + "</Username>");
		serverMessage.append("		<Password><![CDATA[" + adminPassword + "]]></Password>");
		serverMessage.append("	</Authentication>");
		serverMessage.append("	<AdministrativeActions>");
		serverMessage.append("		<CreateNewGroup GroupName=\"Testing\" Calendar=\"True\" Contacts=\"False\" Tasks=\"True\" Vault=\"False\"/>");
		serverMessage.append("	</AdministrativeActions>");
		serverMessage.append("</PelteTixTransaction>");

		SimpleNode responseNode = sendServerTest(serverMessage.toString());
		String errorMessage = findErrorMessage(responseNode);
		assertEquals("A transaction error was returned for a proper submission.", NO_ERROR_MESSAGE_FOUND, errorMessage);
		
		Vector adminResults = new Vector();
		assertTrue(responseNode.getChildNodeListByName("AdministrativeResults", adminResults));
		SimpleNode adminResultsNode = (SimpleNode)adminResults.elementAt(0);
		assertTrue(adminResultsNode.getChildNodeListByName("AdministrativeResult", adminResults));
		SimpleNode adminResult = (SimpleNode)adminResults.elementAt(0);
		assertEquals("The admin result 'succeeded' attribute was not False", "False", adminResult.getAttributeValue("Succeeded"));
		assertEquals("The admin ResultType attribute was not correct.", "EntityAlreadyExists", adminResult.getAttributeValue("ResultType"));
	}

	/**
	 * Renames Testing to Test1 and switches Calendar off, keeping the other three flags as
	 * created. Later tests address the group as Test1, so this rename must happen before them.
	 */
	public void testModifyGroup() throws Exception
	{
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
		serverMessage.append("	<Authentication>");
		serverMessage.append("		<Username>" + adminUsername + "</Username>");
		serverMessage.append("		<Password><![CDATA[" + adminPassword + "]]></Password>");
		serverMessage.append("	</Authentication>");
		serverMessage.append("	<AdministrativeActions>");
		// GroupName selects the existing group. NewGroupName and the four flags describe its state
		// afterwards.
		serverMessage.append("		<ModifyGroup GroupName=\"Testing\" NewGroupName=\"Test1\" Calendar=\"False\" Contacts=\"False\" Tasks=\"True\" Vault=\"False\"/>");
		serverMessage.append("	</AdministrativeActions>");
		serverMessage.append("</PelteTixTransaction>");

		SimpleNode responseNode = sendServerTest(serverMessage.toString());
		String errorMessage = findErrorMessage(responseNode);
		assertEquals("A transaction error was returned for a proper submission.", NO_ERROR_MESSAGE_FOUND, errorMessage);
		
		Vector adminResults = new Vector();
		assertTrue(responseNode.getChildNodeListByName("AdministrativeResults", adminResults));
		SimpleNode adminResultsNode = (SimpleNode)adminResults.elementAt(0);
		assertTrue(adminResultsNode.getChildNodeListByName("AdministrativeResult", adminResults));
		SimpleNode adminResult = (SimpleNode)adminResults.elementAt(0);
		assertEquals("The admin result 'Succeeded' attribute was not True", "True", adminResult.getAttributeValue("Succeeded"));
		assertEquals("The admin ResultType attribute was not correct.", "Success", adminResult.getAttributeValue("ResultType"));
	}
	
	/**
	 * Links the account from testAddNewUser to the renamed group as a Member. Success is expected
	 * only while both still exist, so this must run before testDeleteUser and testDeleteGroup.
	 */
	public void testAddUserToGroup() throws Exception
	{
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
		serverMessage.append("	<Authentication>");
		serverMessage.append("		<Username>" + adminUsername + "</Username>");
		serverMessage.append("		<Password><![CDATA[" + adminPassword + "]]></Password>");
		serverMessage.append("	</Authentication>");
		serverMessage.append("	<AdministrativeActions>");
		serverMessage.append("		<AddUserToGroup EmailAddress=\"newuser@company.example\" GroupName=\"Test1\" RoleLevel=\"Member\" />");
		serverMessage.append("	</AdministrativeActions>");
		serverMessage.append("</PelteTixTransaction>");

		SimpleNode responseNode = sendServerTest(serverMessage.toString());
		String errorMessage = findErrorMessage(responseNode);
		assertEquals("A transaction error was returned for a proper submission.", NO_ERROR_MESSAGE_FOUND, errorMessage);
		
		Vector adminResults = new Vector();
		assertTrue(responseNode.getChildNodeListByName("AdministrativeResults", adminResults));
		SimpleNode adminResultsNode = (SimpleNode)adminResults.elementAt(0);
		assertTrue(adminResultsNode.getChildNodeListByName("AdministrativeResult", adminResults));
		SimpleNode adminResult = (SimpleNode)adminResults.elementAt(0);
		assertEquals("The admin result 'Succeeded' attribute was not True", "True", adminResult.getAttributeValue("Succeeded"));
		assertEquals("The admin ResultType attribute was not correct.", "Success", adminResult.getAttributeValue("ResultType"));
	}
	
	/**
	 * The group name is one that no test in this class creates. The expected result is
	 * NonexistentEntity with Succeeded False, while the transaction still reports no error.
	 */
	public void testRemoveUserFromGroupWhereGroupDoesntExist() throws Exception
	{
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
		serverMessage.append("	<Authentication>");
		serverMessage.append("		<Username>" + adminUsername + "</Username>");
		serverMessage.append("		<Password><![CDATA[" + adminPassword + "]]></Password>");
		serverMessage.append("	</Authentication>");
		serverMessage.append("	<AdministrativeActions>");
		// The address is the one created in testAddNewUser, so only the group is missing.
		serverMessage.append("		<RemoveUserFromGroup EmailAddress=\"newuser@company.example\" GroupName=\"NonexistentGroup\" />");
		serverMessage.append("	</AdministrativeActions>");
		serverMessage.append("</PelteTixTransaction>");

		SimpleNode responseNode = sendServerTest(serverMessage.toString());
		String errorMessage = findErrorMessage(responseNode);
		assertEquals("A transaction error was returned for a proper submission.", NO_ERROR_MESSAGE_FOUND, errorMessage);
		
		Vector adminResults = new Vector();
		assertTrue(responseNode.getChildNodeListByName("AdministrativeResults", adminResults));
		SimpleNode adminResultsNode = (SimpleNode)adminResults.elementAt(0);
		assertTrue(adminResultsNode.getChildNodeListByName("AdministrativeResult", adminResults));
		SimpleNode adminResult = (SimpleNode)adminResults.elementAt(0);
		assertEquals("The admin result 'Succeeded' attribute was not True", "False", adminResult.getAttributeValue("Succeeded"));
		assertEquals("The admin ResultType attribute was not correct.", "NonexistentEntity", adminResult.getAttributeValue("ResultType"));
	}
	
	/**
	 * The mirror case: Test1 exists after testModifyGroup, but no test here ever registers this
	 * address. The expected result is again NonexistentEntity rather than a transaction error.
	 */
	public void testRemoveUserFromGroupWhereUserDoesntExist() throws Exception
	{
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
		serverMessage.append("	<Authentication>");
		serverMessage.append("		<Username>" + adminUsername + "</Username>");
		serverMessage.append("		<Password><![CDATA[" + adminPassword + "]]></Password>");
		serverMessage.append("	</Authentication>");
		serverMessage.append("	<AdministrativeActions>");
		serverMessage.append("		<RemoveUserFromGroup EmailAddress=\"nonexistent@company.example\" GroupName=\"Test1\" />");
		serverMessage.append("	</AdministrativeActions>");
		serverMessage.append("</PelteTixTransaction>");

		SimpleNode responseNode = sendServerTest(serverMessage.toString());
		String errorMessage = findErrorMessage(responseNode);
		assertEquals("A transaction error was returned for a proper submission.", NO_ERROR_MESSAGE_FOUND, errorMessage);
		
		Vector adminResults = new Vector();
		assertTrue(responseNode.getChildNodeListByName("AdministrativeResults", adminResults));
		SimpleNode adminResultsNode = (SimpleNode)adminResults.elementAt(0);
		assertTrue(adminResultsNode.getChildNodeListByName("AdministrativeResult", adminResults));
		SimpleNode adminResult = (SimpleNode)adminResults.elementAt(0);
		assertEquals("The admin result 'Succeeded' attribute was not True", "False", adminResult.getAttributeValue("Succeeded"));
		assertEquals("The admin ResultType attribute was not correct.", "NonexistentEntity", adminResult.getAttributeValue("ResultType"));
	}
	
	/**
	 * Removes the account created by testAddNewUser. Every test that needs that account must run
	 * before this one, or it will find the account gone.
	 */
	public void testDeleteUser() throws Exception
	{
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
		serverMessage.append("	<Authentication>");
		serverMessage.append("		<Username>" + adminUsername + "</Username>");
		serverMessage.append("		<Password><![CDATA[" + adminPassword + "]]></Password>");
		serverMessage.append("	</Authentication>");
		serverMessage.append("	<AdministrativeActions>");
		serverMessage.append("		<DeleteUser EmailAddress=\"newuser@company.example\"/>");
		serverMessage.append("	</AdministrativeActions>");
		serverMessage.append("</PelteTixTransaction>");

		SimpleNode responseNode = sendServerTest(serverMessage.toString());
		String errorMessage = findErrorMessage(responseNode);
		assertEquals("A transaction error was returned for a proper submission.", NO_ERROR_MESSAGE_FOUND, errorMessage);
		
		Vector adminResults = new Vector();
		assertTrue(responseNode.getChildNodeListByName("AdministrativeResults", adminResults));
		SimpleNode adminResultsNode = (SimpleNode)adminResults.elementAt(0);
		assertTrue(adminResultsNode.getChildNodeListByName("AdministrativeResult", adminResults));
		SimpleNode adminResult = (SimpleNode)adminResults.elementAt(0);
		assertEquals("The admin result 'succeeded' attribute was not True", "True", adminResult.getAttributeValue("Succeeded"));
		assertEquals("The admin ResultType attribute was not correct.", "Success", adminResult.getAttributeValue("ResultType"));
	}
	
	/**
	 * Sends the same value as CompanyName and NewCompanyName, which keeps the name and sets
	 * StoreUserPasswords to False. Success is expected, with no transaction error.
	 */
	public void testModifyCompany() throws Exception
	{
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
		serverMessage.append("	<Authentication>");
		serverMessage.append("		<Username>" + adminUsername + "</Username>");
		serverMessage.append("		<Password><![CDATA[" + adminPassword + "]]></Password>");
		serverMessage.append("	</Authentication>");
		serverMessage.append("	<AdministrativeActions>");
		serverMessage.append("		<ModifyCompany CompanyName=\"PelteTix\" NewCompanyName=\"PelteTix\" StoreUserPasswords=\"False\"/>");
		serverMessage.append("	</AdministrativeActions>");
		serverMessage.append("</PelteTixTransaction>");

		SimpleNode responseNode = sendServerTest(serverMessage.toString());
		String errorMessage = findErrorMessage(responseNode);
		assertEquals("A transaction error was returned for a proper submission.", NO_ERROR_MESSAGE_FOUND, errorMessage);
		
		Vector adminResults = new Vector();
		assertTrue(responseNode.getChildNodeListByName("AdministrativeResults", adminResults));
		SimpleNode adminResultsNode = (SimpleNode)adminResults.elementAt(0);
		assertTrue(adminResultsNode.getChildNodeListByName("AdministrativeResult", adminResults));
		SimpleNode adminResult = (SimpleNode)adminResults.elementAt(0);
		assertEquals("The admin result 'succeeded' attribute was not True", "True", adminResult.getAttributeValue("Succeeded"));
		assertEquals("The admin ResultType attribute was not correct.", "Success", adminResult.getAttributeValue("ResultType"));
	}
	
	/**
	 * Deletes Test1, the group created as Testing and renamed by testModifyGroup. This undoes the
	 * group side of the earlier tests, so testAddNewGroup can create Testing again on a later run.
	 */
	public void testDeleteGroup() throws Exception
	{
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
		serverMessage.append("	<Authentication>");
		serverMessage.append("		<Username>" + adminUsername + "</Username>");
		serverMessage.append("		<Password><![CDATA[" + adminPassword + "]]></Password>");
		serverMessage.append("	</Authentication>");
		serverMessage.append("	<AdministrativeActions>");
		serverMessage.append("		<DeleteGroup GroupName=\"Test1\"/>");
		serverMessage.append("	</AdministrativeActions>");
		serverMessage.append("</PelteTixTransaction>");

		SimpleNode responseNode = sendServerTest(serverMessage.toString());
		String errorMessage = findErrorMessage(responseNode);
		assertEquals("A transaction error was returned for a proper submission.", NO_ERROR_MESSAGE_FOUND, errorMessage);
		
		Vector adminResults = new Vector();
		assertTrue(responseNode.getChildNodeListByName("AdministrativeResults", adminResults));
		SimpleNode adminResultsNode = (SimpleNode)adminResults.elementAt(0);
		assertTrue(adminResultsNode.getChildNodeListByName("AdministrativeResult", adminResults));
		SimpleNode adminResult = (SimpleNode)adminResults.elementAt(0);
		assertEquals("The admin result 'succeeded' attribute was not True", "True", adminResult.getAttributeValue("Succeeded"));
		assertEquals("The admin ResultType attribute was not correct.", "Success", adminResult.getAttributeValue("ResultType"));
	}	
	
	/**
	 * Only Succeeded is checked here, not ResultType. The test is declared last, so when methods
	 * run in declaration order, no later test sends requests while the server restarts.
	 */
	public void testRestartServer() throws Exception
	{
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
		serverMessage.append("	<Authentication>");
		serverMessage.append("		<Username>" + adminUsername + "</Username>");
		serverMessage.append("		<Password><![CDATA[" + adminPassword + "]]></Password>");
		serverMessage.append("	</Authentication>");
		serverMessage.append("	<AdministrativeActions>");
		serverMessage.append("		<RestartServer/>");
		serverMessage.append("	</AdministrativeActions>");
		serverMessage.append("</PelteTixTransaction>");

		SimpleNode responseNode = sendServerTest(serverMessage.toString());
		String errorMessage = findErrorMessage(responseNode);
		assertEquals("A transaction error was returned for a proper submission.", NO_ERROR_MESSAGE_FOUND, errorMessage);
		
		Vector adminResults = new Vector();
		assertTrue(responseNode.getChildNodeListByName("AdministrativeResults", adminResults));
		SimpleNode adminResultsNode = (SimpleNode)adminResults.elementAt(0);
		assertTrue(adminResultsNode.getChildNodeListByName("AdministrativeResult", adminResults));
		SimpleNode adminResult = (SimpleNode)adminResults.elementAt(0);
		assertEquals("The admin result 'succeeded' attribute was not True", "True", adminResult.getAttributeValue("Succeeded"));
	}
	
	/**
	 * Holds the cached Class used by suite(). It is static, so one lookup serves every instance.
	 * It is null until the first call to suite().
	 */
	static Class testAdminActionsClass;
  	/**
  	 * Resolves a fully qualified class name through Class.forName. The checked lookup failure is
  	 * mapped to an unchecked error, so the expression in suite() can use it directly.
  	 */
  	static Class classForName(String className) 
  	{
    		try 
    		{
      			return Class.forName(className);
    		} 
    		catch(ClassNotFoundException e) 
    		{
      			// The Error wraps only the message text of the ClassNotFoundException, not the
      			// exception itself as a cause. Callers such as suite() need not declare or catch
      			// anything.
      			throw new NoClassDefFoundError(e.getMessage());
    		}
  	}
}
