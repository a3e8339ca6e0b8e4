package test.com.peltetix.server.connectors.quickbooks;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.SynchableItem;
import com.peltetix.server.connectors.quickbooks.QBConnector;
import com.peltetix.server.connectors.quickbooks.QBFileTest;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.IRequestProcessor4;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.QBFileMode;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.RequestProcessor2;

import java.awt.Rectangle;
import java.io.File;
import java.util.GregorianCalendar;

import stubs.quickbooks.QuickBooks;
import test.com.peltetix.server.connectors.AbstractConnectorTest;

/**
 * The QuickBooks connector against the test server and the QuickBooks stand-in (stubs.quickbooks.QuickBooks)
 * with a copy of the company file stubs/quickbooks/company.xml, with its window (needs a DISPLAY, e.g. Xvfb).
 * The connector signs in as the member user; "another client" is a ConnectorSession of the same user;
 * the test changes QuickBooks through its request processor, as another QuickBooks user would.
 */
public class TestQBConnector extends AbstractConnectorTest {

	/** The copy of stubs/quickbooks/company.xml that QuickBooks opens and writes, in the home directory */
	private String companyFile = null;

	/** The connector's configuration file, in its storage directory quickbooks-connector in the home directory */
	private File propertiesFile = null;
	/**
	 * The user.home before setUp changes it, restored in tearDown.
	 */
	private String userHome = null;

	public TestQBConnector( String testName ) {
		super( testName );
	}

	protected void setUp() throws Exception {
		super.setUp();
		openSocket().close();
		makeHome( "quickbooks-home" );
		companyFile = new File( home, "company.xml" ).getPath();
		// QuickBooks writes to the copy, so the company file under stubs stays as it is.
		write( new File( companyFile ), read( new File( "stubs/quickbooks/company.xml" ) ) );
		new File( home, "quickbooks-connector" ).mkdirs();
		propertiesFile = new File( home, "quickbooks-connector/quickbooks-connector.properties" );
		userHome = System.getProperty( "user.home" );
		// Set before QuickBooks and the connector start, so the connector's storage directory
		// quickbooks-connector ends up under home.
		System.setProperty( "user.home", home.getPath() );
		QuickBooks.main( new String[] { companyFile } );
	}

	protected void tearDown() throws Exception {
		try {
			stopProgram();
			stopConnector();
			disposeWindows();
			// The user.home of before the test is restored before super.tearDown runs.
			System.setProperty( "user.home", userHome );
			delete( home );
		} finally {
			super.tearDown();
		}
	}

	/**
	 * main, started in QuickBooks' JVM, writes its log4j settings from log4j.template, logging to its logs directory,
	 * shows the connector's window with its status icons in the lower right corner and logs in.
	 */
	public void testMain() throws Exception {
		write( propertiesFile, getSettings( memberUsername, commonPassword, true ) );
		Rectangle corner = getCorner();
		assertTrue( "Something is shown already where the window will be", isPlain( corner ) );
		startJava( new String[] { QuickBooks.class.getName(), companyFile, QBConnector.class.getName() } );
		waitForLogin( propertiesFile );
		assertFalse( "No window", isPlain( corner ) );
		String output = readOutput();
		// No "Could not find image file" means the status icons were loaded.
		assertTrue( output, output.indexOf( "Wrote the log4j properties file." ) > -1 && output.indexOf( "Could not find image file" ) == -1
			&& new File( home, "quickbooks-connector/logs/connector.log" ).exists() );
	}

	/**
	 * QBFileTest, started in QuickBooks' JVM, prints the customers of the company file.
	 */
	public void testQBFileTest() throws Exception {
		startJava( new String[] { QuickBooks.class.getName(), companyFile, QBFileTest.class.getName() } );
		// QBFileTest ends by itself; waiting for it gives its whole output.
		program.waitFor();
		String output = readOutput();
		assertTrue( output, output.indexOf( "<Name>Grace Hopper</Name>" ) != -1 && output.indexOf( "<Name>Alan M Turing</Name>" ) != -1 );
	}

