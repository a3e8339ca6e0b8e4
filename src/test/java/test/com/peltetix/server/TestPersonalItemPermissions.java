/*
 * Exercises the server's permission checks for items filed under another user's name, against a
 * live database and server reached through the inherited helpers. setUp prepares the membership
 * rows that link the test user to the member user: the calendar membership gets the Administrator
 * role, the contacts membership gets the Guest role, and any tasks membership is deleted. Each
 * test builds a PelteTixTransaction XML message, sends it with sendServerTest, and reads the first
 * TransferredItemResult's Succeeded and UniqueIdentifier attributes. Calendar creation and editing
 * by the test user are expected to succeed, while task editing and contact modification by the
 * test user are expected to be refused.
 */
package test.com.peltetix.server;

import com.reusable.dbconn.IDBConnection;
import com.reusable.xml.SimpleNode;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCMembership;
import com.peltetix.model.XCUser;
import com.peltetix.security.UserRole;
import com.peltetix.server.ServerSession;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * <code>TestPersonalItemPermissions</code> tests that all forms of delivery of personal
 * items are handled appropriately
 */
public class TestPersonalItemPermissions extends AbstractServerTest
{
    /**
     * Becomes true only on the last line of setUp, after every membership change has been written.
     * Each test checks it and calls setUp itself while it is still false, so an early exception in
     * setUp leaves it false.
     */
    private boolean setupComplete = false;
    
    /**
     * JUnit 3's TestSuite builds one instance per test method through this constructor and passes
     * the method name. Because of that, setupComplete starts out false in every test instance.
     */
    public TestPersonalItemPermissions(String name) 
    {
        super(name);    
    }

    /**
     * Runs this test suite with the text runner.
     * @param args java.lang.String[]
     */
    public static void main(java.lang.String[] args) 
    {
        // Builds the suite and runs it on the console, so the class can be started without an IDE
        // runner.
        TestRunner.run(suite());
    }

    /**
     * Adds the needed tests to the test suite and returns it.
     * 
     * @return junit.framework.Test
     */
    public static Test suite() 
    {
        // The class-based TestSuite collects every public no-argument method whose name starts
        // with "test". New test methods are picked up without being registered here.
        TestSuite suite = new TestSuite(TestPersonalItemPermissions.class);
        return suite;
    }

