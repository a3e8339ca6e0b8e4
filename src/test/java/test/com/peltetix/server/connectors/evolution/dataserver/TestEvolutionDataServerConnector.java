package test.com.peltetix.server.connectors.evolution.dataserver;

import GNOME.GConf.ConfigServerHelper;

import com.reusable.dbconn.IDBConnection;
import com.peltetix.common.GuidGenerator;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCMembership;
import com.peltetix.model.XCUser;
import com.peltetix.security.UserRole;
import com.peltetix.server.XCServerProperties;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.ServerFolder;
import com.peltetix.server.connectors.SynchItemResult;
import com.peltetix.server.connectors.SynchableItem;
import com.peltetix.server.connectors.evolution.TestGConf;
import com.peltetix.server.connectors.evolution.dataserver.EvolutionDataServerConnector;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ALMEVIK.Evolution.Addressbook.Book;
import org.ALMEVIK.Evolution.Addressbook.BookFactoryHelper;
import org.ALMEVIK.Evolution.Addressbook.BookListenerHelper;
import org.ALMEVIK.Evolution.Addressbook.BookListenerOperations;
import org.ALMEVIK.Evolution.Addressbook.BookListenerPOATie;
import org.ALMEVIK.Evolution.Calendar.Cal;
import org.ALMEVIK.Evolution.Calendar.CalFactoryHelper;
import org.ALMEVIK.Evolution.Calendar.CalListener;
import org.ALMEVIK.Evolution.Calendar.CalListenerHelper;
import org.ALMEVIK.Evolution.Calendar.CalListenerOperations;
import org.ALMEVIK.Evolution.Calendar.CalListenerPOATie;
import org.gnome.evolution.dataserver.standin.DataServerStandIn;
import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

import test.com.peltetix.server.AbstractServerTest;

/**
 * The Evolution Data Server connector's programs, run as they run beside Evolution (HOME, activation-client on the PATH, a display),
 * against the Evolution Data Server and GConf stand-in and the server on loopback; the test works in EDS as Evolution does, through
 * a book and calendars of the personal sources. Needs a display (e.g. Xvfb with DISPLAY set).
 */
public class TestEvolutionDataServerConnector extends AbstractServerTest {

	/** The home directory of Evolution and of the program */
	private File home;

	/** The EDS and GConf stand-in, if started */
	private DataServerStandIn dataServer;

	/** The program, if started */
	private Process program;

	/** The ORB of the test's EDS client, if made */
	private ORB orb;

	/** The book of the personal address book, and the calendars of the personal calendar and task list (0 contacts, 1 events, 2 tasks) */
	private Book book;
	private Cal[] cals = new Cal[3];

	/** EDS's answers to the test's requests: the name of the listener's method, then its arguments */
	private Vector answers = new Vector();

	/** The count of operations, for their ids */
	private int operationID = 0;

	public TestEvolutionDataServerConnector( String testName ) {
		super( testName );
		memberUsername = "eds@xcserver.example";
		testUsername = "eds-test1@xcserver.example";
	}

	protected void setUp() throws Exception {
		super.setUp();
		home = File.createTempFile( "eds", "" );
		home.delete();
		home.mkdirs();
	}

	protected void tearDown() throws Exception {
		if( program != null ) {
			program.destroy();
			program.waitFor();
		}
		if( orb != null ) orb.destroy();
		if( dataServer != null ) dataServer.stop();
		delete( home );
		super.tearDown();
	}

	/**
	 * main starts the connector with its window in the lower right corner; it finds EDS and the personal sources through GConf.
	 */
	public void testStart() throws Exception {
		Rectangle screen = new Rectangle( Toolkit.getDefaultToolkit().getScreenSize() );
		Rectangle corner = new Rectangle( screen.width - 200, screen.height - 130, 200, 100 );
		assertTrue( "Something is shown already where the window will be", isPlain( corner ) );
		startConnector( "1.2", "evolutionDataServerVersion=1.2\n" );
		String[] kinds = { "addressbook", "calendar", "tasks" };
		for( int x = 0; x < kinds.length; x++ ) {
			waitForText( new File( home, "output.txt" ), "name=\"Personal\" relative_uri=\"system\" uri=\"file://" + home + "/.evolution/" + kinds[x] + "/local/system\"" );
		}
		assertFalse( "No window", isPlain( corner ) );
	}

