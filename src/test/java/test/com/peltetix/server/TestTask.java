/*
 * Exercises the server's task handling end to end by building transaction XML by hand, sending it
 * through the inherited sendServerTest, and asserting on the parsed SimpleNode response. Each test
 * first requires that findErrorMessage finds no error. All three tests share one task identifier.
 * The transfer test creates that task and the delete test removes it. The sync test only passes if
 * an item with that identifier exists when it runs, so it depends on the transfer having run
 * earlier and the delete not yet.
 */
package test.com.peltetix.server;

import com.reusable.dbconn.IDBConnection;
import com.reusable.xml.SimpleNode;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCTask;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestTask extends AbstractServerTest
{

    /**
     * Identifier built from two concatenated literals and used unchanged by every test: the
     * transfer and delete send it as the UniqueIdentifier attribute, and the sync test searches
     * the returned items for it.
     */
    private String uniqueIdentifier = "00000000B5D8CDF317CD1A48B41090C81E4238D4C" +
                                        "4803203";

    /**
    * Create the test case
    *
    * @param testName name of the test case
    */
    public TestTask( String testName )
    {
        super( testName );
    }

    public static void main(String[] args) {
        TestRunner.run (suite());
    }
    public static Test suite()
    {
        return new TestSuite( TestTask.class );
    }

    /**
     * Simulates the transfer of a task to the server.  This task, with the GUID stored in uniqueIdentifier
     * is deleted from the database at the beginning of this to simulate a brand new item is being transferred.
     */
    public void testBasicTaskTransfer() throws Exception
    {
        StringBuffer serverMessage = new StringBuffer();
        // Only the GUID is set on this XCTask, so it serves purely as the key for the delete that
        // follows.
        XCTask deleteItem = new XCTask();
        deleteItem.setGuid(uniqueIdentifier);
        IDBConnection dbConnection = XCDatabaseManager.getConnection();
        dbConnection.executeDeleteMultiple(deleteItem);

        serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n");
        serverMessage.append("\t<Authentication> \n");
        serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
        serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
        serverMessage.append("\t</Authentication> \n");
        serverMessage.append("\t<TransferredItems> \n");
        // The action is Modify even though the identifier was just removed from the database, so
        // the assertions below require the server to report success when it modifies an item it
        // does not yet hold.
        serverMessage.append("\t\t<TransferredItem Action=\"Modify\" IsPersonal=\"False\" OwnerName=\"PelteTix\" UniqueIdentifier=\"" + uniqueIdentifier + "\"> \n");
        serverMessage.append("\t\t\t<iCalendar>\n");
        serverMessage.append("\t\t\t<vcalendar> \n");
        serverMessage.append("\t\t\t<vtodo> \n");
        serverMessage.append("\t\t\t\t<uid>19990104T133402@ical1.calendar.example</uid>\n");
        serverMessage.append("\t\t\t\t<dtstamp>19990104T133410Z</dtstamp> \n");
        serverMessage.append("\t\t\t\t<dtstart value=\"DATE\">19990104</dtstart> \n");
        serverMessage.append("\t\t\t\t<due value=\"DATE\">19990129</due> \n");
        serverMessage.append("\t\t\t\t<organizer>MAILTO:organizer@calendar.example</organizer> \n");
        serverMessage.append("\t\t\t\t<summary>Periodic Self Review</summary> \n");
        serverMessage.append("\t\t\t\t<description>Complete your self review. \n");
        serverMessage.append("\t\t\t\tContact me if you questions.</description> \n");
        serverMessage.append("\t\t\t\t<priority>1</priority> \n");
        serverMessage.append("\t\t\t\t<class>CONFIDENTIAL</class> \n");
        serverMessage.append("\t\t\t\t<completed>FALSE</completed> \n");
        serverMessage.append("\t\t\t\t<percent>10</percent> \n");
        serverMessage.append("\t\t\t\t<location>Some location</location> \n");
        serverMessage.append("\t\t\t\t<status>status</status> \n");
        serverMessage.append("\t\t\t\t<attendee>MAILTO:attendee@calendar.example</attendee> \n");
        serverMessage.append("\t\t\t\t<categories> \n");
        serverMessage.append("\t\t\t\t\t<item>CAT1</item> \n");
        serverMessage.append("\t\t\t\t\t<item>CAT2</item> \n");
        serverMessage.append("\t\t\t\t</categories> \n");
        serverMessage.append("\t\t\t</vtodo> \n");
        serverMessage.append("\t\t\t</vcalendar> \n");
        serverMessage.append("\t\t\t</iCalendar>\n");
        serverMessage.append("\t\t</TransferredItem> \n");
        serverMessage.append("\t</TransferredItems> \n");
        // A sync request is sent alongside the transferred item, which is why the response is
        // later required to contain a SynchResults element as well as TransferredItemResults.
        serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
        serverMessage.append("</PelteTixTransaction> \n");
        SimpleNode serverResponse = sendServerTest(serverMessage.toString());
        String errorMessage = findErrorMessage(serverResponse);
        // The test passes only when findErrorMessage returns the NO_ERROR_MESSAGE_FOUND sentinel,
        // meaning no error is reported anywhere in the response.
        assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

        // This one Vector is passed as the output list to every getChildNodeListByName lookup
        // below. After each lookup whose boolean result is asserted true, element 0 is read as the
        // match.
        Vector itemResults = new Vector();
        assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));

        SimpleNode resultsNode = (SimpleNode)itemResults.elementAt(0);
        assertTrue("TransferredItemResult element is not present", resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));

        SimpleNode resultNode = (SimpleNode)itemResults.elementAt(0);
        assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
        // The result must echo the same identifier that was sent, which ties this result to the
        // one transferred item.
        assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));

        assertTrue("SynchResults tag not present", serverResponse.getChildNodeListByName("SynchResults", itemResults));
        SimpleNode synchResults = (SimpleNode)itemResults.elementAt(0);


    }


    public void testTaskSynchResults() throws Exception
    {
        StringBuffer serverMessage = new StringBuffer();

        serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n");
        serverMessage.append("\t<Authentication> \n");
        serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
        serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
        serverMessage.append("\t</Authentication> \n");
        // This message carries only authentication and a sync request, with no transferred items,
        // so anything in SynchResults comes from data already stored on the server.
        serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
        serverMessage.append("</PelteTixTransaction> \n");

        SimpleNode serverResponse = sendServerTest(serverMessage.toString());
        String errorMessage = findErrorMessage(serverResponse);
        assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

        Vector itemResults = new Vector();
        assertTrue("SynchResults tag not present", serverResponse.getChildNodeListByName("SynchResults", itemResults));
        SimpleNode synchResults = (SimpleNode)itemResults.elementAt(0);

        assertTrue("TransferredItem list not present", synchResults.getChildNodeListByName("TransferredItem", itemResults));

        boolean found = false;
        // The loop scans every returned TransferredItem and keeps going after a match. Found stays
        // false unless some item's UniqueIdentifier attribute equals the shared identifier
        // exactly.
        for (int x = 0; x < itemResults.size(); x++)
        {
            SimpleNode currItem = (SimpleNode)itemResults.elementAt(x);
            if (currItem.getAttributeValue("UniqueIdentifier").equals(uniqueIdentifier))
                found = true;
        }
        
        assertTrue("The created item was not found in the synch results", found);
    }

    public void testBasicTaskDelete() throws Exception
    {
        StringBuffer serverMessage = new StringBuffer();

        serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n");
        serverMessage.append("\t<Authentication> \n");
        serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
        serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
        serverMessage.append("\t</Authentication> \n");
        serverMessage.append("\t<TransferredItems> \n");
        // Unlike the transfer, the delete sends only the identifier and Action="Delete"
        // attributes, with an empty vtodo element. The same success and identifier checks are
        // applied to its result.
        serverMessage.append("\t\t<TransferredItem UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Delete\"> \n");
        serverMessage.append("\t\t\t<iCalendar>\n");
        serverMessage.append("\t\t\t<vcalendar> \n");
        serverMessage.append("\t\t\t<vtodo /> \n");
        serverMessage.append("\t\t\t</vcalendar> \n");
        serverMessage.append("\t\t\t</iCalendar>\n");
        serverMessage.append("\t\t</TransferredItem> \n");
        serverMessage.append("\t</TransferredItems> \n");
        serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
        serverMessage.append("</PelteTixTransaction> \n");
        SimpleNode serverResponse = sendServerTest(serverMessage.toString());
        String errorMessage = findErrorMessage(serverResponse);
        assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

        Vector itemResults = new Vector();
        assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));

        SimpleNode resultsNode = (SimpleNode)itemResults.elementAt(0);
        assertTrue("TransferredItemResult element is not present", resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));

        SimpleNode resultNode = (SimpleNode)itemResults.elementAt(0);
        assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
        assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));

        assertTrue("SynchResults tag not present", serverResponse.getChildNodeListByName("SynchResults", itemResults));
        SimpleNode synchResults = (SimpleNode)itemResults.elementAt(0);
    }

    /**
     * Loads a class by name and rethrows a ClassNotFoundException as NoClassDefFoundError, so
     * callers see an unchecked error carrying the same message.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