    /**
     * Sets things up for this unit test.
     */
    protected void setUp() throws Exception
    {
        //get the known user records
        IDBConnection connection = XCDatabaseManager.getConnection();
        // Loads the two known users, then rewrites the memberships that give the test user access
        // to the member user's modules. Both user lookups must find a record, otherwise an
        // exception is thrown and the flag stays false.
        XCUser memberUser = null;
        XCUser testUser = null;
        XCUser queryUser = new XCUser();
        queryUser.setUsername(memberUsername);
        // The lookup uses an XCUser that carries only the username. The returned Vector holds the
        // matching records.
        Vector results = connection.executeQuery(queryUser);
        
        // With no match, the method stops before any membership row is touched, so a failed lookup
        // leaves the database unchanged.
        if (results.size() == 0) {
            throw new Exception("Could not find the user with the username: " +
                queryUser.getUsername());
        }
        
        // If several users share the username, the first returned record is used.
        memberUser = (XCUser) results.elementAt(0);
        
        //set up the test user
        queryUser = new XCUser();
        queryUser.setUsername(testUsername);
        
        results = connection.executeQuery(queryUser);
        
        if (results.size() == 0) {
            throw new Exception("Could not find the user with the username: " +
                queryUser.getUsername());
        }
        
        // The test user is resolved the same way, and its ID becomes the XCUserID on every
        // membership read or written below.
        testUser = (XCUser) results.elementAt(0);
            
        //we need to know that the test user can view the member of the calendar and contacts,
        //but not the tasks
        XCMembership membership = new XCMembership();
        // The membership query is narrowed by both IDs: the test user as XCUserID and the member
        // user as XCEntityUserID. Only links from the test user to the member user are examined.
        membership.setXCUserID(testUser.getXCUserID());
        membership.setXCEntityUserID(memberUser.getXCUserID());
        
        results = connection.executeQuery(membership);
        
        // These flags record which module memberships already exist, so the inserts after the loop
        // add only the ones that are missing.
        boolean calendarFound = false;
        boolean tasksFound = false;
        boolean contactsFound = false;

        for(int x = 0; x < results.size(); x++)
        {
            XCMembership currMembership = (XCMembership) results.elementAt(x);
            
            String moduleTypeCode = currMembership.getModuleTypeCode();
            // Rows with a null module code fall through all three checks untouched. Matching uses
            // indexOf, i.e. substring containment, so a code that contains several module codes
            // enters several branches for the same row in one pass.
            if (moduleTypeCode != null && moduleTypeCode.indexOf(ServerSession.MODULE_TYPE_CODE_CALENDAR) >= 0)
            {
                calendarFound = true;

                // An existing calendar link is updated in place to the Administrator role rather
                // than re-inserted. The calendar tests depend on this role.
                currMembership.setXCRoleID(UserRole.getRoleByName("Administrator").getXCRoleID());
                connection.executeUpdate(currMembership);
            }
                        
            if (moduleTypeCode != null && moduleTypeCode.indexOf(ServerSession.MODULE_TYPE_CODE_CONTACTS) >= 0)
            {
                contactsFound = true;
                
                // An existing contacts link is set to the Guest role.
                // testOtherPersonalContactCreation expects modification to be refused under this
                // role.
                currMembership.setXCRoleID(UserRole.getRoleByName("Guest").getXCRoleID());
                connection.executeUpdate(currMembership);
            }
            
            if (moduleTypeCode != null && moduleTypeCode.indexOf(ServerSession.MODULE_TYPE_CODE_TASKS) >= 0)
            {
                tasksFound = true;

                // Any tasks link is deleted, and nothing below inserts one. The test user
                // therefore ends up with no tasks membership for the member user, which
                // testOtherPersonalTaskEditing relies on.
                connection.executeDelete(currMembership);
            }
        }
        
        //add the missing records
        if (!calendarFound)
        {
            // When no calendar link was found, one is created with the same two user IDs, the
            // calendar module code and the Administrator role. Together with the update above,
            // this gives the same end state whether or not the row existed.
            XCMembership newMembership = new XCMembership();
            newMembership.setXCUserID(testUser.getXCUserID());
            newMembership.setXCEntityUserID(memberUser.getXCUserID());
            newMembership.setModuleTypeCode(ServerSession.MODULE_TYPE_CODE_CALENDAR);
            newMembership.setXCRoleID(UserRole.getRoleByName("Administrator").getXCRoleID());
            
            connection.executeInsert(newMembership);
        }
        
        if (!contactsFound)
        {
            // A missing contacts link is created with the Guest role, mirroring the update branch.
            XCMembership newMembership = new XCMembership();
            newMembership.setXCUserID(testUser.getXCUserID());
            newMembership.setXCEntityUserID(memberUser.getXCUserID());
            newMembership.setModuleTypeCode(ServerSession.MODULE_TYPE_CODE_CONTACTS);
            newMembership.setXCRoleID(UserRole.getRoleByName("Guest").getXCRoleID());
            
            connection.executeInsert(newMembership);
        }
        
        // Set only after all updates, deletes and inserts have returned without throwing.
        setupComplete = true;
    }

