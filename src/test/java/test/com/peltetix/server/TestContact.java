/*
 * JUnit 3 tests that send hand-built PelteTixTransaction XML messages to the server through the
 * inherited sendServerTest and check the parsed reply. Each test follows the same path: it builds
 * the message in a StringBuffer, sends it, asserts that findErrorMessage reports
 * NO_ERROR_MESSAGE_FOUND, then walks named child nodes of the response. The transfer test and the
 * modification-time test first delete stored contacts by guid through XCDatabaseManager, so a
 * Modify starts from a known state. The transfer, synch and delete tests share the
 * uniqueIdentifier field, and the synch test searches for that identifier without storing it
 * itself.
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
 * This is a set of tests to ensure that the basic contact transfer and synchronisation are
 * functioning correctly.
 */
public class TestContact extends AbstractServerTest {
    /**
     * Shared by the transfer, synch and delete tests so they all act on one contact;
     * testModificationTime appends "Z" to get a separate identifier that these tests do not touch.
     */
    private String uniqueIdentifier = "00000000B5D8CDF317CD1A48B41090C81E4238D4C4803201";
    /**
     * Starts as null and is set on the first suite() call, so later calls reuse the loaded Class
     * instead of calling classForName again.
     */
    static Class testContactClass;
/**
 * @param name java.lang.String
 */
public TestContact(String name) {
	super(name);
}
public static void main(String[] args) {
	// Lets the class run on its own with the text runner, outside any larger suite.
	TestRunner.run(suite());
}
public static Test suite() {
	// TestSuite(Class) collects every public test* method of the loaded class by reflection, so a
	// new test method is picked up without changing this line.
	TestSuite suite= new TestSuite(testContactClass == null ? (testContactClass = classForName("test.com.peltetix.server.TestContact")) : testContactClass);
	return suite;
}

/**
 * This is a test to ensure that the basic functionality for transferring a contact is working
 * properly.
 */
public void testBasicCalendarTransfer() throws Exception {
	StringBuffer serverMessage = new StringBuffer();
	// Before running this test we attempt to delete the contact.
	XCContact deleteItem = new XCContact();
	// Only the guid is set on this otherwise empty contact before it is passed to the delete call.
	deleteItem.setGuid(uniqueIdentifier);

	IDBConnection dbConnection = XCDatabaseManager.getConnection();
	// Runs before the message is built, so the Modify below is sent for a contact that the
	// database no longer holds under this guid.
	dbConnection.executeDeleteMultiple(deleteItem);
	
	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
	serverMessage.append("\t<Authentication> \n");
	serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
	serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
	serverMessage.append("\t</Authentication> \n");
	serverMessage.append("\t<TransferredItems> \n");
	serverMessage.append("\t\t<TransferredItem Action=\"Modify\" IsPersonal=\"False\" OwnerName=\"PelteTix\" UniqueIdentifier=\"" + uniqueIdentifier + "\"> \n");
	serverMessage.append("\t\t\t<xCard>\n");
	serverMessage.append("\t\t\t<vCard version=\"3.0\"> \n");
	serverMessage.append("\t\t\t\t<fn>Jordan Sample</fn> \n");
	serverMessage.append("\t\t\t\t<n> \n");
	serverMessage.append("\t\t\t\t\t<family>Sample</family> \n");
	serverMessage.append("\t\t\t\t\t<given>Jordan</given> \n");
	serverMessage.append("\t\t\t\t</n> \n");
	serverMessage.append("\t\t\t\t<tel tel.type=\"WORK MSG PREF\">+1-555-555-0100</tel> \n");
	serverMessage.append("\t\t\t\t<tel tel.type=\"WORK MSG\">+1-555-555-0101</tel> \n");
	serverMessage.append("\t\t\t\t<adr del.type=\"POSTAL PARCEL WORK\"> \n");
	serverMessage.append("\t\t\t\t\t<street>1 Example Street Apt. 1</street> \n");
	serverMessage.append("\t\t\t\t\t<locality>Sampletown</locality> \n");
	serverMessage.append("\t\t\t\t\t<region>MI</region> \n");
	serverMessage.append("\t\t\t\t\t<pcode>00000</pcode> \n");
	serverMessage.append("\t\t\t\t\t<country>US</country> \n");
	serverMessage.append("\t\t\t\t</adr> \n");
	serverMessage.append("\t\t\t\t<email email.type=\"INTERNET\">jsample@university.example</email> \n");
	serverMessage.append("\t\t\t\t<email email.type=\"INTERNET\">jsample@company.example</email> \n");
	serverMessage.append("\t\t\t\t<email email.type=\"INTERNET\">jsample@vendor.example</email> \n");
	serverMessage.append("\t\t\t</vCard> \n");
	serverMessage.append("\t\t\t</xCard>\n");
	serverMessage.append("\t\t</TransferredItem> \n");
	serverMessage.append("\t</TransferredItems> \n");
	serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
	serverMessage.append("</PelteTixTransaction> \n");

	// The reply comes back as a parsed SimpleNode tree, and every later check reads elements and
	// attributes from that tree.
	SimpleNode serverResponse = sendServerTest(serverMessage.toString());
	
	String errorMessage = findErrorMessage(serverResponse);
	// Passes only when findErrorMessage returns the NO_ERROR_MESSAGE_FOUND value, so any error
	// element in the reply fails the test here, before the result nodes are read.
	assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
	
	Vector itemResults = new Vector();	
	// getChildNodeListByName returns a boolean and puts the matches into itemResults; the
	// assertion fails if no TransferredItemResults element is found, so elementAt(0) below reads a
	// node that was found.
	assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));
	SimpleNode resultsNode = (SimpleNode) itemResults.elementAt(0);
	
	// The same itemResults Vector is passed again for this lookup, and element 0 is read as the
	// first TransferredItemResult.
	assertTrue("TransferredItemResult element is not present", resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));

	SimpleNode resultNode = (SimpleNode) itemResults.elementAt(0);
	// Succeeded is compared as the exact string "True", so any other spelling or case fails the
	// test.
	assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
	assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));
	
	// Only the presence of SynchResults is asserted here; its contents are not checked in this
	// test.
	assertTrue("SynchResults tag not present", serverResponse.getChildNodeListByName("SynchResults", itemResults));
	SimpleNode synchResults = (SimpleNode) itemResults.elementAt(0);
}
/**
 * Reads the synch results as testUsername and passes only if a TransferredItem carrying
 * uniqueIdentifier is listed, so the contact must already be stored under that identifier when the
 * test runs.
 */