	/**
	 * A contact, an event and a task added in EDS reach another client through the server, and so do their modification and deletion;
	 * those of the other client reach EDS, and so do their modification and deletion.
	 */
	public void testItemsBothWays() throws Exception {
		startConnector( "1.2", "" );
		String[] names = { "Contact", "Event", "Task" };
		String[] items = { "BEGIN:VCARD\nVERSION:3.0\nFN:Eds Contact\nN:Contact;Eds;;;\nEND:VCARD\n",
			"BEGIN:VEVENT\nUID:eds-event-1\nDTSTART:20240105T120000Z\nDTEND:20240105T130000Z\nSUMMARY:Eds Event\nEND:VEVENT\n",
			"BEGIN:VTODO\nUID:eds-task-1\nSUMMARY:Eds Task\nEND:VTODO\n" };
		SynchableItem[] serverItems = { newItem( member.getGuid(), "OTHER-1", "<xCard><vCard version=\"3.0\"><fn>Server Contact</fn><n><family>Contact</family><given>Server</given></n></vCard></xCard>" ),
			newItem( member.getGuid(), "OTHER-2", "<iCalendar><vcalendar version=\"2.0\"><vevent><dtstart>20240105T120000Z</dtstart><dtend>20240105T130000Z</dtend><summary>Server Event</summary></vevent></vcalendar></iCalendar>" ),
			newItem( member.getGuid(), "OTHER-3", "<iCalendar><vcalendar version=\"2.0\"><vtodo><summary>Server Task</summary></vtodo></vcalendar></iCalendar>" ) };
		String[] ids = new String[3];
		ConnectorSession other = newConnectorSession( memberUsername, commonPassword, "EDS-OTHER", false );
		for( int x = 0; x < items.length; x++ ) {
			ids[x] = edit( x, null, items[x] );
			waitForServer( other, "Modify", "Eds " + names[x], 1 );
			transfer( other, serverItems[x], "Modify" );
			waitForEds( x, "Server " + names[x], true );
		}
		for( int x = 0; x < items.length; x++ ) {
			edit( x, ids[x], items[x].replaceAll( "Eds ", "Changed " ) );
			waitForServer( other, "Modify", "Changed " + names[x], 1 );
			serverItems[x].setItemXml( serverItems[x].getItemXml().replaceAll( "Server ", "Altered " ) );
			transfer( other, serverItems[x], "Modify" );
			waitForEds( x, "Altered " + names[x], true );
			edit( x, ids[x], null );
			transfer( other, serverItems[x], "Delete" );
			waitForEds( x, "Altered " + names[x], false );
		}
		waitForServer( other, "Delete", "", 6 );
	}

	/**
	 * A folder of a group the member is in becomes a new source in GConf, and its source goes when the group goes.
	 */
	public void testGroupFolders() throws Exception {
		XCUser group = new XCUser();
		group.setUsername( "EDS Group" );
		group.setGuid( GuidGenerator.getNext() );
		group.setUserTypeCode( "G" );
		group.setModulesProvisioned( "LCT" );
		group.setDeletedFlag( new Long( 0 ) );
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		try {
			dbConnection.executeInsert( group );
			XCMembership membership = new XCMembership();
			membership.setXCUserID( member.getXCUserID() );
			membership.setXCEntityUserID( group.getXCUserID() );
			membership.setXCRoleID( UserRole.getRoleByName( "Member" ).getXCRoleID() );
			dbConnection.executeInsert( membership );
			startConnector( "1.2", "" );
			String[] kinds = { "addressbook", "calendar", "tasks" };
			String[] folders = { "EDS Group Contacts", "EDS Group Calendar", "EDS Group Tasks" };
			for( int x = 0; x < folders.length; x++ ) {
				waitForSource( kinds[x], folders[x], true );
			}
			removeUser( group.getUsername() );
			for( int x = 0; x < folders.length; x++ ) {
				waitForSource( kinds[x], folders[x], false );
			}
		} finally {
			removeUser( group.getUsername() );
		}
	}

