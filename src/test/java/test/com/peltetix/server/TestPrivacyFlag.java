package test.com.peltetix.server;

import com.reusable.dbconn.IDBConnection;
import com.reusable.xml.SimpleNode;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCContact;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestPrivacyFlag extends AbstractServerTest
{
    /**
     * Every test method uses this one GUID, and each begins by deleting rows with it. That way the
     * result depends neither on the order JUnit runs the methods nor on a previous run. It is
     * compared with the returned UniqueIdentifier by String.equals, so the echoed value must match
     * character for character, including case.
     */
    private String uniqueIdentifier = "00000000" +
                                      "B5D8CDF317CD1A48B41090C81E4238D4C4803208";

    /**
     * Class Constructor
     *
     * @param  inString String
     */
    public TestPrivacyFlag (String inString)
    {
        // JUnit 3 uses the name passed here to pick the test method this TestCase instance runs.
        super( inString );
    }

    /**
     * Method main
     *
     * @param  args[] String[]
     */
    public static void main( String args[] )
    {
        // This lets the class run on its own from the command line with the text runner.
        TestRunner.run( suite() );
    }

    /**
     * Method suite
     *
     *
     * @return  Test
     *
     */
    public static Test suite()
    {
        // A TestSuite built from the class collects every public void test method by reflection.
        // JUnit 3 sets no fixed order among them, which is why each method resets the GUID itself.
        return new TestSuite( TestPrivacyFlag.class );
    }

    /**
     * Method test
     *
     *
     * @exception  Exception Thrown when something bad occurs.
     *
     */
    public void testContactSynchResults()
    throws Exception
    {
        // First remove the contacts from the database
        // specified by the unique identifier used in this
        // test case.

        // Create a new transferred item object and set the
        // guid of that object to the unique identifier of the
        // test case.
        XCContact deleteQuery = new XCContact();
        // Only the guid is set, so the delete below is keyed on this test's GUID alone.
        deleteQuery.setGuid( uniqueIdentifier );

        // Get the database connection reference and
        // execute the delete call on the database.
        IDBConnection dbConnection = XCDatabaseManager.getConnection();

        // This must run before the first message is sent. Every later step expects to start with
        // no stored record for this GUID, and another method or an earlier run may have left one.
        dbConnection.executeDeleteMultiple( deleteQuery );

        // Create a server message with the member
        // authentication information that marks the
        // item as private.
        StringBuffer serverMessage = new StringBuffer();
        // The transaction is sent unencrypted as plain XML. The Version and Encrypted attributes
        // are the same in every message in this class.
        serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
        serverMessage.append( "	<Authentication> \n" );
        // The username is inserted without escaping, so it must not contain XML markup characters
        // such as < or &.
        serverMessage.append( "		<Username>" + memberUsername + "</Username> \n" );
        // CDATA lets the password hold characters such as < and & without escaping. A password
        // containing "]]>" would end the section early and break the document.
        serverMessage.append( "		<Password><![CDATA[" + memberPassword + "]]></Password> \n" ); 
        serverMessage.append( "	</Authentication> \n" );
        serverMessage.append( "	<TransferredItems> \n" );
        // Unlike the messages in the other two methods, this item carries IsPersonal="False" and a
        // fixed owner name rather than the member's username.
        serverMessage.append( "		<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" " );
        // This is a Modify on a GUID that was just cleared, sent by the member with
        // Private="True". Every later step in this method relies on this item existing as the
        // member's private record.
        serverMessage.append( "		 UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Modify\" Private=\"True\" >\n" );
        serverMessage.append( "			<xCard>\n" );
        serverMessage.append( "			<vCard version=\"3.0\" /> \n" );
        serverMessage.append( "			</xCard>\n" );
        serverMessage.append( "		</TransferredItem> \n" );
        serverMessage.append( "	</TransferredItems> \n" );
        serverMessage.append( "</PelteTixTransaction> \n" );

        // Send the message to the server
        SimpleNode serverResponse = this.sendServerTest( serverMessage.toString() );

        // Setup and verify that the response contains the
        // expected errors.
        String errorMessage = this.findErrorMessage( serverResponse );

        // Verify that it is what we expect
        this.assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );

        // Now verify the transaction response of this
        // message
        Vector itemResults = new Vector();

        // Verify that the xml element is there
        this.assertTrue( "TransferredItemResults element does not exist",
                serverResponse.getChildNodeListByName( "TransferredItemResults", itemResults ) );

        // Grab the first node
        SimpleNode resultsNode = (SimpleNode) itemResults.elementAt( 0 );

        // Pull the actual result
        this.assertTrue( "TransferredItemResult element is not present",
                resultsNode.getChildNodeListByName( "TransferredItemResult", itemResults ) );

        // Grab the first (should be the only one) node
        SimpleNode resultNode = (SimpleNode) itemResults.elementAt( 0 );

        // Succeeded is compared as the string "True", so any other spelling or case fails.
        this.assertEquals( "The transaction was not successful",
                "True", resultNode.getAttributeValue( "Succeeded" ) );

        // Verify the same unique identifier from the item we
        // sent us of the result we either got, or got the info
        // that we wanted
        this.assertEquals( "The unique identifiers do not match for this result.", this.uniqueIdentifier,
                resultNode.getAttributeValue( "UniqueIdentifier" ) );

        // Now create a server messages with the member
        // authentication information, where another member in the
        // system is attempting to monkey with the privacy flag
        // of another members record
        serverMessage = new StringBuffer();
        // Same item, but sent under the other user's credentials while the member's record is
        // private. The expected outcome is a refusal reported only on the item. The transaction
        // still carries no error message, and the item result below must say Succeeded="False"
        // with the GUID echoed back.
        serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
        serverMessage.append( "	<Authentication> \n" );
        serverMessage.append( "		<Username>" + testUsername + "</Username> \n" );
        serverMessage.append( "		<Password><![CDATA[" + testPassword + "]]></Password> \n" ); 
        serverMessage.append( "	</Authentication> \n" );
        serverMessage.append( "	<TransferredItems> \n" );
        serverMessage.append( "		<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" " );
        // This is the attempted change. Only the Private value differs from the member's first
        // message.
        serverMessage.append( "		 UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Modify\" Private=\"False\" >\n" );
        serverMessage.append( "			<xCard>\n" );
        serverMessage.append( "			<vCard version=\"3.0\" /> \n" );
        serverMessage.append( "			</xCard>\n" );
        serverMessage.append( "		</TransferredItem> \n" );
        serverMessage.append( "	</TransferredItems> \n" );
        serverMessage.append( "</PelteTixTransaction> \n" );

        // Send the message to the server
        serverResponse = this.sendServerTest( serverMessage.toString() );

        // Setup and verify that the response contains the
        // expected errors.
        errorMessage = this.findErrorMessage( serverResponse );

        // Verify that it is what we expect
        this.assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );

        // Now verify the transaction response of this
        // message
        itemResults = new Vector();

        // Verify that the xml element is there
        this.assertTrue( "TransferredItemResults element does not exist",
                serverResponse.getChildNodeListByName( "TransferredItemResults", itemResults ) );

        // Grab the first node
        resultsNode = (SimpleNode) itemResults.elementAt( 0 );

        // Pull the actual result
        this.assertTrue( "TransferredItemResult element is not present",
                resultsNode.getChildNodeListByName( "TransferredItemResult", itemResults ) );

        // Grab the first (should be the only one) node
        resultNode = (SimpleNode) itemResults.elementAt( 0 );

        // Verify that the transaction was rejected.
        this.assertEquals( "The transaction was successful",
                "False", resultNode.getAttributeValue( "Succeeded" ) );

        // Verify the same unique identifier from the item we
        // sent us of the result we either got, or got the info
        // that we wanted
        this.assertEquals( "The unique identifiers do not match for this result.", this.uniqueIdentifier,
                resultNode.getAttributeValue( "UniqueIdentifier" ) );

        // Verify the private flag once again is still being
        // honored.
        // Create a server messages with the member
        // authentication information, and with a synch
        // request in the message.
        serverMessage = new StringBuffer();
        // This synch runs as the other user right after its attempt to clear the flag was refused,
        // so the item should still be private to the member. The loop below flags only an entry
        // for this GUID whose Action is not "Delete". A "Delete" entry or no entry at all passes.
        // If the response holds no TransferredItem children, hasTransferredItems is false, the
        // loop body never runs and the check passes.
        serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
        serverMessage.append( "	<Authentication> \n" );
        serverMessage.append( "		<Username>" + testUsername + "</Username> \n" );
        serverMessage.append( "		<Password><![CDATA[" + testPassword + "]]></Password> \n" ); 
        serverMessage.append( "	</Authentication> \n" );
        // SynchRequest sits directly under the root element rather than inside TransferredItems,
        // and no items are sent with it.
        serverMessage.append( "		<SynchRequest />\n" );
        serverMessage.append( "</PelteTixTransaction> \n" );

        // Send the server a synch request
        serverResponse = this.sendServerTest( serverMessage.toString() );

        // Setup and verify that the response contains the
        // expected errors.
        errorMessage = this.findErrorMessage( serverResponse );

        // Verify that it is what we expect
        this.assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );

        // Now verify the transaction response of this
        // message
        itemResults = new Vector();

        // Verify that the xml element is there
        this.assertTrue( "SynchResults tag not present",
                serverResponse.getChildNodeListByName( "SynchResults", itemResults ) );

        // Grab the first node
        SimpleNode synchResults = (SimpleNode) itemResults.elementAt( 0 );

        // Pull the actual result
        boolean hasTransferredItems = synchResults.getChildNodeListByName( "TransferredItem", itemResults );

        // Always set the fact that the items were not found
        boolean found = false;

        // Now verify that the modification of the privacy
        // flag was a success.
        for ( int x = 0; hasTransferredItems && x < itemResults.size(); x++ )
        {
            // Get the item
            SimpleNode currItem = (SimpleNode) itemResults.elementAt( x );

            // Verify the item is the item your looking for
            if ( currItem.getAttributeValue( "UniqueIdentifier" ).equals( uniqueIdentifier ) &&
                 ( ! currItem.getAttributeValue( "Action" ).equals( "Delete" ) ) )
            {
                // Set the fact that we have found
                // the item
                found = true;
            }
        }

        // Finally compare
        this.assertTrue( "The private item was found in the synch results", ( ! found ) );

        // Now verify the owner of the contact can mark the
        // contact as public
        serverMessage = new StringBuffer();
        // This is back under the member's credentials. The same change that was refused for the
        // other user must succeed for the owner.
        serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
        serverMessage.append( "	<Authentication> \n" );
        serverMessage.append( "		<Username>" + memberUsername + "</Username> \n" );
        serverMessage.append( "		<Password><![CDATA[" + memberPassword + "]]></Password> \n" ); 
        serverMessage.append( "	</Authentication> \n" );
        serverMessage.append( "	<TransferredItems> \n" );
        serverMessage.append( "		<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" " );
        serverMessage.append( "		 UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Modify\" Private=\"False\" >\n" );
        serverMessage.append( "			<xCard>\n" );
        serverMessage.append( "			<vCard version=\"3.0\" /> \n" );
        serverMessage.append( "			</xCard>\n" );
        serverMessage.append( "		</TransferredItem> \n" );
        serverMessage.append( "	</TransferredItems> \n" );
        serverMessage.append( "</PelteTixTransaction> \n" );

        // Send the message to the server
        serverResponse = this.sendServerTest( serverMessage.toString() );

        // Setup and verify that the response contains the
        // expected errors.
        errorMessage = this.findErrorMessage( serverResponse );

        // Verify that it is what we expect
        this.assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );

        // Now verify the transaction response of this
        // message
        itemResults = new Vector();

        // Verify that the xml element is there
        this.assertTrue( "TransferredItemResults element does not exist",
                serverResponse.getChildNodeListByName( "TransferredItemResults", itemResults ) );

        // Grab the first node
        resultsNode = (SimpleNode) itemResults.elementAt( 0 );

        // Pull the actual result
        this.assertTrue( "TransferredItemResult element is not present",
                resultsNode.getChildNodeListByName( "TransferredItemResult", itemResults ) );

        // Grab the first (should be the only one) node
        resultNode = (SimpleNode) itemResults.elementAt( 0 );

        // This is the same exact, case-sensitive "True" check as before. A failure here means the
        // owner could not clear the flag.
        this.assertEquals( "The transaction was not successful",
                "True", resultNode.getAttributeValue( "Succeeded" ) );

        // Verify the same unique identifier from the item we
        // sent us of the result we either got, or got the info
        // that we wanted
        this.assertEquals( "The unique identifiers do not match for this result.", this.uniqueIdentifier,
                resultNode.getAttributeValue( "UniqueIdentifier" ) );

        // Now verify the transaction response of this
        // message for the member with pushed the privacy
        // mutator
        // Create a server messages with the member
        // authentication information, and with a synch
        // request in the message.
        serverMessage = new StringBuffer();
        // After the owner made the item public, the other user's synch must include an entry for
        // this GUID with Action "Modify". Any of these leaves found false and fails the check: a
        // "Delete" entry, no entry, or a response with no TransferredItem children.
        serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
        serverMessage.append( "	<Authentication> \n" );
        serverMessage.append( "		<Username>" + testUsername + "</Username> \n" );
        serverMessage.append( "		<Password><![CDATA[" + testPassword + "]]></Password> \n" ); 
        serverMessage.append( "	</Authentication> \n" );
        serverMessage.append( "		<SynchRequest />\n" );
        serverMessage.append( "</PelteTixTransaction> \n" );

        // Send the server a synch request
        serverResponse =  this.sendServerTest( serverMessage.toString() );

        // Setup and verify that the response contains the
        // expected errors.
        errorMessage = this.findErrorMessage( serverResponse );

        // Verify that it is what we expect
        this.assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );

        // Now verify the transaction response of this
        // message
        itemResults = new Vector();

        // Verify that the xml element is there
        this.assertTrue( "SynchResults tag not present",
                serverResponse.getChildNodeListByName( "SynchResults", itemResults ) );

        // Grab the first node
        synchResults = (SimpleNode) itemResults.elementAt( 0 );

        // Pull the actual result
        hasTransferredItems = synchResults.getChildNodeListByName( "TransferredItem", itemResults );

        // Always set the fact that the items were not found
        found = false;

        // Now verify that the modification of the privacy
        // flag was a success.
        for ( int x = 0; hasTransferredItems && x < itemResults.size(); x++ )
        {
            // Get the item
            SimpleNode currItem = (SimpleNode) itemResults.elementAt( x );

            // Verify the item is the item your looking for
            if ( currItem.getAttributeValue( "UniqueIdentifier" ).equals( uniqueIdentifier ) &&
                 currItem.getAttributeValue( "Action" ).equals( "Modify" ) )
            {
                // Set the fact that we have found
                // the item
                found = true;
            }
        }

        // Finally compare
        this.assertTrue( "The public item was not found in the synch results", found );
    }

    /**
     * Verify if another user suddenly gets all paranoid
     * and decides you can't have something you previously
     * owned you don't, as long as the item was created by
     * the other user.  No face it...it's annoying, but
     * it's their data.
     *
     *
     * @exception  Exception Thrown when something bad occurs.
     *
     */
    public void testOtherUserMarkingOthersPersonalItemPrivate()
    throws Exception
    {
        // First remove the contacts from the database
        // specified by the unique identifier used in this
        // test case.

        // Create a new transferred item object and set the
        // guid of that object to the unique identifier of the
        // test case.
        XCContact deleteQuery = new XCContact();
        // This is the same reset as in the first method. It removes any record for this GUID that
        // another method or an earlier run may have left behind.
        deleteQuery.setGuid( uniqueIdentifier );

        // Get the database connection reference and
        // execute the delete call on the database.
        IDBConnection dbConnection = XCDatabaseManager.getConnection();

        // This must run before the other user creates the item below.
        dbConnection.executeDeleteMultiple( deleteQuery );

        // Create a server message with the test user's
        // authentication information that creates a public
        // item owned by the member.
        StringBuffer serverMessage = new StringBuffer();
        // The other user creates the item, but OwnerName names the member. There is no IsPersonal
        // attribute here, unlike the later private change.
        serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
        serverMessage.append( "	<Authentication> \n" );
        serverMessage.append( "		<Username>" + testUsername + "</Username> \n" );
        serverMessage.append( "		<Password><![CDATA[" + testPassword + "]]></Password> \n" ); 
        serverMessage.append( "	</Authentication> \n" );
        serverMessage.append( "	<TransferredItems> \n" );
        // memberUsername goes unescaped inside a double-quoted attribute, so it must not contain a
        // quote, < or &.
        serverMessage.append( "		<TransferredItem OwnerName=\"" + memberUsername + "\" " );
        serverMessage.append( "		 UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Modify\" Private=\"False\" >\n" );
        serverMessage.append( "			<xCard>\n" );
        serverMessage.append( "			<vCard version=\"3.0\" /> \n" );
        serverMessage.append( "			</xCard>\n" );
        serverMessage.append( "		</TransferredItem> \n" );
        serverMessage.append( "	</TransferredItems> \n" );
        serverMessage.append( "</PelteTixTransaction> \n" );

        // Send the message to the server
        SimpleNode serverResponse = this.sendServerTest( serverMessage.toString() );

        // Setup and verify that the response contains the
        // expected errors.
        String errorMessage = this.findErrorMessage( serverResponse );

        // Verify that it is what we expect
        this.assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );

        // Now verify the transaction response of this
        // message
        Vector itemResults = new Vector();

        // Verify that the xml element is there
        this.assertTrue( "TransferredItemResults element does not exist",
                serverResponse.getChildNodeListByName( "TransferredItemResults", itemResults ) );

        // Grab the first node
        SimpleNode resultsNode = (SimpleNode) itemResults.elementAt( 0 );

        // Pull the actual result
        this.assertTrue( "TransferredItemResult element is not present",
                resultsNode.getChildNodeListByName( "TransferredItemResult", itemResults ) );

        // Grab the first (should be the only one) node
        SimpleNode resultNode = (SimpleNode) itemResults.elementAt( 0 );

        // This is expected to succeed even though the sender is not the user named in OwnerName.
        this.assertEquals( "The transaction was not successful",
                "True", resultNode.getAttributeValue( "Succeeded" ) );

        // Verify the same unique identifier from the item we
        // sent us of the result we either got, or got the info
        // that we wanted
        this.assertEquals( "The unique identifiers do not match for this result.", this.uniqueIdentifier,
                resultNode.getAttributeValue( "UniqueIdentifier" ) );

        // Now create a server messages with the member
        // authentication information, and with a synch
        // request in the message.
        serverMessage = new StringBuffer();
        // The member named as owner synchronises after the other user created the public item. The
        // loop flags any entry for this GUID whose Action is not "Modify", so a "Delete" entry
        // fails. A "Modify" entry and no entry at all both pass.
        serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
        serverMessage.append( "	<Authentication> \n" );
        serverMessage.append( "		<Username>" + memberUsername + "</Username> \n" );
        serverMessage.append( "		<Password><![CDATA[" + memberPassword + "]]></Password> \n" ); 
        serverMessage.append( "	</Authentication> \n" );
        serverMessage.append( "		<SynchRequest />\n" );
        serverMessage.append( "</PelteTixTransaction> \n" );

        // Send the server a synch request
        serverResponse = this.sendServerTest( serverMessage.toString() );

        // Setup and verify that the response contains the
        // expected errors.
        errorMessage = this.findErrorMessage( serverResponse );

        // Verify that it is what we expect
        this.assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );

        // Now verify the transaction response of this
        // message
        itemResults = new Vector();

        // Verify that the xml element is there
        this.assertTrue( "SynchResults tag not present",
                serverResponse.getChildNodeListByName( "SynchResults", itemResults ) );

        // Grab the first node
        SimpleNode synchResults = (SimpleNode) itemResults.elementAt( 0 );

        // Pull the actual result
        boolean hasTransferredItems = synchResults.getChildNodeListByName( "TransferredItem", itemResults );

        // Always set the fact that the items were not found
        boolean found = false;

        // Now verify that the modification of the privacy
        // flag was a success.
        for ( int x = 0; hasTransferredItems && x < itemResults.size(); x++ )
        {
            // Get the item
            SimpleNode currItem = (SimpleNode) itemResults.elementAt( x );

            // Verify the item is the item your looking for
            if ( currItem.getAttributeValue( "UniqueIdentifier" ).equals( uniqueIdentifier ) &&
                 ( ! currItem.getAttributeValue( "Action" ).equals( "Modify" ) ) )
            {
                // Set the fact that we have found
                // the item
                found = true;
            }
        }

        // Finally compare
        this.assertTrue( "The private item was found in the synch results", ( ! found ) );

        // Now mark the item as private using the test
        // user's authentication information.
        serverMessage = new StringBuffer();
        // The other user, who created the item, now marks it private. This is expected to succeed,
        // unlike the refusal checked in the first method.
        serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
        serverMessage.append( "	<Authentication> \n" );
        serverMessage.append( "		<Username>" + testUsername + "</Username> \n" );
        serverMessage.append( "		<Password><![CDATA[" + testPassword + "]]></Password> \n" ); 
        serverMessage.append( "	</Authentication> \n" );
        serverMessage.append( "	<TransferredItems> \n" );
        // IsPersonal="False" is sent here even though the creating message left it out.
        serverMessage.append( "		<TransferredItem IsPersonal=\"False\" OwnerName=\"" + memberUsername + "\" " );
        serverMessage.append( "		 UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Modify\" Private=\"True\" >\n" );
        serverMessage.append( "			<xCard>\n" );
        serverMessage.append( "			<vCard version=\"3.0\" /> \n" );
        serverMessage.append( "			</xCard>\n" );
        serverMessage.append( "		</TransferredItem> \n" );
        serverMessage.append( "	</TransferredItems> \n" );
        serverMessage.append( "</PelteTixTransaction> \n" );

        // Send the message to the server
        serverResponse = this.sendServerTest( serverMessage.toString() );

        // Setup and verify that the response contains the
        // expected errors.
        errorMessage = this.findErrorMessage( serverResponse );

        // Verify that it is what we expect
        this.assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );

        // Now verify the transaction response of this
        // message
        itemResults = new Vector();

        // Verify that the xml element is there
        this.assertTrue( "TransferredItemResults element does not exist",
                serverResponse.getChildNodeListByName( "TransferredItemResults", itemResults ) );

        // Grab the first node
        resultsNode = (SimpleNode) itemResults.elementAt( 0 );

        // Pull the actual result
        this.assertTrue( "TransferredItemResult element is not present",
                resultsNode.getChildNodeListByName( "TransferredItemResult", itemResults ) );

        // Grab the first (should be the only one) node
        resultNode = (SimpleNode) itemResults.elementAt( 0 );

        // Success here is the point of this method: the creator may set the flag on an item whose
        // OwnerName is another user.
        this.assertEquals( "The transaction was not successful",
                "True", resultNode.getAttributeValue( "Succeeded" ) );

        // Verify the same unique identifier from the item we
        // sent us of the result we either got, or got the info
        // that we wanted
        this.assertEquals( "The unique identifiers do not match for this result.", this.uniqueIdentifier,
                resultNode.getAttributeValue( "UniqueIdentifier" ) );

        // Verify the private flag once again is still being
        // honored.
        // Create a server messages with the member
        // authentication information, and with a synch
        // request in the message.
        serverMessage = new StringBuffer();
        // The user who set the flag must still see the item. Its synch must contain a "Modify"
        // entry for this GUID, so the flag does not hide the item from the sender of the private
        // change.
        serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
        serverMessage.append( "	<Authentication> \n" );
        serverMessage.append( "		<Username>" + testUsername + "</Username> \n" );
        serverMessage.append( "		<Password><![CDATA[" + testPassword + "]]></Password> \n" ); 
        serverMessage.append( "	</Authentication> \n" );
        serverMessage.append( "		<SynchRequest />\n" );
        serverMessage.append( "</PelteTixTransaction> \n" );

        // Send the server a synch request
        serverResponse = this.sendServerTest( serverMessage.toString() );

        // Setup and verify that the response contains the
        // expected errors.
        errorMessage = this.findErrorMessage( serverResponse );

        // Verify that it is what we expect
        this.assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );

        // Now verify the transaction response of this
        // message
        itemResults = new Vector();

        // Verify that the xml element is there
        this.assertTrue( "SynchResults tag not present",
                serverResponse.getChildNodeListByName( "SynchResults", itemResults ) );

        // Grab the first node
        synchResults = (SimpleNode) itemResults.elementAt( 0 );

        // Pull the actual result
        hasTransferredItems = synchResults.getChildNodeListByName( "TransferredItem", itemResults );

        // Always set the fact that the items were not found
        found = false;

        // Now verify that the modification of the privacy
        // flag was a success.
        for ( int x = 0; hasTransferredItems && x < itemResults.size(); x++ )
        {
            // Get the item
            SimpleNode currItem = (SimpleNode) itemResults.elementAt( x );

            // Verify the item is the item your looking for
            if ( currItem.getAttributeValue( "UniqueIdentifier" ).equals( uniqueIdentifier ) &&
                 currItem.getAttributeValue( "Action" ).equals( "Modify" ) )
            {
                // Set the fact that we have found
                // the item
                found = true;
            }
        }

        // Finally compare
        this.assertTrue( "The private item was not found in the synch results", found );

        // Now verify the owner of the contact can mark the
        // contact as public
        serverMessage = new StringBuffer();
        // The user named in OwnerName clears the flag, which is expected to succeed.
        serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
        serverMessage.append( "	<Authentication> \n" );
        serverMessage.append( "		<Username>" + memberUsername + "</Username> \n" );
        serverMessage.append( "		<Password><![CDATA[" + memberPassword + "]]></Password> \n" ); 
        serverMessage.append( "	</Authentication> \n" );
        serverMessage.append( "	<TransferredItems> \n" );
        serverMessage.append( "		<TransferredItem IsPersonal=\"False\" OwnerName=\"" + memberUsername + "\" " );
        serverMessage.append( "		 UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Modify\" Private=\"False\" >\n" );
        serverMessage.append( "			<xCard>\n" );
        serverMessage.append( "			<vCard version=\"3.0\" /> \n" );
        serverMessage.append( "			</xCard>\n" );
        serverMessage.append( "		</TransferredItem> \n" );
        serverMessage.append( "	</TransferredItems> \n" );
        serverMessage.append( "</PelteTixTransaction> \n" );

        // Send the message to the server
        serverResponse = this.sendServerTest( serverMessage.toString() );

        // Setup and verify that the response contains the
        // expected errors.
        errorMessage = this.findErrorMessage( serverResponse );

        // Verify that it is what we expect
        this.assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );

        // Now verify the transaction response of this
        // message
        itemResults = new Vector();

        // Verify that the xml element is there
        this.assertTrue( "TransferredItemResults element does not exist",
                serverResponse.getChildNodeListByName( "TransferredItemResults", itemResults ) );

        // Grab the first node
        resultsNode = (SimpleNode) itemResults.elementAt( 0 );

        // Pull the actual result
        this.assertTrue( "TransferredItemResult element is not present",
                resultsNode.getChildNodeListByName( "TransferredItemResult", itemResults ) );

        // Grab the first (should be the only one) node
        resultNode = (SimpleNode) itemResults.elementAt( 0 );

        // This must succeed, because the synch below depends on the flag now being cleared.
        this.assertEquals( "The transaction was not successful",
                "True", resultNode.getAttributeValue( "Succeeded" ) );

        // Verify the same unique identifier from the item we
        // sent us of the result we either got, or got the info
        // that we wanted
        this.assertEquals( "The unique identifiers do not match for this result.", this.uniqueIdentifier,
                resultNode.getAttributeValue( "UniqueIdentifier" ) );

        // Now verify the transaction response of this
        // message for the member with pushed the privacy
        // mutator
        // Create a server messages with the member
        // authentication information, and with a synch
        // request in the message.
        serverMessage = new StringBuffer();
        // Once the named owner has cleared the flag, the other user's synch must contain a
        // "Delete" entry for this GUID. A "Modify" entry alone does not satisfy the loop below,
        // and neither does a response with no TransferredItem children.
        serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
        serverMessage.append( "	<Authentication> \n" );
        serverMessage.append( "		<Username>" + testUsername + "</Username> \n" );
        serverMessage.append( "		<Password><![CDATA[" + testPassword + "]]></Password> \n" ); 
        serverMessage.append( "	</Authentication> \n" );
        serverMessage.append( "		<SynchRequest />\n" );
        serverMessage.append( "</PelteTixTransaction> \n" );

        // Send the server a synch request
        serverResponse =  this.sendServerTest( serverMessage.toString() );

        // Setup and verify that the response contains the
        // expected errors.
        errorMessage = this.findErrorMessage( serverResponse );

        // Verify that it is what we expect
        this.assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );

        // Now verify the transaction response of this
        // message
        itemResults = new Vector();

        // Verify that the xml element is there
        this.assertTrue( "SynchResults tag not present",
                serverResponse.getChildNodeListByName( "SynchResults", itemResults ) );

        // Grab the first node
        synchResults = (SimpleNode) itemResults.elementAt( 0 );

        // Pull the actual result
        hasTransferredItems = synchResults.getChildNodeListByName( "TransferredItem", itemResults );

        // Always set the fact that the items were not found
        found = false;

        // Look for a delete of the item in the synch results.
        for ( int x = 0; hasTransferredItems && x < itemResults.size(); x++ )
        {
            // Get the item
            SimpleNode currItem = (SimpleNode) itemResults.elementAt( x );

            // Verify the item is the item your looking for
            if ( currItem.getAttributeValue( "UniqueIdentifier" ).equals( uniqueIdentifier ) &&
                 currItem.getAttributeValue( "Action" ).equals( "Delete" ) )
            {
                // Set the fact that we have found
                // the item
                found = true;
            }
        }

        // Finally compare
        this.assertTrue( "The private item was not found in the synch results", found );
    }

    /**
     * Verify that you can't mark someones personal record as
     * being private.  You must be the owner of a personal
     * record in order to do that.
     *
     *
     * @exception  Exception Thrown when something bad occurs.
     *
     */
    public void testMarkPrivatePersonalItemNotCreatedByFolderOwner()
    throws Exception
    {
        // First remove the contacts from the database
        // specified by the unique identifier used in this
        // test case.

        // Create a new transferred item object and set the
        // guid of that object to the unique identifier of the
        // test case.
        XCContact deleteQuery = new XCContact();
        // Only the guid is set, so the delete is keyed on the shared test GUID.
        deleteQuery.setGuid( uniqueIdentifier );

        // Get the database connection reference and
        // execute the delete call on the database.
        IDBConnection dbConnection = XCDatabaseManager.getConnection();

        // This must run before the creation below so that the item starts out absent.
        dbConnection.executeDeleteMultiple( deleteQuery );

        // Create a server message with the test user's
        // authentication information that creates a public
        // item owned by the member.
        StringBuffer serverMessage = new StringBuffer();
        // This is the same creation step as the previous method: the other user creates a public
        // item naming the member as owner.
        serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
        serverMessage.append( "	<Authentication> \n" );
        serverMessage.append( "		<Username>" + testUsername + "</Username> \n" );
        serverMessage.append( "		<Password><![CDATA[" + testPassword + "]]></Password> \n" ); 
        serverMessage.append( "	</Authentication> \n" );
        serverMessage.append( "	<TransferredItems> \n" );
        serverMessage.append( "		<TransferredItem OwnerName=\"" + memberUsername + "\" " );
        serverMessage.append( "		 UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Modify\" Private=\"False\" >\n" );
        serverMessage.append( "			<xCard>\n" );
        serverMessage.append( "			<vCard version=\"3.0\" /> \n" );
        serverMessage.append( "			</xCard>\n" );
        serverMessage.append( "		</TransferredItem> \n" );
        serverMessage.append( "	</TransferredItems> \n" );
        serverMessage.append( "</PelteTixTransaction> \n" );

        // Send the message to the server
        SimpleNode serverResponse = this.sendServerTest( serverMessage.toString() );

        // Setup and verify that the response contains the
        // expected errors.
        String errorMessage = this.findErrorMessage( serverResponse );

        // Verify that it is what we expect
        this.assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );

        // Now verify the transaction response of this
        // message
        Vector itemResults = new Vector();

        // Verify that the xml element is there
        this.assertTrue( "TransferredItemResults element does not exist",
                serverResponse.getChildNodeListByName( "TransferredItemResults", itemResults ) );

        // Grab the first node
        SimpleNode resultsNode = (SimpleNode) itemResults.elementAt( 0 );

        // Pull the actual result
        this.assertTrue( "TransferredItemResult element is not present",
                resultsNode.getChildNodeListByName( "TransferredItemResult", itemResults ) );

        // Grab the first (should be the only one) node
        SimpleNode resultNode = (SimpleNode) itemResults.elementAt( 0 );

        // The creation must succeed before the privacy change has anything to act on.
        this.assertEquals( "The transaction was not successful",
                "True", resultNode.getAttributeValue( "Succeeded" ) );

        // Verify the same unique identifier from the item we
        // sent us of the result we either got, or got the info
        // that we wanted
        this.assertEquals( "The unique identifiers do not match for this result.", this.uniqueIdentifier,
                resultNode.getAttributeValue( "UniqueIdentifier" ) );

        // Now create a server message with the member
        // authentication information that marks the
        // item as private.
        serverMessage = new StringBuffer();
        // Now the member named in OwnerName marks the item private. Unlike the refusal in the
        // first method, this change is expected to succeed.
        serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
        serverMessage.append( "	<Authentication> \n" );
        serverMessage.append( "		<Username>" + memberUsername + "</Username> \n" );
        serverMessage.append( "		<Password><![CDATA[" + memberPassword + "]]></Password> \n" ); 
        serverMessage.append( "	</Authentication> \n" );
        serverMessage.append( "	<TransferredItems> \n" );
        serverMessage.append( "		<TransferredItem IsPersonal=\"False\" OwnerName=\"" + memberUsername + "\" " );
        serverMessage.append( "		 UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Modify\" Private=\"True\" >\n" );
        serverMessage.append( "			<xCard>\n" );
        serverMessage.append( "			<vCard version=\"3.0\" /> \n" );
        serverMessage.append( "			</xCard>\n" );
        serverMessage.append( "		</TransferredItem> \n" );
        serverMessage.append( "	</TransferredItems> \n" );
        serverMessage.append( "</PelteTixTransaction> \n" );

        // Send the message to the server
        serverResponse = this.sendServerTest( serverMessage.toString() );

        // Setup and verify that the response contains the
        // expected errors.
        errorMessage = this.findErrorMessage( serverResponse );

        // Verify that it is what we expect
        this.assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );

        // Now verify the transaction response of this
        // message
        itemResults = new Vector();

        // Verify that the xml element is there
        this.assertTrue( "TransferredItemResults element does not exist",
                serverResponse.getChildNodeListByName( "TransferredItemResults", itemResults ) );

        // Grab the first node
        resultsNode = (SimpleNode) itemResults.elementAt( 0 );

        // Pull the actual result
        this.assertTrue( "TransferredItemResult element is not present",
                resultsNode.getChildNodeListByName( "TransferredItemResult", itemResults ) );

        // Grab the first (should be the only one) node
        resultNode = (SimpleNode) itemResults.elementAt( 0 );

        // Success leaves the item private to the member, which the synch below relies on.
        this.assertEquals( "The transaction was not successful",
                "True", resultNode.getAttributeValue( "Succeeded" ) );

        // Verify the same unique identifier from the item we
        // sent us of the result we either got, or got the info
        // that we wanted
        this.assertEquals( "The unique identifiers do not match for this result.", this.uniqueIdentifier,
                resultNode.getAttributeValue( "UniqueIdentifier" ) );

        // Now create a server messages with the application
        // authentication information, and with a synch
        // request in the message.
        serverMessage = new StringBuffer();
        // After the named owner marked the item private, the user who created it must receive a
        // "Delete" entry for this GUID in its synch. Any other action fails, and so does a missing
        // entry.
        serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
        serverMessage.append( "	<Authentication> \n" );
        serverMessage.append( "		<Username>" + testUsername + "</Username> \n" );
        serverMessage.append( "		<Password><![CDATA[" + testPassword + "]]></Password> \n" ); 
        serverMessage.append( "	</Authentication> \n" );
        serverMessage.append( "		<SynchRequest />\n" );
        serverMessage.append( "</PelteTixTransaction> \n" );

        // Send the server a synch request
        serverResponse = this.sendServerTest( serverMessage.toString() );

        // Setup and verify that the response contains the
        // expected errors.
        errorMessage = this.findErrorMessage( serverResponse );

        // Verify that it is what we expect
        this.assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );

        // Now verify the transaction response of this
        // message
        itemResults = new Vector();

        // Verify that the xml element is there
        this.assertTrue( "SynchResults tag not present",
                serverResponse.getChildNodeListByName( "SynchResults", itemResults ) );

        // Grab the first node
        SimpleNode synchResults = (SimpleNode) itemResults.elementAt( 0 );

        // Pull the actual result
        boolean hasTransferredItems = synchResults.getChildNodeListByName( "TransferredItem", itemResults );

        // Always set the fact that the items were not found
        boolean found = false;

        // Now verify that the modification of the privacy
        // flag was a success.
        for ( int x = 0; hasTransferredItems && x < itemResults.size(); x++ )
        {
            // Get the item
            SimpleNode currItem = (SimpleNode) itemResults.elementAt( x );

            // Verify the item is the item your looking for
            if ( currItem.getAttributeValue( "UniqueIdentifier" ).equals( uniqueIdentifier ) &&
                 currItem.getAttributeValue( "Action" ).equals( "Delete" ) )
            {
                // Set the fact that we have found
                // the item
                found = true;
            }
        }

        // Finally compare
        this.assertTrue( "The private item was found in the synch results and was not a delete", found );
    }
}