public void testContactSynchResults() throws Exception {
	StringBuffer serverMessage = new StringBuffer();

	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n");
	serverMessage.append("\t<Authentication> \n");
	serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
	serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
	serverMessage.append("\t</Authentication> \n");
	serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
	serverMessage.append("</PelteTixTransaction> \n");

	SimpleNode serverResponse = sendServerTest(serverMessage.toString());
	
	String errorMessage = findErrorMessage(serverResponse);
	assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
	
	Vector itemResults = new Vector();
	assertTrue("SynchResults tag not present", serverResponse.getChildNodeListByName("SynchResults", itemResults));
	SimpleNode synchResults = (SimpleNode) itemResults.elementAt(0);
	// Replaces the lookup target with the TransferredItem children of the first SynchResults node;
	// the loop below scans every entry in itemResults.
	assertTrue("TransferredItem list not present", synchResults.getChildNodeListByName("TransferredItem", itemResults));
	
	boolean found = false;
	// The loop never breaks, so found stays true once any item matches, even if later items
	// differ.
	for (int x = 0 ; x < itemResults.size(); x++) {
		SimpleNode currItem = (SimpleNode) itemResults.elementAt(x);

		if (currItem.getAttributeValue("UniqueIdentifier").equals(uniqueIdentifier)) {
			found = true;
		}
	}
	
	assertTrue("The created item was not found in the synch results", found);
}
/**
 * This is a test to ensure that the basic functionality for deleting a contact is working
 * properly.
 */