	/**
	 * EDS 1.8 is not found at the configured version (1.0 by default): the connector finds it by trying 1.0 to 1.8, keeps the version
	 * in its configuration and opens the sources.
	 */
	public void testVersionSearch() throws Exception {
		startConnector( "1.8", "" );
		waitForText( new File( home, ".evolution-connector/evolution-connector.properties" ), "evolutionDataServerVersion=1.8" );
		waitForText( new File( home, "output.txt" ), "uri=\"file://" + home + "/.evolution/tasks/local/system\"" );
	}

	/**
	 * TestGConf's ten rounds of the address book and of the calendar get the contact and the event there are.
	 */
	public void testTestGConf() throws Exception {
		dataServer = DataServerStandIn.start( home, "1.2" );
		edit( 0, null, "BEGIN:VCARD\nVERSION:3.0\nFN:Eds Contact\nEND:VCARD\n" );
		edit( 1, null, "BEGIN:VEVENT\nUID:eds-event-1\nDTSTART:20240105T120000Z\nSUMMARY:Eds Event\nEND:VEVENT\n" );
		startProgram( TestGConf.class );
		assertTrue( "TestGConf does not end", program.waitFor( 60, TimeUnit.SECONDS ) );
		String output = read( new File( home, "output.txt" ) );
		assertTrue( output, output.indexOf( "getContactList got: 1 items..." ) > -1 && output.indexOf( "Received: 1 events..." ) > -1 );
	}

	/**
	 * Starts EDS of the version and the connector for the member with the settings, synchronizing every second with the server.
	 */
	private void startConnector( String version, String settings ) throws Exception {
		dataServer = DataServerStandIn.start( home, version );
		openSocket().close();
		new File( home, ".evolution-connector" ).mkdirs();
		write( new File( home, ".evolution-connector/evolution-connector.properties" ), "emailAddress=" + memberUsername + "\npassword=" + commonPassword
			+ "\nserverName=127.0.0.1\nxcconnectPort=" + XCServerProperties.getProperties().getListenPort() + "\nmanualSynch=false\nsynchInterval=1000\n"
			+ "connectorVersion=3.2.003\ncontactPersonalFolder=Personal\ncalendarPersonalFolder=Personal\ntaskPersonalFolder=Personal\n" + settings );
		startProgram( EvolutionDataServerConnector.class );
	}

	/**
	 * Starts the program as Evolution's programs run, with its output in output.txt.
	 */
	private void startProgram( Class mainClass ) throws Exception {
		write( new File( home, "log4j.properties" ), "log4j.rootLogger=INFO, console\nlog4j.appender.console=org.apache.log4j.ConsoleAppender\n"
			+ "log4j.appender.console.layout=org.apache.log4j.SimpleLayout\nlog4j.logger.com.peltetix.server.connectors.evolution=DEBUG\n" );
		ProcessBuilder builder = new ProcessBuilder( new String[] { System.getProperty( "java.home" ) + "/bin/java", "-Duser.home=" + home,
			"-Dlog4j.configuration=file:" + home + "/log4j.properties", "-Dcom.sun.corba.ee.ORBServerHost=127.0.0.1", "-cp", System.getProperty( "java.class.path" ), mainClass.getName() } );
		builder.environment().put( "HOME", home.getPath() );
		builder.environment().put( "PATH", new File( "stubs/bin" ).getAbsolutePath() + File.pathSeparator + System.getenv( "PATH" ) );
		builder.redirectErrorStream( true );
		builder.redirectOutput( new File( home, "output.txt" ) );
		program = builder.start();
	}

