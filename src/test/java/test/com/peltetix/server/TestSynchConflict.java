/*
 * Drives the server through a fixed sequence of XML transactions to check how it handles a Modify
 * of one contact sent from a second account after the member account has already changed it. Each
 * test deletes any contact with the shared identifier, posts a Modify as the member account, and
 * then posts the same Modify as the test account from another client instance. The tests expect
 * three outcomes. With SupportsReconciliation="True" the second Modify fails as
 * SynchronizationConflict, and with "False" it fails as OlderModificationDate. A SynchRequest that
 * returns the item, or ReconcileResult="True" on the resend, lets the next Modify succeed. The
 * steps share database and per-client server state, so each test's calls must run in the order
 * written.
 */
package test.com.peltetix.server;

import com.reusable.dbconn.IDBConnection;
import com.reusable.xml.SimpleNode;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCContact;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Extends AbstractServerTest, which supplies the member and test credentials, sendServerTest,
 * findErrorMessage and NO_ERROR_MESSAGE_FOUND used by every step; none of them are declared in
 * this class.
 */
public class TestSynchConflict extends AbstractServerTest {

	/**
	 * The one item identifier all three tests write to; because every test begins by deleting
	 * contacts with this guid, whatever an earlier test left behind is cleared before the next one
	 * starts.
	 */
	private String uniqueIdentifier = "00000000B5D8CDF317CD1A48B41090C81E4238D4C4803208";

	/**
	 * Standard constructor for JUnit
	 */
	public TestSynchConflict(String testName) {
		// JUnit 3 builds one instance per test method and passes that method's name here, so this
		// constructor must keep the single String parameter.
		super(testName);
	}

	public static void main(String args[]) {
		// Runs the suite with the console runner so the class can be launched directly without an
		// IDE or build tool.
		TestRunner.run(suite());
	}

	public static Test suite() {
		// TestSuite(Class) picks up each public void method whose name starts with "test", which
		// here gives the three scenarios below.
		TestSuite suite= new TestSuite(TestSynchConflict.class);

		return suite;
	}