public void testBasicContactDelete() throws Exception {
	StringBuffer serverMessage = new StringBuffer();
	
	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n");
	serverMessage.append("\t<Authentication> \n");
	serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
	serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
	serverMessage.append("\t</Authentication> \n");
	serverMessage.append("\t<TransferredItems> \n");
	// Action Delete needs only the identifier, so the vCard sent with it is empty.
	serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Delete\"> \n");
	serverMessage.append("\t\t\t<xCard>\n");
	serverMessage.append("\t\t\t<vCard version=\"3.0\" /> \n");
	serverMessage.append("\t\t\t</xCard>\n");
	serverMessage.append("\t\t</TransferredItem> \n");
	serverMessage.append("\t</TransferredItems> \n");
	serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
	serverMessage.append("</PelteTixTransaction> \n");

	SimpleNode serverResponse = sendServerTest(serverMessage.toString());
	
	String errorMessage = findErrorMessage(serverResponse);
	assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
	
	Vector itemResults = new Vector();	
	assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));
	SimpleNode resultsNode = (SimpleNode) itemResults.elementAt(0);
	
	assertTrue("TransferredItemResult element is not present", resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));

	SimpleNode resultNode = (SimpleNode) itemResults.elementAt(0);
	assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
	assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));
	
	assertTrue("SynchResults tag not present", serverResponse.getChildNodeListByName("SynchResults", itemResults));
	SimpleNode synchResults = (SimpleNode) itemResults.elementAt(0);
}
public void testModificationTime() throws Exception {
	StringBuffer serverMessage = new StringBuffer();
	// With "Z" appended the identifier is one character longer than the shared one, so this test
	// never overwrites the contact used by the other tests.
	String modificationUniqueIdentifier = uniqueIdentifier + "Z";

	// First, remove any existing item with the temporary unique identifier.
	XCContact deleteItem = new XCContact();
	deleteItem.setGuid(modificationUniqueIdentifier);

	IDBConnection dbConnection = XCDatabaseManager.getConnection();
	// Clears any item left under this identifier so the first Modify below is accepted as new,
	// whatever an earlier run stored.
	dbConnection.executeDeleteMultiple(deleteItem);
	
	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n");
	serverMessage.append("\t<Authentication> \n");
	serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
	serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
	serverMessage.append("\t</Authentication> \n");
	serverMessage.append("\t<TransferredItems> \n");
	serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" UniqueIdentifier=\"" + modificationUniqueIdentifier + "\" Action=\"Modify\" ModificationTime=\"20020816T151421Z\"> \n");
	serverMessage.append("\t\t\t<xCard>\n");
	serverMessage.append("\t\t\t<vCard version=\"3.0\" /> \n");
	serverMessage.append("\t\t\t</xCard>\n");
	serverMessage.append("\t\t</TransferredItem> \n");
	serverMessage.append("\t</TransferredItems> \n");
	serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
	serverMessage.append("</PelteTixTransaction> \n");

	SimpleNode serverResponse = sendServerTest(serverMessage.toString());
	
	String errorMessage = findErrorMessage(serverResponse);
	assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
	
	Vector itemResults = new Vector();	
	assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));
	SimpleNode resultsNode = (SimpleNode) itemResults.elementAt(0);
	
	assertTrue("TransferredItemResult element is not present", resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));

	SimpleNode resultNode = (SimpleNode) itemResults.elementAt(0);
	assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
	// The result must echo the suffixed identifier, not the shared uniqueIdentifier field.
	assertEquals("The unique identifiers do not match for this result.", modificationUniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));
	
	assertTrue("SynchResults tag not present", serverResponse.getChildNodeListByName("SynchResults", itemResults));
	SimpleNode synchResults = (SimpleNode) itemResults.elementAt(0);
	
	// Now we attempt to modify the same item with an earlier modification time.
	serverMessage = new StringBuffer();
	
	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n");
	serverMessage.append("\t<Authentication> \n");
	serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
	serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
	serverMessage.append("\t</Authentication> \n");
	serverMessage.append("\t<TransferredItems> \n");
	// ModificationTime 20020814T151421Z is the same clock time two days before the stored
	// 20020816T151421Z, so the server is expected to reject the change as older.
	serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" UniqueIdentifier=\"" + modificationUniqueIdentifier + "\" Action=\"Modify\" ModificationTime=\"20020814T151421Z\"> \n");
	serverMessage.append("\t\t\t<xCard>\n");
	serverMessage.append("\t\t\t<vCard version=\"3.0\" /> \n");
	serverMessage.append("\t\t\t</xCard>\n");
	serverMessage.append("\t\t</TransferredItem> \n");
	serverMessage.append("\t</TransferredItems> \n");
	serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
	serverMessage.append("</PelteTixTransaction> \n");

	serverResponse = sendServerTest(serverMessage.toString());
	
	errorMessage = findErrorMessage(serverResponse);
	assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
	
	// A new Vector is used for the second reply, so this lookup does not start from the nodes
	// found in the first one.
	itemResults = new Vector();	
	assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));
	resultsNode = (SimpleNode) itemResults.elementAt(0);
	
	assertTrue("TransferredItemResult element is not present", resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));

	// The first result node of the second reply is the one for the rejected Modify.
	resultNode = (SimpleNode) itemResults.elementAt(0);

	// We expect that the transmission failed.
	assertEquals("The transaction was successful", "False", resultNode.getAttributeValue("Succeeded"));
	// The server returns Succeeded "False" for the rejected change but still reports it under the
	// same identifier, so a rejected update remains traceable to its item.
	assertEquals("The unique identifiers do not match for this result.", modificationUniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));
}
/**
 * Loads the named class, rethrowing a missing class as a NoClassDefFoundError.
 * 
 * @see java.lang.Class#forName(String)
 */
static Class classForName(String p0) {
	// Converts the checked ClassNotFoundException into an unchecked error, so suite() can call
	// this inline without declaring the exception.
	try {
		return Class.forName(p0);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
