package test.com.peltetix.server.connectors.quickbooks;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.peltetix.server.XCServerProperties;
import com.peltetix.server.connectors.ConnectorException;
import com.peltetix.server.connectors.ConnectorNotificationListener;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.SynchItemResult;
import com.peltetix.server.connectors.SynchableItem;
import com.peltetix.server.connectors.TransferredItemResult;
import com.peltetix.server.connectors.quickbooks.QBConnector;
import com.peltetix.server.connectors.quickbooks.QBFileTest;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.IRequestProcessor4;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.QBFileMode;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.RequestProcessor2;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;

import javax.swing.SwingUtilities;

import stubs.quickbooks.QuickBooks;
import test.com.peltetix.server.AbstractServerTest;

/**
 * The QuickBooks connector against the test server and the QuickBooks stand-in (stubs.quickbooks.QuickBooks)
 * with the company file stubs/quickbooks/company.xml, with its window (needs a DISPLAY, e.g. Xvfb).
 * The connector signs in as the member user; "another client" is a ConnectorSession of the same user;
 * the test changes QuickBooks through its request processor, as another QuickBooks user would.
 */
public class TestQBConnector extends AbstractServerTest {

	private static final long TIMEOUT = 60000;
	private static final String COMPANY_FILE = "stubs/quickbooks/company.xml";

	/** The home directory of the connector: its storage directory is quickbooks-connector in it */
	private File home = null;
	private String userHome = null;
	private QBConnector connector = null;
	private int endedCycles = 0;

	public TestQBConnector( String testName ) {
		super( testName );
	}

	protected void setUp() throws Exception {
		super.setUp();
		openSocket().close();
		home = File.createTempFile( "quickbooks-home", "" );
		home.delete();
		new File( home, "quickbooks-connector" ).mkdirs();
		userHome = System.getProperty( "user.home" );
		System.setProperty( "user.home", home.getPath() );
		QuickBooks.main( new String[] { COMPANY_FILE } );
	}

	protected void tearDown() throws Exception {
		try {
			if( connector != null ) {
				connector.shutdown();
				connector.join( TIMEOUT );
			}
			SwingUtilities.invokeAndWait( new Runnable() {
				public void run() {
					Window[] windows = Window.getWindows();
					for( int x = 0; x < windows.length; x++ ) {
						windows[x].dispose();
					}
				}
			} );
			System.setProperty( "user.home", userHome );
			delete( home );
		} finally {
			super.tearDown();
		}
	}

	/**
	 * main, started in QuickBooks' JVM, shows the connector's window in the lower right corner and logs in.
	 */
	public void testMain() throws Exception {
		writeProperties( true );
		Rectangle corner = new Rectangle( Toolkit.getDefaultToolkit().getScreenSize() );
		corner = new Rectangle( corner.width - 200, corner.height - 130, 200, 100 );
		assertTrue( "Something is shown already where the window will be", isPlain( corner ) );
		Process process = start( QBConnector.class, "connector.log" );
		try {
			for( long end = System.currentTimeMillis() + TIMEOUT; !"true".equals( readProperties().getProperty( "successfulLogin" ) ); Thread.sleep( 250 ) ) {
				assertTrue( "No login", System.currentTimeMillis() < end );
			}
			assertFalse( "No window", isPlain( corner ) );
		} finally {
			process.destroy();
			process.waitFor();
		}
	}

	/**
	 * QBFileTest, started in QuickBooks' JVM, prints the customers of the company file.
	 */
	public void testQBFileTest() throws Exception {
		Process process = start( QBFileTest.class, "qbfiletest.log" );
		process.waitFor();
		String output = new String( readFile( new File( home, "qbfiletest.log" ) ) );
		assertTrue( output, output.indexOf( "<Name>Grace Hopper</Name>" ) != -1 && output.indexOf( "<Name>Alan M Turing</Name>" ) != -1 );
	}