	/*
	 * Verify that a modification from a different account causes a synchronization conflict.
	 */
	public void testSynchConflict() throws Exception {
		// wipe out existing information
		XCContact deleteQuery = new XCContact();
		// Only the guid is set on the query object, so the delete targets the item under test;
		// without it a row from a previous run could change which account counts as the latest
		// modifier.
		deleteQuery.setGuid(uniqueIdentifier);

		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		// Runs directly against the database before any server call, so the first Modify below
		// meets no existing row for this identifier.
		dbConnection.executeDeleteMultiple(deleteQuery);

		// Two different client instance identifiers make the server see the member and test
		// accounts as separate clients, which is what lets the second Modify be judged against the
		// first.
		String memberClientInstanceGuid = "MemberClientInstance";
		String testClientInstanceGuid = "TestClientInstance";

		// create xml to send to server
		StringBuffer serverMessage = new StringBuffer();
		// The root element carries the protocol flags; SupportsReconciliation="True" here tells
		// the server this client can handle conflict results.
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" SupportsReconciliation=\"True\" Encrypted=\"False\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		// No newline follows this element, which is harmless because whitespace between XML
		// elements is not significant.
		serverMessage.append("\t<ClientInstanceGuid>" + memberClientInstanceGuid + "</ClientInstanceGuid>");
		serverMessage.append("\t<TransferredItems> \n");
		// This string ends with a space and the next begins with tabs, so the attributes of
		// TransferredItem stay separated once the two pieces are joined.
		serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" ");
		serverMessage.append("\t\t UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Modify\" Private=\"False\" >\n");
		serverMessage.append("\t\t\t<xCard>\n");
		// The card is empty on purpose: only the account, client instance and identifier matter
		// for conflict detection, not the contact data.
		serverMessage.append("\t\t\t<vCard version=\"3.0\" /> \n");
		serverMessage.append("\t\t\t</xCard>\n");
		serverMessage.append("\t\t</TransferredItem> \n");
		serverMessage.append("\t</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		/////////////
		//first add item using the member account
		////////
		SimpleNode serverResponse = sendServerTest(serverMessage.toString());
		// A transaction-level error is checked before any item result, so a failure in
		// authentication or parsing shows up here rather than as a missing result element.
		String errorMessage = findErrorMessage(serverResponse);
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

		// try and retrieve the results
		Vector itemResults = new Vector();

		// first try and retrieve the TransferredItemResults element
		boolean resultsExist = serverResponse.getChildNodeListByName("TransferredItemResults", itemResults);
		// This assertion also guards the elementAt(0) cast below, which would throw if no
		// TransferredItemResults node had been found.
		assertTrue("TransferredItemResults element does not exist", resultsExist);

		SimpleNode resultsNode = (SimpleNode)itemResults.elementAt(0);
		// The same Vector is passed in again, and index 0 is then read as the item result, so the
		// code relies on the TransferredItemResult node ending up first in it.
		boolean resultElementExists = resultsNode.getChildNodeListByName("TransferredItemResult", itemResults);
		assertTrue("TransferredItemResult element is not present", resultElementExists);

		// now retrieve the result for this test item and ensure that it was successful

		SimpleNode resultNode = (SimpleNode)itemResults.elementAt(0);
		// Attribute values are compared as exact strings, so the server must answer "True", not
		// "true" or "1", for a success.
		assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
		assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));

		/////////////
		//now add item again using a different account with SynchConflict support turned on
		/////////
		serverMessage = new StringBuffer();
		// Same item, same Action, but authenticated as the test account from the test client
		// instance; reconciliation support stays on, which is the condition for a
		// SynchronizationConflict result.
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" SupportsReconciliation=\"True\" Encrypted=\"False\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		serverMessage.append("\t<ClientInstanceGuid>" + testClientInstanceGuid + "</ClientInstanceGuid>");
		serverMessage.append("\t<TransferredItems> \n");
		serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" ");
		serverMessage.append("\t\t UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Modify\" Private=\"False\" >\n");
		serverMessage.append("\t\t\t<xCard>\n");
		serverMessage.append("\t\t\t<vCard version=\"3.0\" /> \n");
		serverMessage.append("\t\t\t</xCard>\n");
		serverMessage.append("\t\t</TransferredItem> \n");
		serverMessage.append("\t</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		// No error is still expected at the transaction level; the conflict is reported per item,
		// not as a failure of the whole message.
		serverResponse = sendServerTest(serverMessage.toString());
		errorMessage = findErrorMessage(serverResponse);
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

		// try and retrieve the results
		itemResults = new Vector();

		// first try and retrieve the TransferredItemResults element
		resultsExist = serverResponse.getChildNodeListByName("TransferredItemResults", itemResults);
		assertTrue("TransferredItemResults element does not exist", resultsExist);

		resultsNode = (SimpleNode)itemResults.elementAt(0);
		resultElementExists = resultsNode.getChildNodeListByName("TransferredItemResult", itemResults);
		assertTrue("TransferredItemResult element is not present", resultElementExists);

		// now retrieve the result for this test item and ensure that it was rejected with a synch conflict

		resultNode = (SimpleNode)itemResults.elementAt(0);
		assertEquals("The transaction was successful", "False", resultNode.getAttributeValue("Succeeded"));
		// ResultType says why the item failed; this value is the one that distinguishes this
		// scenario from the OlderModificationDate case in the next test.
		assertEquals("The transaction response type should have been SynchronizationConflict", "SynchronizationConflict", resultNode.getAttributeValue("ResultType"));
		assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));

		/////////////
		//now do a synch to retrieve the item modified with the first transaction
		/////////
		serverMessage = new StringBuffer();
		// A synch message carries no SupportsReconciliation flag and no items, only the
		// credentials and client instance whose pending changes are requested.
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		serverMessage.append("\t<ClientInstanceGuid>" + testClientInstanceGuid + "</ClientInstanceGuid>");
		// An empty SynchRequest asks the server for the changes this client instance has not yet
		// received, which should include the member's Modify.
		serverMessage.append("\t\t<SynchRequest />\n");
		serverMessage.append("</PelteTixTransaction> \n");

		serverResponse = sendServerTest(serverMessage.toString());
		errorMessage = findErrorMessage(serverResponse);
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

		itemResults= new Vector();

		// SynchResults is a direct child of the response, separate from TransferredItemResults, so
		// it is looked up fresh in a new Vector.
		boolean synchResultsExists = serverResponse.getChildNodeListByName("SynchResults", itemResults);
		assertTrue("SynchResults tag not present", synchResultsExists);

		// make sure that the guid is in the synch results
		SimpleNode synchResults = (SimpleNode)itemResults.elementAt(0);

		// If SynchResults has no TransferredItem children, hasTransferredItems is false, the loop
		// body never runs, found stays false and the assertion below fails with its message.
		boolean hasTransferredItems = synchResults.getChildNodeListByName("TransferredItem", itemResults);
		boolean found = false;

		// Every returned item is scanned, since the synch may bring back other items for this
		// account besides the one under test.
		for (int x=0; hasTransferredItems && (x < itemResults.size()); x++)
		{
			SimpleNode currItem = (SimpleNode)itemResults.elementAt(x);

			// Items are matched by UniqueIdentifier alone; the content of the returned card is not
			// checked.
			if (currItem.getAttributeValue("UniqueIdentifier").equals(uniqueIdentifier))
				found = true;
		}
		// Passing here shows the test client has now received the member's change, which is the
		// precondition for the resend below to succeed.
		assertTrue("The item was not found in the synch results", found);

		/////////////
		//now resend the item with the test account; after the synch it should succeed
		/////////
		serverMessage = new StringBuffer();
		// The message is identical to the one that failed with a conflict; the only difference is
		// the synch that ran in between, so success shows that the synch alone changes the
		// outcome.
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" SupportsReconciliation=\"True\" Encrypted=\"False\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		serverMessage.append("\t<ClientInstanceGuid>" + testClientInstanceGuid + "</ClientInstanceGuid>");
		serverMessage.append("\t<TransferredItems> \n");
		serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" ");
		serverMessage.append("\t\t UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Modify\" Private=\"False\" >\n");
		serverMessage.append("\t\t\t<xCard>\n");
		serverMessage.append("\t\t\t<vCard version=\"3.0\" /> \n");
		serverMessage.append("\t\t\t</xCard>\n");
		serverMessage.append("\t\t</TransferredItem> \n");
		serverMessage.append("\t</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		serverResponse = sendServerTest(serverMessage.toString());
		errorMessage = findErrorMessage(serverResponse);
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

		// try and retrieve the results
		itemResults = new Vector();

		// first try and retrieve the TransferredItemResults element
		resultsExist = serverResponse.getChildNodeListByName("TransferredItemResults", itemResults);
		assertTrue("TransferredItemResults element does not exist", resultsExist);

		resultsNode = (SimpleNode)itemResults.elementAt(0);
		resultElementExists = resultsNode.getChildNodeListByName("TransferredItemResult", itemResults);
		assertTrue("TransferredItemResult element is not present", resultElementExists);

		// now retrieve the result for this test item and ensure that it was successful

		resultNode = (SimpleNode)itemResults.elementAt(0);
		// Succeeding here closes the loop: conflict, then synch, then an accepted Modify of the
		// same item from the same client instance.
		assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
		assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));
	}

	/*
	 * Verify that a conflicting modification is rejected when reconciliation is not supported.
	 */
	public void testSynchConflictWithoutReconciliationSupport() throws Exception {
		// wipe out existing information
		XCContact deleteQuery = new XCContact();
		// Same reset as the first test, so this scenario starts from no stored contact for the
		// identifier regardless of which test ran before.
		deleteQuery.setGuid(uniqueIdentifier);

		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		dbConnection.executeDeleteMultiple(deleteQuery);

		String memberClientInstanceGuid = "MemberClientInstance";
		String testClientInstanceGuid = "TestClientInstance";

		// create xml to send to server
		StringBuffer serverMessage = new StringBuffer();
		// The member's first write still declares reconciliation support; only the test account's
		// messages below turn it off.
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" SupportsReconciliation=\"True\" Encrypted=\"False\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		serverMessage.append("\t<ClientInstanceGuid>" + memberClientInstanceGuid + "</ClientInstanceGuid>");
		serverMessage.append("\t<TransferredItems> \n");
		serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" ");
		serverMessage.append("\t\t UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Modify\" Private=\"False\" >\n");
		serverMessage.append("\t\t\t<xCard>\n");
		serverMessage.append("\t\t\t<vCard version=\"3.0\" /> \n");
		serverMessage.append("\t\t\t</xCard>\n");
		serverMessage.append("\t\t</TransferredItem> \n");
		serverMessage.append("\t</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		// first add item using the member account
		SimpleNode serverResponse = sendServerTest(serverMessage.toString());
		String errorMessage = findErrorMessage(serverResponse);
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

		// try and retrieve the results
		Vector itemResults = new Vector();

		// first try and retrieve the TransferredItemResults element
		boolean resultsExist = serverResponse.getChildNodeListByName("TransferredItemResults", itemResults);
		assertTrue("TransferredItemResults element does not exist", resultsExist);

		SimpleNode resultsNode = (SimpleNode)itemResults.elementAt(0);
		boolean resultElementExists = resultsNode.getChildNodeListByName("TransferredItemResult", itemResults);
		assertTrue("TransferredItemResult element is not present", resultElementExists);

		// now retrieve the result for this test item and ensure that it was successful

		SimpleNode resultNode = (SimpleNode)itemResults.elementAt(0);
		assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
		assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));

		// now add item again using a different account with SynchConflict support turned off
		serverMessage = new StringBuffer();
		// SupportsReconciliation="False" is the one change from the first test's second message,
		// and it changes the expected failure type.
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" SupportsReconciliation=\"False\" Encrypted=\"False\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		serverMessage.append("\t<ClientInstanceGuid>" + testClientInstanceGuid + "</ClientInstanceGuid>");
		serverMessage.append("\t<TransferredItems> \n");
		serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" ");
		serverMessage.append("\t\t UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Modify\" Private=\"False\" >\n");
		serverMessage.append("\t\t\t<xCard>\n");
		serverMessage.append("\t\t\t<vCard version=\"3.0\" /> \n");
		serverMessage.append("\t\t\t</xCard>\n");
		serverMessage.append("\t\t</TransferredItem> \n");
		serverMessage.append("\t</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		serverResponse = sendServerTest(serverMessage.toString());
		errorMessage = findErrorMessage(serverResponse);
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

		// try and retrieve the results
		itemResults = new Vector();

		// first try and retrieve the TransferredItemResults element
		resultsExist = serverResponse.getChildNodeListByName("TransferredItemResults", itemResults);
		assertTrue("TransferredItemResults element does not exist", resultsExist);

		resultsNode = (SimpleNode)itemResults.elementAt(0);
		resultElementExists = resultsNode.getChildNodeListByName("TransferredItemResult", itemResults);
		assertTrue("TransferredItemResult element is not present", resultElementExists);

		// now retrieve the result for this test item and ensure that it was rejected as an older modification

		resultNode = (SimpleNode)itemResults.elementAt(0);
		assertEquals("The transaction was successful", "False", resultNode.getAttributeValue("Succeeded"));
		// Without reconciliation support the server is expected to report the rejection as
		// OlderModificationDate instead of SynchronizationConflict; Succeeded is "False" in both
		// cases.
		assertEquals("The transaction response type should have been OlderModificationDate", "OlderModificationDate", resultNode.getAttributeValue("ResultType"));
		assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));

		// now do a synch to retrieve the item modified with the first transaction
		serverMessage = new StringBuffer();
		// The synch step is the same as in the first test; it is what lets the resend below be
		// accepted even with reconciliation off.
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		serverMessage.append("\t<ClientInstanceGuid>" + testClientInstanceGuid + "</ClientInstanceGuid>");
		serverMessage.append("\t\t<SynchRequest />\n");
		serverMessage.append("</PelteTixTransaction> \n");

		serverResponse = sendServerTest(serverMessage.toString());
		errorMessage = findErrorMessage(serverResponse);
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

		itemResults= new Vector();

		boolean synchResultsExists = serverResponse.getChildNodeListByName("SynchResults", itemResults);
		assertTrue("SynchResults tag not present", synchResultsExists);

		// make sure that the guid is in the synch results
		SimpleNode synchResults = (SimpleNode)itemResults.elementAt(0);

		boolean hasTransferredItems = synchResults.getChildNodeListByName("TransferredItem", itemResults);
		boolean found = false;

		// Same scan as in the first test: the loop exits at once when no TransferredItem was
		// found, leaving found false.
		for (int x=0; hasTransferredItems && (x < itemResults.size()); x++)
		{
			SimpleNode currItem = (SimpleNode)itemResults.elementAt(x);

			if (currItem.getAttributeValue("UniqueIdentifier").equals(uniqueIdentifier))
				found = true;
		}

		assertTrue("The item was not found in the synch results", found);

		// now resend the item with the test account; after the synch it should succeed
		serverMessage = new StringBuffer();
		// Reconciliation stays off on the resend, so success here shows the synch, not the flag,
		// is what clears the earlier rejection.
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" SupportsReconciliation=\"False\" Encrypted=\"False\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		serverMessage.append("\t<ClientInstanceGuid>" + testClientInstanceGuid + "</ClientInstanceGuid>");
		serverMessage.append("\t<TransferredItems> \n");
		serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" ");
		serverMessage.append("\t\t UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Modify\" Private=\"False\" >\n");
		serverMessage.append("\t\t\t<xCard>\n");
		serverMessage.append("\t\t\t<vCard version=\"3.0\" /> \n");
		serverMessage.append("\t\t\t</xCard>\n");
		serverMessage.append("\t\t</TransferredItem> \n");
		serverMessage.append("\t</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		serverResponse = sendServerTest(serverMessage.toString());
		errorMessage = findErrorMessage(serverResponse);
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

		itemResults = new Vector();

		// first try and retrieve the TransferredItemResults element
		resultsExist = serverResponse.getChildNodeListByName("TransferredItemResults", itemResults);
		assertTrue("TransferredItemResults element does not exist", resultsExist);

		resultsNode = (SimpleNode)itemResults.elementAt(0);
		resultElementExists = resultsNode.getChildNodeListByName("TransferredItemResult", itemResults);
		assertTrue("TransferredItemResult element is not present", resultElementExists);

		// now retrieve the result for this test item and ensure that it was successful

		resultNode = (SimpleNode)itemResults.elementAt(0);
		// Success is required for the same identifier that was rejected before the synch.
		assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
		assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));
	}

	/*
	 * Verify that the item resolution works correctly.
	 */
	public void testSynchConflictResolution() throws Exception {
		// wipe out existing information
		XCContact deleteQuery = new XCContact();
		// Each test resets the item itself, so this scenario does not depend on the synch state
		// left by the two tests above.
		deleteQuery.setGuid(uniqueIdentifier);

		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		dbConnection.executeDeleteMultiple(deleteQuery);

		String memberClientInstanceGuid = "MemberClientInstance";
		String testClientInstanceGuid = "TestClientInstance";

		// create xml to send to server
		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" SupportsReconciliation=\"True\" Encrypted=\"False\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		serverMessage.append("\t<ClientInstanceGuid>" + memberClientInstanceGuid + "</ClientInstanceGuid>");
		serverMessage.append("\t<TransferredItems> \n");
		serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" ");
		serverMessage.append("\t\t UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Modify\" Private=\"False\" >\n");
		serverMessage.append("\t\t\t<xCard>\n");
		serverMessage.append("\t\t\t<vCard version=\"3.0\" /> \n");
		serverMessage.append("\t\t\t</xCard>\n");
		serverMessage.append("\t\t</TransferredItem> \n");
		serverMessage.append("\t</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		// first add item using the member account
		SimpleNode serverResponse = sendServerTest(serverMessage.toString());
		String errorMessage = findErrorMessage(serverResponse);
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

		// try and retrieve the results
		Vector itemResults = new Vector();

		// first try and retrieve the TransferredItemResults element
		boolean resultsExist = serverResponse.getChildNodeListByName("TransferredItemResults", itemResults);
		assertTrue("TransferredItemResults element does not exist", resultsExist);

		SimpleNode resultsNode = (SimpleNode)itemResults.elementAt(0);
		boolean resultElementExists = resultsNode.getChildNodeListByName("TransferredItemResult", itemResults);
		assertTrue("TransferredItemResult element is not present", resultElementExists);

		// now retrieve the result for this test item and ensure that it was successful

		SimpleNode resultNode = (SimpleNode)itemResults.elementAt(0);
		assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
		assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));

		// now add item again using a different account to get the synch conflict message
		serverMessage = new StringBuffer();
		// This step only sets up the conflict; the assertions below repeat the first test's
		// SynchronizationConflict checks before resolution is tried.
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" SupportsReconciliation=\"True\" Encrypted=\"False\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		serverMessage.append("\t<ClientInstanceGuid>" + testClientInstanceGuid + "</ClientInstanceGuid>");
		serverMessage.append("\t<TransferredItems> \n");
		serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" ");
		serverMessage.append("\t\t UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Modify\" Private=\"False\" >\n");
		serverMessage.append("\t\t\t<xCard>\n");
		serverMessage.append("\t\t\t<vCard version=\"3.0\" /> \n");
		serverMessage.append("\t\t\t</xCard>\n");
		serverMessage.append("\t\t</TransferredItem> \n");
		serverMessage.append("\t</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		serverResponse = sendServerTest(serverMessage.toString());
		errorMessage = findErrorMessage(serverResponse);
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

		// try and retrieve the results
		itemResults = new Vector();

		// first try and retrieve the TransferredItemResults element
		resultsExist = serverResponse.getChildNodeListByName("TransferredItemResults", itemResults);
		assertTrue("TransferredItemResults element does not exist", resultsExist);

		resultsNode = (SimpleNode)itemResults.elementAt(0);
		resultElementExists = resultsNode.getChildNodeListByName("TransferredItemResult", itemResults);
		assertTrue("TransferredItemResult element is not present", resultElementExists);

		// now retrieve the result for this test item and ensure that it was rejected with a synch conflict

		resultNode = (SimpleNode)itemResults.elementAt(0);
		assertEquals("The transaction was successful", "False", resultNode.getAttributeValue("Succeeded"));
		// The conflict must be confirmed first, otherwise the later success could not be credited
		// to the ReconcileResult marker.
		assertEquals("The transaction response type should have been SynchronizationConflict", "SynchronizationConflict", resultNode.getAttributeValue("ResultType"));
		assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));

		// now resend the item, but marked as reconciliation result
		serverMessage = new StringBuffer();
		// No SynchRequest is sent before this resend, unlike the first two tests, so any success
		// must come from the item itself.
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" SupportsReconciliation=\"True\" Encrypted=\"False\"> \n");
		serverMessage.append("\t<Authentication> \n");
		serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
		serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
		serverMessage.append("\t</Authentication> \n");
		serverMessage.append("\t<ClientInstanceGuid>" + testClientInstanceGuid + "</ClientInstanceGuid>");
		serverMessage.append("\t<TransferredItems> \n");
		// ReconcileResult="True" marks this item as the client's resolved version of the
		// conflicting item; it is the only difference from the rejected message above.
		serverMessage.append("\t\t<TransferredItem ReconcileResult=\"True\" IsPersonal=\"False\" OwnerName=\"PelteTix\" ");
		serverMessage.append("\t\t UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Modify\" Private=\"False\" >\n");
		serverMessage.append("\t\t\t<xCard>\n");
		serverMessage.append("\t\t\t<vCard version=\"3.0\" /> \n");
		serverMessage.append("\t\t\t</xCard>\n");
		serverMessage.append("\t\t</TransferredItem> \n");
		serverMessage.append("\t</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		serverResponse = sendServerTest(serverMessage.toString());
		errorMessage = findErrorMessage(serverResponse);
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

		// try and retrieve the results
		itemResults = new Vector();

		// first try and retrieve the TransferredItemResults element
		resultsExist = serverResponse.getChildNodeListByName("TransferredItemResults", itemResults);
		assertTrue("TransferredItemResults element does not exist", resultsExist);

		resultsNode = (SimpleNode)itemResults.elementAt(0);
		resultElementExists = resultsNode.getChildNodeListByName("TransferredItemResult", itemResults);
		assertTrue("TransferredItemResult element is not present", resultElementExists);

		// now retrieve the result for this test item and ensure that it was successful

		resultNode = (SimpleNode)itemResults.elementAt(0);
		// Success without an intervening synch shows the server accepts a resend marked as a
		// reconciliation result in place of the synch step.
		assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
		assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));
	}
}