	/**
	 * Adds (id null), modifies or removes (text null) a contact, event or task (kind 0, 1, 2) in the personal source, as Evolution does
	 * through EDS, the first time opening the book and calendars with a listener that keeps EDS's answers.
	 * @return the id of the item
	 */
	private String edit( int kind, String id, String text ) throws Exception {
		if( book == null ) {
			POA poa = POAHelper.narrow( getOrb().resolve_initial_references( "RootPOA" ) );
			poa.the_POAManager().activate();
			Object listener = Proxy.newProxyInstance( getClass().getClassLoader(), new Class[] { BookListenerOperations.class, CalListenerOperations.class }, new InvocationHandler() {
				public Object invoke( Object proxy, Method method, Object[] args ) {
					synchronized( answers ) {
						answers.add( method.getName() );
						answers.add( args );
						answers.notifyAll();
					}
					return null;
				}
			} );
			String table = read( new File( home, "evolution/activation-iors" ) );
			book = BookFactoryHelper.narrow( orb.string_to_object( getIor( table, "BookFactory" ) ) ).getBook( getSource( "addressbook" ),
				BookListenerHelper.narrow( poa.servant_to_reference( new BookListenerPOATie( (BookListenerOperations) listener, poa ) ) ) );
			book.open( ++operationID, false );
			answer( "notifyBookOpened" );
			CalListener calListener = CalListenerHelper.narrow( poa.servant_to_reference( new CalListenerPOATie( (CalListenerOperations) listener, poa ) ) );
			String[] kinds = { "calendar", "tasks" };
			for( int x = 1; x < cals.length; x++ ) {
				cals[x] = CalFactoryHelper.narrow( orb.string_to_object( getIor( table, "CalFactory" ) ) ).getCal( getSource( kinds[x - 1] ), x, calListener );
				cals[x].open( false, "", "" );
				answer( "notifyCalOpened" );
			}
		}
		if( kind == 0 && id == null ) {
			book.addContact( ++operationID, text );
			id = (String) answer( "notifyContactCreated" )[2];
		} else if( kind == 0 && text != null ) {
			book.modifyContact( ++operationID, text.replaceFirst( "BEGIN:VCARD\n", "BEGIN:VCARD\nUID:" + id + "\n" ) );
			answer( "notifyContactModified" );
		} else if( kind == 0 ) {
			book.removeContacts( ++operationID, new String[] { id } );
			answer( "notifyContactsRemoved" );
		} else if( id == null ) {
			cals[kind].createObject( text );
			id = (String) answer( "notifyObjectCreated" )[1];
		} else if( text != null ) {
			cals[kind].modifyObject( text, 7 );
			answer( "notifyObjectModified" );
		} else {
			cals[kind].removeObject( id, "", 7 );
			answer( "notifyObjectRemoved" );
		}
		return id;
	}

	/** @return the ORB of the test's EDS and GConf client, on loopback */
	private ORB getOrb() {
		if( orb == null ) {
			Properties properties = new Properties();
			properties.setProperty( "com.sun.corba.ee.ORBServerHost", "127.0.0.1" );
			orb = ORB.init( new String[0], properties );
		}
		return orb;
	}

	private static String getIor( String table, String factory ) {
		Matcher ior = Pattern.compile( "DataServer/" + factory + ":[^\t]*\t(.*)" ).matcher( table );
		assertTrue( "No " + factory, ior.find() );
		return ior.group( 1 );
	}

	/** @return the XML of the personal source of the kind (addressbook, calendar, tasks), as Evolution gives it to EDS */
	private String getSource( String kind ) {
		return "<source uid=\"test\" name=\"Personal\" uri=\"file://" + home + "/.evolution/" + kind + "/local/system\"/>";
	}

	/**
	 * Waits at most 60 s for EDS's answer by the listener's method, and returns its arguments.
	 */
	private Object[] answer( String method ) throws Exception {
		synchronized( answers ) {
			for( long end = System.currentTimeMillis() + 60000; answers.indexOf( method ) == -1; answers.wait( 250 ) ) {
				assertTrue( "No " + method, System.currentTimeMillis() < end );
			}
			int index = answers.indexOf( method );
			answers.remove( index );
			return (Object[]) answers.remove( index );
		}
	}

	/**
	 * Waits at most 60 s for an item with the text to be in the personal source of the kind (present), or for none to be there.
	 */
	private void waitForEds( int kind, String text, boolean present ) throws Exception {
		for( long end = System.currentTimeMillis() + 60000; ; Thread.sleep( 250 ) ) {
			String[] found;
			if( kind == 0 ) {
				book.getContactList( ++operationID, "(contains \"x-evolution-any-field\" \"" + text + "\")" );
				found = (String[]) answer( "notifyContactListRequested" )[2];
			} else {
				cals[kind].getObjectList( "(contains? \"any\" \"" + text + "\")" );
				found = (String[]) answer( "notifyObjectListRequested" )[1];
			}
			if( ( found.length > 0 ) == present ) return;
			assertTrue( ( present ? "No " : "Still " ) + text + " in EDS; output:\n" + read( new File( home, "output.txt" ) ), System.currentTimeMillis() < end );
		}
	}