	/**
	 * A customer added in QuickBooks reaches another client, a contact of the other client becomes a
	 * customer, and a change of each travels to the other side.
	 */
	public void testSynchronization() throws Exception {
		writeProperties( false );
		startConnector();
		ConnectorSession other = newConnectorSession( memberUsername, commonPassword, "QUICKBOOKS-OTHER-CLIENT", false );
		other.handleLogin();

		String ann = getListID( quickBooks( "<CustomerAddRq><CustomerAdd><Name>Ann FromQuickBooks</Name><FirstName>Ann</FirstName><LastName>FromQuickBooks</LastName></CustomerAdd></CustomerAddRq>" ) );
		receive( other, "FromQuickBooks" );

		SynchableItem bob = newItem( member.getGuid(), "OTHER-BOB", getXCard( "Chess Club" ) );
		send( other, bob );
		waitForCustomer( "<CompanyName>Chess Club</CompanyName>" );

		// QuickBooks stamps its changes in seconds: change the customer in a later second than the last synchronization
		Thread.sleep( 1100 );
		quickBooks( "<CustomerModRq><CustomerMod><ListID>" + ann + "</ListID><EditSequence>" + getEditSequence( ann ) + "</EditSequence><CompanyName>Ann's Bakery</CompanyName></CustomerMod></CustomerModRq>" );
		receive( other, "Ann's Bakery" );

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
		writeProperties( true );
		startConnector();
		ConnectorSession other = newConnectorSession( memberUsername, commonPassword, "QUICKBOOKS-OTHER-CLIENT", false );
		SynchableItem bob = newItem( member.getGuid(), "OTHER-BOB", getXCard( "Chess Club" ) );
		send( other, bob );
		synchronize( 1 );
		String bobListID = getListID( waitForCustomer( "<CompanyName>Chess Club</CompanyName>" ) );

		Thread.sleep( 1100 );
		quickBooks( "<CustomerModRq><CustomerMod><ListID>" + bobListID + "</ListID><EditSequence>" + getEditSequence( bobListID ) + "</EditSequence><CompanyName>Bridge Club</CompanyName></CustomerMod></CustomerModRq>" );
		// The connector stamps what it sends with the time of sending: the server's change is later still
		bob.setItemXml( getXCard( "Go Club" ) );
		bob.getLastModifiedDate().add( GregorianCalendar.HOUR, 1 );
		send( other, bob );
		synchronize( 2 );

		String errors = connector.getSynchErrorList().toString();
		assertTrue( errors, errors.matches( "(?s).*Could not save +Contact: 'Bob FromServer'.*" ) );
		waitForCustomer( "<CompanyName>Bridge Club</CompanyName>" );
	}

	private void startConnector() throws Exception {
		connector = new QBConnector();
		connector.initialize();
		connector.addNotificationListener( new ConnectorNotificationListener() {
			public void startingSynchronizationCycle( ConnectorSession session ) throws ConnectorException {
			}
			public void endingSynchronizationCycle( ConnectorSession session ) throws ConnectorException {
				endedCycles++;
			}
		} );
		connector.start();
	}

	/**
	 * Starts a synchronization cycle of the manual connector and waits for it to end as the given cycle.
	 */
	private void synchronize( int cycle ) throws Exception {
		for( long end = System.currentTimeMillis() + TIMEOUT; endedCycles < cycle; Thread.sleep( 250 ) ) {
			assertTrue( "No synchronization", System.currentTimeMillis() < end );
			if( connector.getConfiguration().getSuccessfulLogin() ) {
				connector.startSynchronization();
			}
		}
	}

	/**
	 * Starts the class's main in a new JVM, in which QuickBooks runs, writing its output into the file in the home directory.
	 */
	private Process start( Class mainClass, String outputFile ) throws Exception {
		ProcessBuilder builder = new ProcessBuilder( new String[] { System.getProperty( "java.home" ) + "/bin/java", "-cp", System.getProperty( "java.class.path" ),
			"-Duser.home=" + home.getPath(), QuickBooks.class.getName(), COMPANY_FILE, mainClass.getName() } );
		builder.redirectErrorStream( true );
		builder.redirectOutput( new File( home, outputFile ) );
		return builder.start();
	}

