package test.com.peltetix.server.connectors.evolution.dataserver;

import GNOME.GConf.ConfigServerHelper;

import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.SynchableItem;
import com.peltetix.server.connectors.evolution.TestGConf;
import com.peltetix.server.connectors.evolution.dataserver.EvolutionDataServerConnector;

import java.awt.Rectangle;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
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

import test.com.peltetix.server.connectors.AbstractConnectorTest;

/**
 * The Evolution Data Server connector's programs, run as they run beside Evolution (HOME, activation-client on the PATH, a display),
 * against the Evolution Data Server and GConf stand-in and the server on loopback; the test works in EDS as Evolution does, through
 * a book and calendars of the personal sources. Needs a display (e.g. Xvfb with DISPLAY set).
 */
public class TestEvolutionDataServerConnector extends AbstractConnectorTest {

	/** The EDS and GConf stand-in, if started */
	private DataServerStandIn dataServer;

	/** The ORB of the test's EDS client, if made */
	private ORB orb;

	/** The book of the personal address book, and the calendars of the personal calendar and task list (0 contacts, 1 events, 2 tasks) */
	private Book book;
	/**
	 * Index 0 stays empty because contacts go through book. 1 is the calendar and 2 is the task
	 * list.
	 */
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
		makeHome( "eds" );
	}

	protected void tearDown() throws Exception {
		// The program, the ORB and EDS end before the home directory they use is deleted.
		stopProgram();
		if( orb != null ) orb.destroy();
		if( dataServer != null ) dataServer.stop();
		delete( home );
		super.tearDown();
	}

	/**
	 * main starts the connector with its window in the lower right corner; it finds EDS and the personal sources through GConf.
	 */
	public void testStart() throws Exception {
		Rectangle corner = getCorner();
		// The corner must be plain before the start, or the later check for a window would prove
		// nothing.
		assertTrue( "Something is shown already where the window will be", isPlain( corner ) );
		startConnector( "1.2", "evolutionDataServerVersion=1.2\n" );
		String[] kinds = { "addressbook", "calendar", "tasks" };
		for( int x = 0; x < kinds.length; x++ ) {
			waitForOutput( "name=\"Personal\" relative_uri=\"system\" uri=\"file://" + home + "/.evolution/" + kinds[x] + "/local/system\"" );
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
			// The ids are kept because the modification and removal below must name the same
			// items.
			ids[x] = edit( x, null, items[x] );
			waitForServer( other, "Modify", "Eds " + names[x], 1 );
			transfer( other, serverItems[x], "Modify" );
			waitForEds( x, "Server " + names[x], true );
		}
		for( int x = 0; x < items.length; x++ ) {
			// The modified text keeps the item's identity: events and tasks carry their UID, and
			// edit adds the UID to contacts.
			edit( x, ids[x], items[x].replaceAll( "Eds ", "Changed " ) );
			waitForServer( other, "Modify", "Changed " + names[x], 1 );
			serverItems[x].setItemXml( serverItems[x].getItemXml().replaceAll( "Server ", "Altered " ) );
			transfer( other, serverItems[x], "Modify" );
			waitForEds( x, "Altered " + names[x], true );
			edit( x, ids[x], null );
			transfer( other, serverItems[x], "Delete" );
			waitForEds( x, "Altered " + names[x], false );
		}
		// Three items deleted on each side make 6, and the empty text matches every Delete.
		waitForServer( other, "Delete", "", 6 );
	}

	/**
	 * A folder of a group the member is in becomes a new source in GConf, and its source goes when the group goes, and so does its
	 * line in the connector's folder list.
	 */
	public void testGroupFolders() throws Exception {
		try {
			createGroup( "EDS Group" );
			startConnector( "1.2", "" );
			String[] kinds = { "addressbook", "calendar", "tasks" };
			String[] folders = { "EDS Group Contacts", "EDS Group Calendar", "EDS Group Tasks" };
			for( int x = 0; x < folders.length; x++ ) {
				waitForSource( kinds[x], folders[x], true );
			}
			File folderList = new File( home, ".evolution-connector/evolution-configuration.xml" );
			// The list must name the group before the group is removed, so its later absence shows
			// a removal.
			waitForText( folderList, "EDS Group Calendar" );
			removeUser( "EDS Group" );
			for( int x = 0; x < folders.length; x++ ) {
				waitForSource( kinds[x], folders[x], false );
			}
			for( long end = System.currentTimeMillis() + TIMEOUT; read( folderList ).indexOf( "EDS Group" ) > -1; Thread.sleep( 250 ) ) {
				assertTrue( "Still listed: " + read( folderList ), System.currentTimeMillis() < end );
			}
		} finally {
			removeUser( "EDS Group" );
		}
	}

	/**
	 * EDS 1.8 is not found at the configured version (1.0 by default): the connector finds it by trying 1.0 to 1.8, keeps the version
	 * in its configuration and opens the sources.
	 */
	public void testVersionSearch() throws Exception {
		// No version is configured, so the connector starts from its default and must search its
		// way up to 1.8.
		startConnector( "1.8", "" );
		waitForText( new File( home, ".evolution-connector/evolution-connector.properties" ), "evolutionDataServerVersion=1.8" );
		waitForOutput( "uri=\"file://" + home + "/.evolution/tasks/local/system\"" );
	}

	/**
	 * TestGConf's ten rounds of the address book and of the calendar get the contact and the event there are, logged as
	 * log4j.properties sets it.
	 */
	public void testTestGConf() throws Exception {
		dataServer = DataServerStandIn.start( home, "1.2" );
		edit( 0, null, "BEGIN:VCARD\nVERSION:3.0\nFN:Eds Contact\nEND:VCARD\n" );
		edit( 1, null, "BEGIN:VEVENT\nUID:eds-event-1\nDTSTART:20240105T120000Z\nSUMMARY:Eds Event\nEND:VEVENT\n" );
		// TestGConf runs without startProgram's log4j file.
		startJava( new String[] { "-Dcom.sun.corba.ee.ORBServerHost=127.0.0.1", TestGConf.class.getName() } );
		// waitFor returns false if the program is still running after 60 s.
		assertTrue( "TestGConf does not end", program.waitFor( 60, TimeUnit.SECONDS ) );
		String output = readOutput();
		assertTrue( output, output.indexOf( "getContactList got: 1 items..." ) > -1 && output.indexOf( "Received: 1 events..." ) > -1 );
	}

	/**
	 * Starts EDS of the version and the connector for the member with the settings, synchronizing every second with the server.
	 */
	private void startConnector( String version, String settings ) throws Exception {
		dataServer = DataServerStandIn.start( home, version );
		openSocket().close();
		new File( home, ".evolution-connector" ).mkdirs();
		// The extra settings come last, after the common ones.
		write( new File( home, ".evolution-connector/evolution-connector.properties" ), getSettings( memberUsername, commonPassword, false )
			+ "connectorVersion=3.2.003\ncontactPersonalFolder=Personal\ncalendarPersonalFolder=Personal\ntaskPersonalFolder=Personal\n" + settings );
		startProgram( EvolutionDataServerConnector.class );
	}

	/**
	 * Adds (id null), modifies or removes (text null) a contact, event or task (kind 0, 1, 2) in the personal source, as Evolution does
	 * through EDS, the first time opening the book and calendars with a listener that keeps EDS's answers.
	 * @return the id of the item
	 */
	private String edit( int kind, String id, String text ) throws Exception {
		if( book == null ) {
			// A POA manager holds incoming calls until it is activated, so this must happen before
			// EDS calls the listeners.
			POA poa = POAHelper.narrow( getOrb().resolve_initial_references( "RootPOA" ) );
			poa.the_POAManager().activate();
			// One proxy implements both listener interfaces, so the book and the calendars record
			// their answers in the same list.
			Object listener = Proxy.newProxyInstance( getClass().getClassLoader(), new Class[] { BookListenerOperations.class, CalListenerOperations.class }, new InvocationHandler() {
				public Object invoke( Object proxy, Method method, Object[] args ) {
					synchronized( answers ) {
						answers.add( method.getName() );
						answers.add( args );
						// notifyAll wakes answer, which waits on this list.
						answers.notifyAll();
					}
					return null;
				}
			} );
			String table = read( new File( home, "evolution/activation-iors" ) );
			// The listener is registered when the book is got, so no answer from EDS is missed.
			book = BookFactoryHelper.narrow( orb.string_to_object( getIor( table, "BookFactory" ) ) ).getBook( getSource( "addressbook" ),
				BookListenerHelper.narrow( poa.servant_to_reference( new BookListenerPOATie( (BookListenerOperations) listener, poa ) ) ) );
			book.open( ++operationID, false );
			// The book must be open before any contact request.
			answer( "notifyBookOpened" );
			CalListener calListener = CalListenerHelper.narrow( poa.servant_to_reference( new CalListenerPOATie( (CalListenerOperations) listener, poa ) ) );
			String[] kinds = { "calendar", "tasks" };
			for( int x = 1; x < cals.length; x++ ) {
				// kinds is shifted by one because cals[1] is the calendar and cals[2] is the task
				// list.
				cals[x] = CalFactoryHelper.narrow( orb.string_to_object( getIor( table, "CalFactory" ) ) ).getCal( getSource( kinds[x - 1] ), x, calListener );
				cals[x].open( false, "", "" );
				answer( "notifyCalOpened" );
			}
		}
		if( kind == 0 && id == null ) {
			book.addContact( ++operationID, text );
			// The new contact's id is the third argument of the answer.
			id = (String) answer( "notifyContactCreated" )[2];
		} else if( kind == 0 && text != null ) {
			// The text must begin with "BEGIN:VCARD\n", or replaceFirst leaves it without the UID.
			book.modifyContact( ++operationID, text.replaceFirst( "BEGIN:VCARD\n", "BEGIN:VCARD\nUID:" + id + "\n" ) );
			answer( "notifyContactModified" );
		} else if( kind == 0 ) {
			book.removeContacts( ++operationID, new String[] { id } );
			answer( "notifyContactsRemoved" );
		} else if( id == null ) {
			cals[kind].createObject( text );
			// The new object's id is the second argument of the answer.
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
		// A single ORB is made and reused by edit and waitForSource, and tearDown destroys it.
		if( orb == null ) {
			Properties properties = new Properties();
			properties.setProperty( "com.sun.corba.ee.ORBServerHost", "127.0.0.1" );
			orb = ORB.init( new String[0], properties );
		}
		return orb;
	}

	private static String getIor( String table, String factory ) {
		// The line has the form "DataServer/<factory>:<no tab>", a tab, then the IOR. '.' stops at
		// the line end and the first match wins.
		Matcher ior = Pattern.compile( "DataServer/" + factory + ":[^\t]*\t(.*)" ).matcher( table );
		assertTrue( "No " + factory, ior.find() );
		return ior.group( 1 );
	}

	/** @return the XML of the personal source of the kind (addressbook, calendar, tasks), as Evolution gives it to EDS */
	private String getSource( String kind ) {
		// The name Personal matches the personal folder settings that startConnector writes.
		return "<source uid=\"test\" name=\"Personal\" uri=\"file://" + home + "/.evolution/" + kind + "/local/system\"/>";
	}

	/**
	 * Waits at most 60 s for EDS's answer by the listener's method, and returns its arguments.
	 */
	private Object[] answer( String method ) throws Exception {
		synchronized( answers ) {
			// Only names are strings in the list, so indexOf never hits an argument array. wait
			// releases the lock, letting the listener add answers.
			for( long end = System.currentTimeMillis() + TIMEOUT; answers.indexOf( method ) == -1; answers.wait( 250 ) ) {
				assertTrue( "No " + method, System.currentTimeMillis() < end );
			}
			int index = answers.indexOf( method );
			// Removing the name shifts the arguments into the same index. The oldest answer of a
			// method is taken first.
			answers.remove( index );
			return (Object[]) answers.remove( index );
		}
	}

	/**
	 * Waits at most 60 s for an item with the text to be in the personal source of the kind (present), or for none to be there.
	 */
	private void waitForEds( int kind, String text, boolean present ) throws Exception {
		for( long end = System.currentTimeMillis() + TIMEOUT; ; Thread.sleep( 250 ) ) {
			String[] found;
			if( kind == 0 ) {
				// The text goes inside a quoted query, so it must hold no double quote.
				book.getContactList( ++operationID, "(contains \"x-evolution-any-field\" \"" + text + "\")" );
				found = (String[]) answer( "notifyContactListRequested" )[2];
			} else {
				cals[kind].getObjectList( "(contains? \"any\" \"" + text + "\")" );
				found = (String[]) answer( "notifyObjectListRequested" )[1];
			}
			// Present succeeds on any match, and absent only when nothing matches.
			if( ( found.length > 0 ) == present ) return;
			assertTrue( ( present ? "No " : "Still " ) + text + " in EDS; output:\n" + readOutput(), System.currentTimeMillis() < end );
		}
	}

	/**
	 * Waits at most 60 s for a source of the name to be in GConf's list of sources of the kind (present), or for none to be there.
	 */
	private void waitForSource( String kind, String name, boolean present ) throws Exception {
		// The lock file is read once. Everything before "IOR:" is skipped and the rest is trimmed.
		String ior = read( new File( home, ".gconfd/lock/ior" ) );
		for( long end = System.currentTimeMillis() + TIMEOUT; ; Thread.sleep( 250 ) ) {
			String sources = ConfigServerHelper.narrow( getOrb().string_to_object( ior.substring( ior.indexOf( "IOR:" ) ).trim() ) ).get_default_database()
				.lookup_with_locale( "/apps/evolution/" + kind + "/sources", "us", true, new BooleanHolder(), new BooleanHolder() ).list_value().seq[0].string_value();
			if( ( sources.indexOf( "name=\"" + name + "\"" ) > -1 ) == present ) return;
			assertTrue( ( present ? "No " : "Still " ) + name + " in " + sources + "; output:\n" + readOutput(), System.currentTimeMillis() < end );
		}
	}
}