	/**
	 * Waits at most 60 s for a source of the name to be in GConf's list of sources of the kind (present), or for none to be there.
	 */
	private void waitForSource( String kind, String name, boolean present ) throws Exception {
		String ior = read( new File( home, ".gconfd/lock/ior" ) );
		for( long end = System.currentTimeMillis() + 60000; ; Thread.sleep( 250 ) ) {
			String sources = ConfigServerHelper.narrow( getOrb().string_to_object( ior.substring( ior.indexOf( "IOR:" ) ).trim() ) ).get_default_database()
				.lookup_with_locale( "/apps/evolution/" + kind + "/sources", "us", true, new BooleanHolder(), new BooleanHolder() ).list_value().seq[0].string_value();
			if( ( sources.indexOf( "name=\"" + name + "\"" ) > -1 ) == present ) return;
			assertTrue( ( present ? "No " : "Still " ) + name + " in " + sources + "; output:\n" + read( new File( home, "output.txt" ) ), System.currentTimeMillis() < end );
		}
	}

	/**
	 * Waits at most 60 s for another client to get, from the member's folders, the count of items with the action and text.
	 */
	private void waitForServer( ConnectorSession session, String action, String text, int count ) throws Exception {
		for( long end = System.currentTimeMillis() + 60000; ; Thread.sleep( 1000 ) ) {
			session.handleLogin();
			Vector folders = new Vector();
			Vector allFolders = getFolderList( session );
			for( int x = 0; x < allFolders.size(); x++ ) {
				if( ( (ServerFolder) allFolders.elementAt( x ) ).getEntityGuid().equals( member.getGuid() ) ) folders.add( allFolders.elementAt( x ) );
			}
			Vector updates = new Vector();
			while( session.handleNewFolderPopulation( folders, updates, new GregorianCalendar() ) );
			int found = 0;
			for( int x = 0; x < updates.size(); x++ ) {
				SynchableItem item = ( (SynchItemResult) updates.elementAt( x ) ).getSynchItem();
				if( item.getActionType().equals( action ) && item.getItemXml().indexOf( text ) > -1 ) found++;
			}
			if( found == count ) return;
			assertTrue( found + " " + action + " of " + text + " on the server; output:\n" + read( new File( home, "output.txt" ) ), System.currentTimeMillis() < end );
		}
	}

	/**
	 * Sends the item from the client with the action, and a new modification time.
	 */
	private void transfer( ConnectorSession session, SynchableItem item, String action ) throws Exception {
		item.setActionType( action );
		item.setLastModifiedDate( new GregorianCalendar() );
		Vector items = new Vector();
		items.add( item );
		session.handleSynchronization( items, true, new Vector(), null, new Vector(), new GregorianCalendar() );
	}

	/**
	 * Waits at most 60 s for the text to be in the file.
	 */
	private void waitForText( File file, String text ) throws Exception {
		for( long end = System.currentTimeMillis() + 60000; file.exists() == false || read( file ).indexOf( text ) == -1; Thread.sleep( 250 ) ) {
			assertTrue( "No \"" + text + "\" in " + file + "; output:\n" + read( new File( home, "output.txt" ) ), System.currentTimeMillis() < end );
		}
	}

	/** @return true if the screen shows one colour only in the rectangle */
	private static boolean isPlain( Rectangle rectangle ) throws Exception {
		BufferedImage image = new Robot().createScreenCapture( rectangle );
		for( int x = 0; x < image.getWidth(); x++ ) {
			for( int y = 0; y < image.getHeight(); y++ ) {
				if( image.getRGB( x, y ) != image.getRGB( 0, 0 ) ) return false;
			}
		}
		return true;
	}

	private static String read( File file ) throws Exception {
		FileInputStream in = new FileInputStream( file );
		byte[] content = new byte[(int) file.length()];
		int length = in.read( content );
		in.close();
		return new String( content, 0, Math.max( length, 0 ), "UTF-8" );
	}

	private static void write( File file, String content ) throws Exception {
		FileWriter writer = new FileWriter( file );
		writer.write( content );
		writer.close();
	}

	private static void delete( File file ) {
		File[] files = file.listFiles();
		for( int x = 0; files != null && x < files.length; x++ ) {
			delete( files[x] );
		}
		file.delete();
	}
}