    /**
     * Tests the ability to create other user's personal calendar items
     */
    public void testOtherPersonalCalendarCreation() throws Exception
    {
        //set up the test
        if(!setupComplete)
        {
            // setUp is called directly, so the membership state is in place even if no earlier
            // setUp finished.
            setUp();
        }
        
        StringBuffer serverMessage = new StringBuffer();
        // Each test uses a different UniqueIdentifier, and the final assertion checks that the
        // server echoes it back on the result.
        String uniqueIdentifier = "ADFAWR23ADFADC";
        
        // The envelope opens with Version and Encrypted attributes. This test sends
        // Encrypted="True"; the task test sends "False".
        serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
        serverMessage.append("\t<Authentication> \n");
        // The sender is the test user, while the item below names the member user as owner. The
        // server must therefore apply the membership rights set up in setUp.
        serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
        // The password sits in a CDATA section, so characters such as < or & in it are not parsed
        // as markup.
        serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
        serverMessage.append("\t</Authentication> \n");
        serverMessage.append("\t<TransferredItems> \n");
        // IsPersonal="False" with OwnerName set to the member and OwnerType="Person" files the
        // item under another person, not under the sender.
        serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"" + memberUsername + 
            "\" OwnerType=\"Person\" UniqueIdentifier=\"" + uniqueIdentifier +"\"> \n");
        serverMessage.append("\t\t\t<iCalendar> \n");
        // The item is an iCalendar event: a REQUEST vcalendar holding a single vevent.
        serverMessage.append("\t\t\t\t<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
        serverMessage.append("\t\t\t\t\t<vevent> \n");
        serverMessage.append("\t\t\t\t\t\t<dtstamp>20020508T000025Z</dtstamp> \n");
        serverMessage.append("\t\t\t\t\t\t<dtstart>20020523T120000Z</dtstart> \n");
        serverMessage.append("\t\t\t\t\t\t<dtend>20020523T180000Z</dtend> \n");
        serverMessage.append("\t\t\t\t\t\t<transp>OPAQUE</transp> \n");
        serverMessage.append("\t\t\t\t\t\t<summary>Staff Retreat Current</summary> \n");
        serverMessage.append("\t\t\t\t\t\t<class>PUBLIC</class> \n");
        serverMessage.append("\t\t\t\t\t</vevent> \n");
        serverMessage.append("\t\t\t\t</vcalendar> \n");
        serverMessage.append("\t\t\t</iCalendar> \n");
        serverMessage.append("\t\t</TransferredItem> \n");
        serverMessage.append("\t</TransferredItems> \n");
        serverMessage.append("</PelteTixTransaction> \n");
                
        //send the server test and get the response
        SimpleNode serverResponse = sendServerTest(serverMessage.toString(), "temp123");

        //check for no error message
        String errorMessage = findErrorMessage(serverResponse);
        // Compares the extracted error text with the base-class constant that findErrorMessage
        // returns when no error is present.
        assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

        //check the appropriate response
        Vector results = new Vector();
        // getChildNodeListByName reports through its boolean whether the named child exists and
        // fills the supplied Vector with the nodes found.
        assertTrue("TransferredItemResults element does not exist", 
            serverResponse.getChildNodeListByName("TransferredItemResults", results));

        // Only the first TransferredItemResults node is examined, since the message carries a
        // single item.
        SimpleNode resultsNode = (SimpleNode) results.elementAt(0);
        assertTrue("TransferredItemResult element is not present", 
            resultsNode.getChildNodeListByName("TransferredItemResult", results));

        SimpleNode resultNode = (SimpleNode) results.elementAt(0);
        // Creating a calendar event for the member must succeed for the test user, who holds the
        // Administrator role on the member's calendar.
        assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
        // The echoed UniqueIdentifier ties the result to the item that was sent.
        assertEquals("The unique identifiers do not match for this result.", 
            uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));
    }
 
    /**
     * Tests the ability to edit other user's personal items that have permission granted
     */
    public void testOtherPersonalCalendarEditing() throws Exception
    {
        //set up the test
        if(!setupComplete)
        {
            setUp();
        }
        
        StringBuffer serverMessage = new StringBuffer();
        String uniqueIdentifier = "ADFAWR23ADFADF";
        
        serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
        serverMessage.append("\t<Authentication> \n");
        // The member first creates an event under their own name with this identifier, so that an
        // item exists for the test user to edit afterwards.
        serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
        serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
        serverMessage.append("\t</Authentication> \n");
        serverMessage.append("\t<TransferredItems> \n");
        serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"" + memberUsername + 
            "\" OwnerType=\"Person\" UniqueIdentifier=\"" + uniqueIdentifier +"\"> \n");
        serverMessage.append("\t\t\t<iCalendar> \n");
        serverMessage.append("\t\t\t\t<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
        serverMessage.append("\t\t\t\t\t<vevent> \n");
        serverMessage.append("\t\t\t\t\t\t<dtstamp>20020508T000025Z</dtstamp> \n");
        serverMessage.append("\t\t\t\t\t\t<dtstart>20020523T120000Z</dtstart> \n");
        serverMessage.append("\t\t\t\t\t\t<dtend>20020523T180000Z</dtend> \n");
        serverMessage.append("\t\t\t\t\t\t<transp>OPAQUE</transp> \n");
        serverMessage.append("\t\t\t\t\t\t<summary>Staff Retreat Current</summary> \n");
        serverMessage.append("\t\t\t\t\t\t<class>PUBLIC</class> \n");
        serverMessage.append("\t\t\t\t\t</vevent> \n");
        serverMessage.append("\t\t\t\t</vcalendar> \n");
        serverMessage.append("\t\t\t</iCalendar> \n");
        serverMessage.append("\t\t</TransferredItem> \n");
        serverMessage.append("\t</TransferredItems> \n");
        serverMessage.append("</PelteTixTransaction> \n");
                
        //send the server test and get the response
        SimpleNode serverResponse = sendServerTest(serverMessage.toString(), "testpass");

        //check for no error message
        String errorMessage = findErrorMessage(serverResponse);
        assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

        //check the appropriate response
        Vector results = new Vector();
        assertTrue("TransferredItemResults element does not exist", 
            serverResponse.getChildNodeListByName("TransferredItemResults", results));

        SimpleNode resultsNode = (SimpleNode) results.elementAt(0);
        assertTrue("TransferredItemResult element is not present", 
            resultsNode.getChildNodeListByName("TransferredItemResult", results));

        SimpleNode resultNode = (SimpleNode) results.elementAt(0);
        // The member creating an item in their own calendar must succeed before the edit step
        // means anything.
        assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
        assertEquals("The unique identifiers do not match for this result.", 
            uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));
        
        //now make the changes as the leader
        serverMessage = new StringBuffer();
        
        serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
        serverMessage.append("\t<Authentication> \n");
        // The test user now sends an event with the same identifier and owner, which the server
        // treats as an edit of the member's item.
        serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
        serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
        serverMessage.append("\t</Authentication> \n");
        serverMessage.append("\t<TransferredItems> \n");
        serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"" + memberUsername + 
            "\" OwnerType=\"Person\" UniqueIdentifier=\"" + uniqueIdentifier +"\"> \n");
        serverMessage.append("\t\t\t<iCalendar> \n");
        serverMessage.append("\t\t\t\t<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
        serverMessage.append("\t\t\t\t\t<vevent> \n");
        serverMessage.append("\t\t\t\t\t\t<dtstamp>20020508T000025Z</dtstamp> \n");
        serverMessage.append("\t\t\t\t\t\t<dtstart>20020523T120000Z</dtstart> \n");
        serverMessage.append("\t\t\t\t\t\t<dtend>20020523T180000Z</dtend> \n");
        serverMessage.append("\t\t\t\t\t\t<transp>OPAQUE</transp> \n");
        serverMessage.append("\t\t\t\t\t\t<summary>Staff Retreat Current</summary> \n");
        serverMessage.append("\t\t\t\t\t\t<class>PUBLIC</class> \n");
        serverMessage.append("\t\t\t\t\t</vevent> \n");
        serverMessage.append("\t\t\t\t</vcalendar> \n");
        serverMessage.append("\t\t\t</iCalendar> \n");
        serverMessage.append("\t\t</TransferredItem> \n");
        serverMessage.append("\t</TransferredItems> \n");
        serverMessage.append("</PelteTixTransaction> \n");
                
        //send the server test and get the response
        serverResponse = sendServerTest(serverMessage.toString(), "temp123");

        //check for no error message
        errorMessage = findErrorMessage(serverResponse);
        assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

        //check the appropriate response
        results = new Vector();
        assertTrue("TransferredItemResults element does not exist", 
            serverResponse.getChildNodeListByName("TransferredItemResults", results));

        resultsNode = (SimpleNode) results.elementAt(0);
        assertTrue("TransferredItemResult element is not present", 
            resultsNode.getChildNodeListByName("TransferredItemResult", results));

        resultNode = (SimpleNode) results.elementAt(0);
        // The edit must succeed because setUp gave the test user the Administrator role on the
        // member's calendar.
        assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
        assertEquals("The unique identifiers do not match for this result.", 
            uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));
    }

    /**
     * Tests the ability to edit other user's personal items that are not granted permission
     */
    public void testOtherPersonalTaskEditing() throws Exception
    {
        //set up the test
        if(!setupComplete)
        {
            setUp();
        }
        
        StringBuffer serverMessage = new StringBuffer();
        String uniqueIdentifier = "ADFAWR23ADFADG";
        
        // This message uses Encrypted="False", unlike the calendar tests.
        serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n");
        serverMessage.append("\t<Authentication> \n");
        serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
        serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
        serverMessage.append("\t</Authentication> \n");
        serverMessage.append("\t<TransferredItems> \n");
        // Action="Modify" is given explicitly, and OwnerType is omitted, unlike the calendar
        // messages.
        serverMessage.append("\t\t<TransferredItem Action=\"Modify\" IsPersonal=\"False\" OwnerName=\"" + memberUsername + 
            "\" UniqueIdentifier=\"" + uniqueIdentifier +"\"> \n");
        serverMessage.append("\t\t\t<iCalendar>\n");
        serverMessage.append("\t\t\t<vcalendar> \n");
        // The payload is a vtodo, which places the item in the tasks module, where the test user
        // has no membership.
        serverMessage.append("\t\t\t<vtodo> \n");
        serverMessage.append("\t\t\t\t<uid>19990104T133402@ical1.host.com</uid>\n");
        serverMessage.append("\t\t\t\t<dtstamp>19990104T133410Z</dtstamp> \n");
        serverMessage.append("\t\t\t\t<dtstart value=\"DATE\">19990104</dtstart> \n");
        serverMessage.append("\t\t\t\t<due value=\"DATE\">19990129</due> \n");
        serverMessage.append("\t\t\t\t<organizer>MAILTO:dboss@host.com</organizer> \n");
        serverMessage.append("\t\t\t\t<summary>Periodic Self Review</summary> \n");
        // The description text continues on the next appended line, so the element's content
        // includes a newline and indentation.
        serverMessage.append("\t\t\t\t<description>Complete your self review. \n");
        serverMessage.append("\t\t\t\tContact me if you questions.</description> \n");
        serverMessage.append("\t\t\t\t<priority>1</priority> \n");
        serverMessage.append("\t\t\t\t<class>CONFIDENTIAL</class> \n");
        serverMessage.append("\t\t\t\t<completed>FALSE</completed> \n");
        serverMessage.append("\t\t\t\t<percent>10</percent> \n");
        serverMessage.append("\t\t\t\t<location>Some location</location> \n");
        serverMessage.append("\t\t\t\t<status>status</status> \n");
        serverMessage.append("\t\t\t\t<attendee>MAILTO:dilbert@host.com</attendee> \n");
        serverMessage.append("\t\t\t\t<categories> \n");
        serverMessage.append("\t\t\t\t\t<item>CAT1</item> \n");
        serverMessage.append("\t\t\t\t\t<item>CAT2</item> \n");
        serverMessage.append("\t\t\t\t</categories> \n");
        serverMessage.append("\t\t\t</vtodo> \n");
        serverMessage.append("\t\t\t</vcalendar> \n");
        serverMessage.append("\t\t\t</iCalendar>\n");
        serverMessage.append("\t\t</TransferredItem> \n");
        serverMessage.append("\t</TransferredItems> \n");
        serverMessage.append("</PelteTixTransaction> \n");
                
        //send the server test and get the response
        SimpleNode serverResponse = sendServerTest(serverMessage.toString(), "testpass");

        //check for no error message
        String errorMessage = findErrorMessage(serverResponse);
        assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

        //check the appropriate response
        Vector results = new Vector();
        assertTrue("TransferredItemResults element does not exist", 
            serverResponse.getChildNodeListByName("TransferredItemResults", results));

        SimpleNode resultsNode = (SimpleNode) results.elementAt(0);
        assertTrue("TransferredItemResult element is not present", 
            resultsNode.getChildNodeListByName("TransferredItemResult", results));

        SimpleNode resultNode = (SimpleNode) results.elementAt(0);
        // The member modifying their own task must succeed, which establishes the item that the
        // test user then tries to change.
        assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
        assertEquals("The unique identifiers do not match for this result.", 
            uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));
        
        //now make the changes as the leader
        serverMessage = new StringBuffer();
        
        serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n");
        serverMessage.append("\t<Authentication> \n");
        // The test user repeats the same Modify on the member's task under the same identifier.
        serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
        serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
        serverMessage.append("\t</Authentication> \n");
        serverMessage.append("\t<TransferredItems> \n");
        serverMessage.append("\t\t<TransferredItem Action=\"Modify\" IsPersonal=\"False\" OwnerName=\"" + memberUsername + 
            "\" UniqueIdentifier=\"" + uniqueIdentifier +"\"> \n");
        serverMessage.append("\t\t\t<iCalendar>\n");
        serverMessage.append("\t\t\t<vcalendar> \n");
        serverMessage.append("\t\t\t<vtodo> \n");
        serverMessage.append("\t\t\t\t<uid>19990104T133402@ical1.host.com</uid>\n");
        serverMessage.append("\t\t\t\t<dtstamp>19990104T133410Z</dtstamp> \n");
        serverMessage.append("\t\t\t\t<dtstart value=\"DATE\">19990104</dtstart> \n");
        serverMessage.append("\t\t\t\t<due value=\"DATE\">19990129</due> \n");
        serverMessage.append("\t\t\t\t<organizer>MAILTO:dboss@host.com</organizer> \n");
        serverMessage.append("\t\t\t\t<summary>Periodic Self Review</summary> \n");
        serverMessage.append("\t\t\t\t<description>Complete your self review. \n");
        serverMessage.append("\t\t\t\tContact me if you questions.</description> \n");
        serverMessage.append("\t\t\t\t<priority>1</priority> \n");
        serverMessage.append("\t\t\t\t<class>CONFIDENTIAL</class> \n");
        serverMessage.append("\t\t\t\t<completed>FALSE</completed> \n");
        serverMessage.append("\t\t\t\t<percent>10</percent> \n");
        serverMessage.append("\t\t\t\t<location>Some location</location> \n");
        serverMessage.append("\t\t\t\t<status>status</status> \n");
        serverMessage.append("\t\t\t\t<attendee>MAILTO:dilbert@host.com</attendee> \n");
        serverMessage.append("\t\t\t\t<categories> \n");
        serverMessage.append("\t\t\t\t\t<item>CAT1</item> \n");
        serverMessage.append("\t\t\t\t\t<item>CAT2</item> \n");
        serverMessage.append("\t\t\t\t</categories> \n");
        serverMessage.append("\t\t\t</vtodo> \n");
        serverMessage.append("\t\t\t</vcalendar> \n");
        serverMessage.append("\t\t\t</iCalendar>\n");
        serverMessage.append("\t\t</TransferredItem> \n");
        serverMessage.append("\t</TransferredItems> \n");
        serverMessage.append("</PelteTixTransaction> \n");
                
        //send the server test and get the response
        serverResponse = sendServerTest(serverMessage.toString(), "temp123");

        //check for no error message
        errorMessage = findErrorMessage(serverResponse);
        // A refusal is expected to be reported on the item result, not as a transaction-level
        // error, so no error message must appear here.
        assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

        //check the appropriate response
        results = new Vector();
        assertTrue("TransferredItemResults element does not exist", 
            serverResponse.getChildNodeListByName("TransferredItemResults", results));

        resultsNode = (SimpleNode) results.elementAt(0);
        assertTrue("TransferredItemResult element is not present", 
            resultsNode.getChildNodeListByName("TransferredItemResult", results));

        resultNode = (SimpleNode) results.elementAt(0);
        // Succeeded must be "False": setUp deleted the test user's tasks membership for this
        // member, so the edit has to be rejected.
        assertEquals("The transaction was successful", "False", resultNode.getAttributeValue("Succeeded"));
        // The UniqueIdentifier is still echoed on a refused item, so the refusal can be matched to
        // the item.
        assertEquals("The unique identifiers do not match for this result.", 
            uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));
    }
     
    /**
     * Tests the ability to create other user's personal items
     */
    public void testOtherPersonalContactCreation() throws Exception
    {
        //set up the test
        if(!setupComplete)
        {
            setUp();
        }
        
        StringBuffer serverMessage = new StringBuffer();
        // No prior item is created for this identifier; the test user's Modify is the only message
        // sent.
        String uniqueIdentifier = "ADFAWR23ADFADH";
        
        serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
        serverMessage.append("\t<Authentication> \n");
        // The test user acts on the member's contacts, where setUp granted the Guest role.
        serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
        serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
        serverMessage.append("\t</Authentication> \n");
        serverMessage.append("\t<TransferredItems> \n");
        // Action="Modify" with IsPersonal="False" addresses the member's contacts, and the payload
        // below is an xCard, not iCalendar.
        serverMessage.append("\t\t<TransferredItem Action=\"Modify\" IsPersonal=\"False\" OwnerName=\"" + memberUsername + 
            "\" UniqueIdentifier=\"" + uniqueIdentifier +"\"> \n");
        serverMessage.append("\t\t\t<xCard>\n");
        // A vCard 3.0 record with name, telephone, address and email fields, expressed as XML
        // elements.
        serverMessage.append("\t\t\t<vCard version=\"3.0\"> \n");
        serverMessage.append("\t\t\t\t<fn>Jane Sample</fn> \n");
        serverMessage.append("\t\t\t\t<n> \n");
        serverMessage.append("\t\t\t\t\t<family>Sample</family> \n");
        serverMessage.append("\t\t\t\t\t<given>Jane</given> \n");
        serverMessage.append("\t\t\t\t</n> \n");
        serverMessage.append("\t\t\t\t<tel tel.type=\"WORK MSG PREF\">+1-555-010-0001</tel> \n");
        serverMessage.append("\t\t\t\t<tel tel.type=\"WORK MSG\">+1-555-010-0002</tel> \n");
        serverMessage.append("\t\t\t\t<adr del.type=\"POSTAL PARCEL WORK\"> \n");
        serverMessage.append("\t\t\t\t\t<street>100 Example Street Apt. 1</street> \n");
        serverMessage.append("\t\t\t\t\t<locality>Springfield</locality> \n");
        serverMessage.append("\t\t\t\t\t<region>XX</region> \n");
        serverMessage.append("\t\t\t\t\t<pcode>00000</pcode> \n");
        serverMessage.append("\t\t\t\t\t<country>US</country> \n");
        serverMessage.append("\t\t\t\t</adr> \n");
        serverMessage.append("\t\t\t\t<email email.type=\"INTERNET\">jsample@mail.example</email> \n");
        serverMessage.append("\t\t\t\t<email email.type=\"INTERNET\">jsample@company.example</email> \n");
        serverMessage.append("\t\t\t\t<email email.type=\"INTERNET\">jsample@corp.example</email> \n");
        serverMessage.append("\t\t\t</vCard> \n");
        serverMessage.append("\t\t\t</xCard>\n");
        serverMessage.append("\t\t</TransferredItem> \n");
        serverMessage.append("\t</TransferredItems> \n");
        serverMessage.append("</PelteTixTransaction> \n");
                
        //send the server test and get the response
        SimpleNode serverResponse = sendServerTest(serverMessage.toString(), "temp123");

        //check for no error message
        String errorMessage = findErrorMessage(serverResponse);
        // As in the task test, the refusal must appear on the item result, not as an error
        // message.
        assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

        //check the appropriate response
        Vector results = new Vector();
        assertTrue("TransferredItemResults element does not exist", 
            serverResponse.getChildNodeListByName("TransferredItemResults", results));

        SimpleNode resultsNode = (SimpleNode) results.elementAt(0);
        assertTrue("TransferredItemResult element is not present", 
            resultsNode.getChildNodeListByName("TransferredItemResult", results));

        SimpleNode resultNode = (SimpleNode) results.elementAt(0);
        // Succeeded must be "False": the Guest role granted in setUp is expected not to allow this
        // modification of the member's contacts.
        assertEquals("The transaction was successful when it should not have been.", "False", resultNode.getAttributeValue("Succeeded"));
        assertEquals("The unique identifiers do not match for this result.", 
            uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));
    }

    /**
     * Answers the <code>Class</code> object that corresponds
     * to given <code>className</code>.
     */
    static Class loadClass(String className) 
    {
        try 
        {
            // Resolves the class by its fully qualified name through Class.forName.
            return Class.forName(className);
        } 
        catch (ClassNotFoundException e) 
        {
            // The checked ClassNotFoundException is rethrown as NoClassDefFoundError carrying the
            // same message. Callers do not need to declare it, and a missing class surfaces as an
            // Error.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
