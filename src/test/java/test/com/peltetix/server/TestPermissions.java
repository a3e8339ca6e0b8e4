/*
 * Exercises item permissions on one shared calendar event by sending hand-built transaction XML
 * through the base class's sendServerTest and reading the parsed reply. The admin test first
 * deletes the event straight from the database and then adds it again. The member tests then
 * modify it, which must succeed, and try to delete it, which must be refused. Each test method
 * runs on its own instance, so the tests are linked only through the server's stored event, not
 * through fields. The member tests assume the admin test has already stored that event under
 * uniqueIdentifier.
 */
package test.com.peltetix.server;

import com.reusable.dbconn.IDBConnection;
import com.reusable.xml.SimpleNode;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCCalendarEvent;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestPermissions extends AbstractServerTest
{
	// This is the unique identifier for the calendar item
	private String uniqueIdentifier = "00000000B5D8CDF317CD1A38B41090C81E4238D4C4803200";
	
	/**
	* Constructor
	*/
	public TestPermissions( String testName )
	{
		// JUnit uses this name to pick the single test method the instance will run.
		super( testName );
	}
	
	/**
	* Runs the test case
	*/
	public static void main( String[] args )
	{
		TestRunner.run( suite( ) );
	}

	/**
	* Returns the test suite
	*/
	public static Test suite( )
	{
		// TestSuite builds one instance per public test method found on the class, so each method
		// sees a fresh copy of uniqueIdentifier.
		return new TestSuite( TestPermissions.class ); 
	}
	
  /**
	* Tests adding a calendar item to the data store as an administrator
	*/
	public void testAddCalendarItemAsAdmin( ) throws Exception
	{
		StringBuffer serverMessage = new StringBuffer( );

		// Delete this item from the server before attempting to add it again
		// It is necessary to call this method since it is testing an add event
		XCCalendarEvent deleteEvent = new XCCalendarEvent( );
		// The event carries only the guid, which is enough to name the stored record to remove.
		deleteEvent.setGuid( uniqueIdentifier );

		// Get a database connection
		IDBConnection dbConnection = XCDatabaseManager.getConnection( );

		// Removing the record first means a rerun does not meet an event left behind by an earlier
		// run, so the transfer below is a real add.
		dbConnection.executeDeleteMultiple( deleteEvent );

		// The admin credentials come from the base class, and Encrypted is False, so the message
		// is sent as plain XML.
		serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
		serverMessage.append( "	<Authentication> \n" );
		serverMessage.append( "		<Username>" + adminUsername + "</Username> \n" ); 
		serverMessage.append( "		<Password><![CDATA[" + adminPassword + "]]></Password> \n" ); 
		serverMessage.append( "	</Authentication> \n" );
		serverMessage.append( "	<TransferredItems> \n" );
		// No Action attribute is given here, unlike the Action="Delete" item in the member delete
		// test.
		serverMessage.append( "		<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" UniqueIdentifier=\"" + uniqueIdentifier + "\"> \n" ); 
		serverMessage.append( "			<iCalendar> \n" );
		serverMessage.append( "				<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n" );
		serverMessage.append( "					<vevent> \n" );
		serverMessage.append( "						<dtstamp>20020508T000025Z</dtstamp> \n" ); 
		serverMessage.append( "						<dtstart>20020523T120000Z</dtstart> \n" ); 
		serverMessage.append( "						<dtend>20020523T180000Z</dtend> \n" ); 
		serverMessage.append( "						<transp>OPAQUE</transp> \n" ); 
		serverMessage.append( "						<summary>Staff Retreat Current</summary> \n" ); 
		serverMessage.append( "						<class>PUBLIC</class> \n" ); 
		serverMessage.append( "					</vevent> \n" );
		serverMessage.append( "				</vcalendar> \n" );
		serverMessage.append( "			</iCalendar> \n" );
		serverMessage.append( "		</TransferredItem> \n" );
		serverMessage.append( "	</TransferredItems> \n" );
		// A SynchRequest goes in the same transaction, so one response must carry both the item
		// results and the synch results.
		serverMessage.append( "	<SynchRequest FromDate=\"01012001\"/> \n" );
		serverMessage.append( "</PelteTixTransaction> \n" );
		
		// Uses the one-argument sendServerTest, the same form the other unencrypted requests in
		// these tests use.
		SimpleNode serverResponse = sendServerTest( serverMessage.toString( ) );

		String errorMessage = findErrorMessage( serverResponse );
		// Only a transaction-level error is checked here; whether the item itself was stored is
		// read from its result element below.
		assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );

		Vector itemResults = new Vector( );

		// getChildNodeListByName returns whether a child of that name exists and puts matches in
		// the vector. The same vector is reused for every lookup, and only its first element is
		// read.
		assertTrue( "TransferredItemResults element does not exist", serverResponse.getChildNodeListByName( "TransferredItemResults" , itemResults ) );
		
		SimpleNode resultsNode = (SimpleNode)( itemResults.elementAt( 0  ) );
		
		assertTrue( "TransferredItemResult element is not present", resultsNode.getChildNodeListByName( "TransferredItemResult" , itemResults ) );
		
		// One item was sent, so the first result is the one to check.
		SimpleNode resultNode = (SimpleNode)( itemResults.elementAt( 0 ) );
    
		// Succeeded is compared as the string "True", not parsed as a boolean.
		assertEquals( "The transaction was not successful", "True",resultNode.getAttributeValue( "Succeeded" ) );
		assertEquals( "The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue( "UniqueIdentifier" ) );
		
		// Only the presence of SynchResults is asserted; its contents are not checked.
		assertTrue( "SynchResults tag not present", serverResponse.getChildNodeListByName( "SynchResults", itemResults ) );
		SimpleNode synchResults = (SimpleNode)( itemResults.elementAt( 0 ) );

	}

  /**
	* A modify transaction for the calendar item is issued as the member user.
	* The transaction is expected to succeed
	*/
	public void testCalendarModifyAsMember( ) throws Exception
	{
		StringBuffer serverMessage = new StringBuffer( );

		serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
		serverMessage.append( "	<Authentication> \n" );
		// The member account, not the admin who created the event, sends this transaction.
		serverMessage.append( "		<Username>" + memberUsername + "</Username> \n" ); 
		serverMessage.append( "		<Password><![CDATA[" + memberPassword + "]]></Password> \n" ); 
		serverMessage.append( "	</Authentication> \n" );
		serverMessage.append( "	<TransferredItems> \n" );
		// Same guid as the admin test, so this targets the event that test stored. With no Action
		// attribute, this is the request the method's comment calls a modify.
		serverMessage.append( "		<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" UniqueIdentifier=\"" + uniqueIdentifier + "\"> \n" ); 
		serverMessage.append( "			<iCalendar> \n" );
		serverMessage.append( "				<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n" );
		serverMessage.append( "					<vevent> \n" );
		serverMessage.append( "						<dtstamp>20020508T000025Z</dtstamp> \n" ); 
		serverMessage.append( "						<dtstart>20020523T120000Z</dtstart> \n" ); 
		serverMessage.append( "						<dtend>20020523T180000Z</dtend> \n" ); 
		serverMessage.append( "						<transp>OPAQUE</transp> \n" ); 
		serverMessage.append( "						<summary>Staff Retreat Current</summary> \n" ); 
		serverMessage.append( "						<class>PUBLIC</class> \n" ); 
		serverMessage.append( "					</vevent> \n" );
		serverMessage.append( "				</vcalendar> \n" );
		serverMessage.append( "			</iCalendar> \n" );
		serverMessage.append( "		</TransferredItem> \n" );
		serverMessage.append( "	</TransferredItems> \n" );
		serverMessage.append( "	<SynchRequest FromDate=\"01012001\"/> \n" );
		serverMessage.append( "</PelteTixTransaction> \n" );
		
		SimpleNode serverResponse = sendServerTest( serverMessage.toString( ) );

		String errorMessage = findErrorMessage( serverResponse );
		assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );

		Vector itemResults = new Vector( );

		assertTrue( "TransferredItemResults element does not exist", serverResponse.getChildNodeListByName( "TransferredItemResults" , itemResults ) );
		
		SimpleNode resultsNode = (SimpleNode)( itemResults.elementAt( 0  ) );
		
		assertTrue( "TransferredItemResult element is not present", resultsNode.getChildNodeListByName( "TransferredItemResult" , itemResults ) );
		
		SimpleNode resultNode = (SimpleNode)( itemResults.elementAt( 0 ) );
    
		// Success here shows a member may change a public event that another user created.
		assertEquals( "The transaction was not successful", "True", resultNode.getAttributeValue( "Succeeded" ) );
		assertEquals( "The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue( "UniqueIdentifier" ) );
		
		assertTrue( "SynchResults tag not present", serverResponse.getChildNodeListByName( "SynchResults", itemResults ) );
		SimpleNode synchResults = (SimpleNode)( itemResults.elementAt( 0 ) );
	}

  /**
	* A transaction attempting to delete the calendar event is issued as the member user.
	* Make sure that he does not have access to delete a calendar event created by another user
	*/
	public void testCalendarDeleteAsMember( ) throws Exception
	{
		StringBuffer serverMessage = new StringBuffer( );

		serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
		serverMessage.append( "	<Authentication> \n" );
		serverMessage.append( "		<Username>" + memberUsername + "</Username> \n" ); 
		serverMessage.append( "		<Password><![CDATA[" + memberPassword + "]]></Password> \n" ); 
		serverMessage.append( "	</Authentication> \n" );
		serverMessage.append( "	<TransferredItems> \n" );
		// Action="Delete" with an empty vevent, so the guid alone identifies what to delete.
		serverMessage.append( "		<TransferredItem IsPersonal=\"False\" Action=\"Delete\" OwnerName=\"PelteTix\" UniqueIdentifier=\"" + uniqueIdentifier + "\"> \n" ); 
		serverMessage.append( "			<iCalendar> \n" );
		serverMessage.append( "			<vcalendar> \n" );
		serverMessage.append( "			<vevent/> \n" );
		serverMessage.append( "			</vcalendar> \n" );
		serverMessage.append( "			</iCalendar> \n" );
		serverMessage.append( "		</TransferredItem> \n" );
		serverMessage.append( "	</TransferredItems> \n" );
		serverMessage.append( "	<SynchRequest FromDate=\"01012001\"/> \n" );
		serverMessage.append( "</PelteTixTransaction> \n" );
		
		SimpleNode serverResponse = sendServerTest( serverMessage.toString( ) );

		String errorMessage = findErrorMessage( serverResponse );
		// The transaction still has no error even though the delete is refused. The refusal shows
		// up only in that item's Succeeded attribute.
		assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );

		Vector itemResults = new Vector( );

		assertTrue( "TransferredItemResults element does not exist", serverResponse.getChildNodeListByName( "TransferredItemResults" , itemResults ) );
		
		SimpleNode resultsNode = (SimpleNode)( itemResults.elementAt( 0  ) );
		
		assertTrue( "TransferredItemResult element is not present", resultsNode.getChildNodeListByName( "TransferredItemResult" , itemResults ) );
		
		SimpleNode resultNode = (SimpleNode)( itemResults.elementAt( 0 ) );
    
		// "False" is the expected value here: the member may modify the event but not delete it.
		assertEquals( "The transaction was successful.  The user should not have been able to delete this item since he didn't create it.", "False", resultNode.getAttributeValue( "Succeeded" ) );
		assertEquals( "The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue( "UniqueIdentifier" ) );
		
		assertTrue( "SynchResults tag not present", serverResponse.getChildNodeListByName( "SynchResults", itemResults ) );
		SimpleNode synchResults = (SimpleNode)( itemResults.elementAt( 0 ) );
	}

}