	/**
	 * Writes the connector's configuration: the member user on the test server; manual or automatic synchronization every second.
	 */
	private void writeProperties( boolean manualSynch ) throws Exception {
		Properties properties = new Properties();
		properties.setProperty( "emailAddress", memberUsername );
		properties.setProperty( "password", commonPassword );
		properties.setProperty( "serverName", "127.0.0.1" );
		properties.setProperty( "xcconnectPort", XCServerProperties.getProperties().getListenPort().toString() );
		properties.setProperty( "manualSynch", "" + manualSynch );
		properties.setProperty( "synchInterval", "1000" );
		FileOutputStream outputStream = new FileOutputStream( new File( home, "quickbooks-connector/quickbooks-connector.properties" ) );
		properties.store( outputStream, null );
		outputStream.close();
	}

	private Properties readProperties() throws Exception {
		Properties properties = new Properties();
		properties.load( new ByteArrayInputStream( readFile( new File( home, "quickbooks-connector/quickbooks-connector.properties" ) ) ) );
		return properties;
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
		processor.endSession( ticket );
		processor.closeConnection();
		assertTrue( response, response.indexOf( "statusSeverity=\"Error\"" ) == -1 );
		return response;
	}

	/**
	 * Queries the customers until one holds the text.
	 * @return its CustomerRet
	 */
	private static String waitForCustomer( String text ) throws Exception {
		for( long end = System.currentTimeMillis() + TIMEOUT; ; Thread.sleep( 250 ) ) {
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
		return customerRet.substring( customerRet.indexOf( "<ListID>" ) + 8, customerRet.indexOf( "</ListID>" ) );
	}

	private static String getEditSequence( String listID ) throws Exception {
		String customerRet = quickBooks( "<CustomerQueryRq><ListID>" + listID + "</ListID></CustomerQueryRq>" );
		return customerRet.substring( customerRet.indexOf( "<EditSequence>" ) + 14, customerRet.indexOf( "</EditSequence>" ) );
	}

	/**
	 * Sends an item of the other client, which must succeed, and keeps the server guid in the item.
	 */
	private static void send( ConnectorSession other, SynchableItem item ) throws Exception {
		Vector items = new Vector();
		items.add( item );
		Vector results = new Vector();
		other.handleSynchronization( items, true, results, null, new Vector(), new GregorianCalendar() );
		assertTrue( results.toString(), ( (TransferredItemResult) results.elementAt( 0 ) ).wasSuccessful() );
	}

	/**
	 * The other client asks the server for changes until a contact whose xml holds the text comes.
	 */
	private static void receive( ConnectorSession other, String text ) throws Exception {
		for( long end = System.currentTimeMillis() + TIMEOUT; ; Thread.sleep( 250 ) ) {
			Vector updates = new Vector();
			other.handleSynchronization( new Vector(), false, new Vector(), null, updates, new GregorianCalendar() );
			for( int x = 0; x < updates.size(); x++ ) {
				if( ( (SynchItemResult) updates.elementAt( x ) ).getSynchItem().getItemXml().indexOf( text ) != -1 ) {
					return;
				}
			}
			assertTrue( "Not received: " + text, System.currentTimeMillis() < end );
		}
	}

	private static String getXCard( String organization ) {
		return "<xCard><vCard version=\"3.0\"><fn>Bob FromServer</fn><n><family>FromServer</family><given>Bob</given></n><org><orgname>"
			+ organization + "</orgname></org></vCard></xCard>";
	}

	/** @return true if the screen shows one colour only in the rectangle */
	private static boolean isPlain( Rectangle rectangle ) throws Exception {
		BufferedImage image = new Robot().createScreenCapture( rectangle );
		for( int x = 0; x < image.getWidth(); x++ ) {
			for( int y = 0; y < image.getHeight(); y++ ) {
				if( image.getRGB( x, y ) != image.getRGB( 0, 0 ) ) {
					return false;
				}
			}
		}
		return true;
	}

	private static byte[] readFile( File file ) throws Exception {
		FileInputStream inputStream = new FileInputStream( file );
		byte[] content = inputStream.readAllBytes();
		inputStream.close();
		return content;
	}

	private static void delete( File file ) {
		File[] children = file.listFiles();
		for( int x = 0; children != null && x < children.length; x++ ) {
			delete( children[x] );
		}
		file.delete();
	}
}