	/**
	 * A customer added in QuickBooks reaches another client with its full name, a contact of the other client becomes a
	 * customer, and a change of each travels to the other side.
	 */
	public void testSynchronization() throws Exception {
		write( propertiesFile, getSettings( memberUsername, commonPassword, false ) );
		startConnector( new QBConnector() );
		ConnectorSession other = newConnectorSession( memberUsername, commonPassword, "QUICKBOOKS-OTHER-CLIENT", false );
		other.handleLogin();

		String ann = getListID( quickBooks( "<CustomerAddRq><CustomerAdd><Name>Ann FromQuickBooks</Name><FirstName>Ann</FirstName><LastName>FromQuickBooks</LastName></CustomerAdd></CustomerAddRq>" ) );
		receive( other, "Modify", "<fn>Ann FromQuickBooks</fn>" );

		SynchableItem bob = newItem( member.getGuid(), "OTHER-BOB", getXCard( "Chess Club" ) );
		send( other, bob );
		waitForCustomer( "<CompanyName>Chess Club</CompanyName>" );

		// QuickBooks stamps its changes in seconds: change the customer in a later second than the last synchronization
		Thread.sleep( 1100 );
		quickBooks( "<CustomerModRq><CustomerMod><ListID>" + ann + "</ListID><EditSequence>" + getEditSequence( ann ) + "</EditSequence><CompanyName>Ann's Bakery</CompanyName><FirstName>Anna</FirstName></CustomerMod></CustomerModRq>" );
		String annXml = receive( other, "Modify", "Ann's Bakery" ).getItemXml();
		assertTrue( annXml, annXml.indexOf( "<fn>Anna FromQuickBooks</fn>" ) > -1 );

		bob.setItemXml( getXCard( "Go Club" ) );
		bob.setLastModifiedDate( new GregorianCalendar() );
		send( other, bob );
		waitForCustomer( "<CompanyName>Go Club</CompanyName>" );
	}

	/**
	 * A customer changed in QuickBooks and, later, on the server: the server keeps its change and sends it back,
	 * and QuickBooks refuses the connector's CustomerMod, whose EditSequence is that from before the
	 * QuickBooks change; the connector reports it in its error list.
	 */
	public void testStaleEditSequence() throws Exception {
		write( propertiesFile, getSettings( memberUsername, commonPassword, true ) );
		startConnector( new QBConnector() );
		ConnectorSession other = newConnectorSession( memberUsername, commonPassword, "QUICKBOOKS-OTHER-CLIENT", false );
		SynchableItem bob = newItem( member.getGuid(), "OTHER-BOB", getXCard( "Chess Club" ) );
		send( other, bob );
		synchronize( 1 );
		String bobListID = getListID( waitForCustomer( "<CompanyName>Chess Club</CompanyName>" ) );

		Thread.sleep( 1100 );
		// This QuickBooks change moves the EditSequence on, so the one the connector holds from
		// before no longer matches.
		quickBooks( "<CustomerModRq><CustomerMod><ListID>" + bobListID + "</ListID><EditSequence>" + getEditSequence( bobListID ) + "</EditSequence><CompanyName>Bridge Club</CompanyName></CustomerMod></CustomerModRq>" );
		// The connector stamps what it sends with the time of sending: the server's change is later still
		bob.setItemXml( getXCard( "Go Club" ) );
		// An hour past its first stamp puts the server's change after the QuickBooks change, so
		// the server keeps it and sends it back.
		bob.getLastModifiedDate().add( GregorianCalendar.HOUR, 1 );
		send( other, bob );
		synchronize( 2 );

		String errors = connector.getSynchErrorList().toString();
		// (?s) lets .* cross line breaks; " +" accepts one or more spaces before Contact.
		assertTrue( errors, errors.matches( "(?s).*Could not save +Contact: 'Bob FromServer'.*" ) );
		// QuickBooks keeps its own change after refusing the connector's.
		waitForCustomer( "<CompanyName>Bridge Club</CompanyName>" );
	}

	/**
	 * QuickBooks started again reads its customers from the company file, with the ListIDs it gave them: the connector,
	 * started again too, sees none of them deleted, and the server keeps their contacts.
	 */
	public void testSecondStart() throws Exception {
		write( propertiesFile, getSettings( memberUsername, commonPassword, false ) );
		startConnector( new QBConnector() );
		ConnectorSession other = newConnectorSession( memberUsername, commonPassword, "QUICKBOOKS-OTHER-CLIENT", false );
		send( other, newItem( member.getGuid(), "OTHER-BOB", getXCard( "Chess Club" ) ) );
		waitForCustomer( "<CompanyName>Chess Club</CompanyName>" );

		stopConnector();
		disposeWindows();
		QuickBooks.main( new String[] { companyFile } );
		// Reset so that the two cycles waited for are those of the restarted connector.
		endedCycles = 0;
		startConnector( new QBConnector() );
		for( long end = System.currentTimeMillis() + TIMEOUT; endedCycles < 2; Thread.sleep( 250 ) ) {
			assertTrue( "No synchronization", System.currentTimeMillis() < end );
		}
		waitForCustomer( "<CompanyName>Chess Club</CompanyName>" );
		// The server still holds Bob's contact once: the restart deleted nothing.
		waitForServer( other, "Modify", "Bob FromServer", 1 );
	}

	/**
	 * Starts a synchronization cycle of the manual connector and waits for it to end as the given cycle.
	 */
	private void synchronize( int cycle ) throws Exception {
		for( long end = System.currentTimeMillis() + TIMEOUT; endedCycles < cycle; Thread.sleep( 250 ) ) {
			assertTrue( "No synchronization", System.currentTimeMillis() < end );
			// A cycle is only started once logged in; the call repeats every 250 ms until cycle
			// cycles have ended.
			if( connector.getConfiguration().getSuccessfulLogin() ) {
				connector.startSynchronization();
			}
		}
	}

	/**
	 * Sends a qbXML request to QuickBooks in a session of its own.
	 * @return the response message
	 */
	private static String quickBooks( String request ) throws Exception {
		IRequestProcessor4 processor = RequestProcessor2.create( new ClsCtx( 23L ) );
		processor.openConnection( new BStr( "" ), new BStr( "TestQBConnector" ) );
		BStr ticket = processor.beginSession( new BStr( "" ), new QBFileMode( QBFileMode.qbFileOpenDoNotCare ) );
		String response = processor.processRequest( ticket, new BStr( "<?xml version=\"1.0\" ?><?qbxml version=\"3.0\"?><QBXML><QBXMLMsgsRq onError=\"stopOnError\">"
			+ request + "</QBXMLMsgsRq></QBXML>" ) ).toString();
		// The session and connection close before the check, so a failed request leaves neither
		// open.
		processor.endSession( ticket );
		processor.closeConnection();
		// Any message with Error severity fails the test; with stopOnError, later messages are not
		// run.
		assertTrue( response, response.indexOf( "statusSeverity=\"Error\"" ) == -1 );
		return response;
	}

	/**
	 * Queries the customers until one holds the text.
	 * @return its CustomerRet
	 */
	private static String waitForCustomer( String text ) throws Exception {
		for( long end = System.currentTimeMillis() + TIMEOUT; ; Thread.sleep( 250 ) ) {
			// Splitting on the end tag leaves each customer, from its start, in one piece; the
			// last piece holds only what follows the last customer.
			String[] customers = quickBooks( "<CustomerQueryRq></CustomerQueryRq>" ).split( "</CustomerRet>" );
			for( int x = 0; x < customers.length; x++ ) {
				if( customers[x].indexOf( text ) != -1 ) {
					return customers[x];
				}
			}
			assertTrue( "No customer with " + text, System.currentTimeMillis() < end );
		}
	}

	private static String getListID( String customerRet ) {
		// 8 is the length of "<ListID>"; the first ListID in the text is taken.
		return customerRet.substring( customerRet.indexOf( "<ListID>" ) + 8, customerRet.indexOf( "</ListID>" ) );
	}

	private static String getEditSequence( String listID ) throws Exception {
		String customerRet = quickBooks( "<CustomerQueryRq><ListID>" + listID + "</ListID></CustomerQueryRq>" );
		// 14 is the length of "<EditSequence>"; a CustomerMod must carry the current one.
		return customerRet.substring( customerRet.indexOf( "<EditSequence>" ) + 14, customerRet.indexOf( "</EditSequence>" ) );
	}

	private static String getXCard( String organization ) {
		// The name is always Bob FromServer; only the organization varies, and the error list
		// matched above names that contact.
		return "<xCard><vCard version=\"3.0\"><fn>Bob FromServer</fn><n><family>FromServer</family><given>Bob</given></n><org><orgname>"
			+ organization + "</orgname></org></vCard></xCard>";
	}
}
