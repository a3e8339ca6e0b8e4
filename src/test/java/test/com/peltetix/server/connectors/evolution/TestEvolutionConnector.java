package test.com.peltetix.server.connectors.evolution;

import com.peltetix.database.XCDatabaseManager;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.SynchableItem;
import com.peltetix.server.connectors.evolution.EvolutionConnector;
import com.peltetix.server.connectors.evolution.TestOrbitConnection;

import java.io.File;
import java.util.Map;

import org.gnome.evolution.standin.EvolutionStandIn;

import test.com.peltetix.server.connectors.AbstractConnectorTest;

/**
 * The Evolution 1.x connector's programs, run as Evolution runs them (HOME, activation-client on the PATH,
 * a display), against the Evolution stand-in and the server on loopback. Needs a display (e.g. Xvfb with DISPLAY set).
 */
public class TestEvolutionConnector extends AbstractConnectorTest {

	/** Evolution's local folders */
	private File local;

	/** The Evolution stand-in, if started */
	private EvolutionStandIn evolution;

	public TestEvolutionConnector( String testName ) {
		super( testName );
		// Set in the constructor, before setUp runs.
		memberUsername = "evolution@xcserver.example";
	}

	protected void setUp() throws Exception {
		super.setUp();
		makeHome( "evolution" );
		local = new File( home, "evolution/local" );
	}

	protected void tearDown() throws Exception {
		// The program goes first, then Evolution, and only then the home directory, so nothing is
		// still writing in it while it is deleted.
		stopProgram();
		if( evolution != null ) evolution.stop();
		delete( home );
		super.tearDown();
	}

	/**
	 * The connector starts with its window, finds Evolution through activation-client and lists its folders.
	 */
	public void testStart() throws Exception {
		// Evolution is started before the program, so activation-client can find it.
		evolution = EvolutionStandIn.start( new File( home, "evolution" ) );
		startProgram( EvolutionConnector.class, "" );
		waitForOutput( "Creating folder: Calendar Type: calendar URI: file://" + local + "/Calendar" );
		waitForOutput( "Creating folder: Contacts Type: contacts" );
		waitForOutput( "Creating folder: Tasks Type: tasks" );
		assertTrue( program.isAlive() );
	}

	/**
	 * Evolution not running (activation-client finds no address-book factory): the connector can't initialize its repository,
	 * reports the error to the user (error list and error dialog) and stops.
	 */
	public void testEvolutionNotRunning() throws Exception {
		// The directory exists but Evolution is never started, so no factory can be found.
		new File( home, "evolution" ).mkdirs();
		startProgram( EvolutionConnector.class, "" );
		waitForOutput( "BonoboObjectNotFoundException: Could not find the object with query parameter: GNOME/Evolution/BookFactory:1.0" );
		waitForText( new File( home, "evolution-connector/synch-error.log" ), "An unexpected error occurred during initialization." );
	}

	/**
	 * TestOrbitConnection moves the folder TestMove to TestNew, then its other seven transfers find no folder to move.
	 */
	public void testOrbitConnection() throws Exception {
		evolution = EvolutionStandIn.start( new File( home, "evolution" ) );
		new File( local, "TestMove" ).mkdir();
		// TestMove needs its metadata with a type to count as a folder that can be moved.
		write( new File( local, "TestMove/folder-metadata.xml" ), "<efolder><type>contacts</type><description></description></efolder>" );
		startProgram( TestOrbitConnection.class, null );
		// These two waits are for the first and the last of the eight transfers.
		waitForOutput( "Moving the folder: TestMove: 1: Result: 0 Path: /TestNew" );
		waitForOutput( "Moving the folder: TestMove: 8: Result: 5" );
		assertTrue( new File( local, "TestNew/folder-metadata.xml" ).exists() );
		assertFalse( new File( local, "TestMove" ).exists() );
	}

	/**
	 * A contact, an event and a task made in Evolution reach another client through the server, and so do their modification and
	 * deletion; those made by the other client reach Evolution's folders, and so do their modification and deletion.
	 * A day's event with a duration and no end reaches the server too.
	 */
	public void testItemsBothWays() throws Exception {
		evolution = EvolutionStandIn.start( new File( home, "evolution" ) );
		startConnector();
		String[] folders = { "Contacts", "Calendar", "Tasks" };
		String[] names = { "Contact", "Event", "Task" };
		// Each file is named after the UID inside it.
		File[] files = { new File( local, "Contacts/pas-id-EVO1.vcf" ), new File( local, "Calendar/evo-event-1.ics" ), new File( local, "Tasks/evo-task-1.ics" ) };
		String[] items = { "BEGIN:VCARD\nVERSION:3.0\nUID:pas-id-EVO1\nFN:Evo Contact\nN:Contact;Evo;;;\nEND:VCARD\n",
			"BEGIN:VCALENDAR\nVERSION:2.0\nBEGIN:VEVENT\nUID:evo-event-1\nDTSTART:20240105T120000Z\nDTEND:20240105T130000Z\nSUMMARY:Evo Event\nEND:VEVENT\nEND:VCALENDAR\n",
			"BEGIN:VCALENDAR\nVERSION:2.0\nBEGIN:VTODO\nUID:evo-task-1\nSUMMARY:Evo Task\nEND:VTODO\nEND:VCALENDAR\n" };
		SynchableItem[] serverItems = { newItem( member.getGuid(), "OTHER-1", "<xCard><vCard version=\"3.0\"><fn>Server Contact</fn><n><family>Contact</family><given>Server</given></n></vCard></xCard>" ),
			newItem( member.getGuid(), "OTHER-2", "<iCalendar><vcalendar version=\"2.0\"><vevent><dtstart>20240105T120000Z</dtstart><dtend>20240105T130000Z</dtend><summary>Server Event</summary></vevent></vcalendar></iCalendar>" ),
			newItem( member.getGuid(), "OTHER-3", "<iCalendar><vcalendar version=\"2.0\"><vtodo><summary>Server Task</summary></vtodo></vcalendar></iCalendar>" ) };
		ConnectorSession other = newConnectorSession( memberUsername, commonPassword, "EVOLUTION-OTHER", false );
		for( int x = 0; x < files.length; x++ ) {
			write( files[x], items[x] );
			// Each Evolution item must reach the server before the other client sends its own item
			// of the same kind.
			waitForServer( other, "Modify", "Evo " + names[x], 1 );
			transfer( other, serverItems[x], "Modify" );
			waitForEvolution( folders[x], "Server " + names[x], true );
		}
		for( int x = 0; x < files.length; x++ ) {
			write( files[x], items[x].replaceAll( "Evo ", "Changed " ) );
			waitForServer( other, "Modify", "Changed " + names[x], 1 );
			serverItems[x].setItemXml( serverItems[x].getItemXml().replaceAll( "Server ", "Altered " ) );
			transfer( other, serverItems[x], "Modify" );
			waitForEvolution( folders[x], "Altered " + names[x], true );
			// Both sides delete: the Evolution file and, through the other client, the server
			// item.
			files[x].delete();
			transfer( other, serverItems[x], "Delete" );
			waitForEvolution( folders[x], "Altered " + names[x], false );
		}
		// Three items deleted on each side make 6, and the empty text matches every Delete.
		waitForServer( other, "Delete", "", 6 );
		// An all-day date with DURATION and no DTEND.
		write( new File( local, "Calendar/evo-event-2.ics" ),
			"BEGIN:VCALENDAR\nVERSION:2.0\nBEGIN:VEVENT\nUID:evo-event-2\nDTSTART;VALUE=DATE:20240110\nDURATION:P1D\nSUMMARY:Evo Day\nEND:VEVENT\nEND:VCALENDAR\n" );
		waitForServer( other, "Modify", "Evo Day", 1 );
	}

	/**
	 * The connector makes a folder in Evolution for each folder of a group the member is in, and removes them when the group goes;
	 * an event of the group's calendar edited in Evolution keeps the alarm that another client gave it.
	 */
	public void testGroupFolders() throws Exception {
		evolution = EvolutionStandIn.start( new File( home, "evolution" ) );
		try {
			// The group and its membership exist before the connector starts.
			createGroup( "Evolution Group" );
			startConnector();
			String[] folders = { "Evolution Group Contacts", "Evolution Group Calendar", "Evolution Group Tasks" };
			for( int x = 0; x < folders.length; x++ ) {
				// xcfolder.xml shows that the connector has made the folder.
				waitForFile( new File( local, folders[x] + "/xcfolder.xml" ), true );
			}
			// createGroup does not return the guid, so it is read back by username.
			String groupGuid = (String) ( (Map) XCDatabaseManager.getConnection().executeQuery( "select guid from xc_user where username = 'Evolution Group'" ).elementAt( 0 ) ).get( "guid" );
			ConnectorSession other = newConnectorSession( memberUsername, commonPassword, "EVOLUTION-OTHER", false );
			other.handleLogin();
			send( other, newItem( groupGuid, "OTHER-ALARM", "<iCalendar><vcalendar version=\"2.0\"><vevent><dtstart>20240105T120000Z</dtstart><dtend>20240105T130000Z</dtend>"
				+ "<summary>Group Event</summary><valarm><trigger>20240105T114500Z</trigger><action>DISPLAY</action></valarm></vevent></vcalendar></iCalendar>" ) );
			File event = waitForEvolution( folders[1], "Group Event", true );
			// The server sends the event again in the connector's next cycle: edit it after that
			for( long end = System.currentTimeMillis() + TIMEOUT; readOutput().split( folders[1] + " has: 1 items" ).length < 4; Thread.sleep( 250 ) ) {
				assertTrue( "No cycles; output:\n" + readOutput(), System.currentTimeMillis() < end );
			}
			// The event is edited in place, so everything else in the file is kept, including the
			// alarm written by the connector.
			write( event, read( event ).replaceAll( "Group Event", "Moved Group Event" ) );
			String movedXml = receive( other, "Modify", "Moved Group Event" ).getItemXml();
			assertTrue( movedXml, movedXml.indexOf( "<valarm>" ) > -1 );
			removeUser( "Evolution Group" );
			for( int x = 0; x < folders.length; x++ ) {
				waitForFile( new File( local, folders[x] ), false );
			}
		} finally {
			// The group is removed even when a step above fails, so the next test starts without
			// it.
			removeUser( "Evolution Group" );
		}
	}

	/**
	 * Starts the connector for the member, synchronizing every second with the server.
	 */
	private void startConnector() throws Exception {
		openSocket().close();
		// manualSynch false makes synchronization automatic, every second. connectorVersion is
		// added after the common settings.
		startProgram( EvolutionConnector.class, getSettings( memberUsername, commonPassword, false ) + "connectorVersion=3.1.003\n" );
	}

	/**
	 * Waits at most 60 s for an item with the text to be in the Evolution folder (present) or for none to be there.
	 * @return the file of the item, null if none is there
	 */
	private File waitForEvolution( String folder, String text, boolean present ) throws Exception {
		for( long end = System.currentTimeMillis() + TIMEOUT; ; Thread.sleep( 250 ) ) {
			// The folder must exist, because listFiles gives null otherwise.
			File[] files = new File( local, folder ).listFiles();
			File found = null;
			for( int x = 0; x < files.length; x++ ) {
				// Only .vcf and .ics files count, so xcfolder.xml and folder-metadata.xml are
				// skipped. When several files match, the last one listed is returned.
				if( files[x].getName().matches( ".*\\.(vcf|ics)" ) && read( files[x] ).indexOf( text ) > -1 ) found = files[x];
			}
			if( ( found != null ) == present ) return found;
			assertTrue( ( present ? "No " : "Still " ) + text + " in " + folder + "; output:\n" + readOutput(), System.currentTimeMillis() < end );
		}
	}

	/**
	 * Starts the program with the connector's settings (none if null) in its properties file.
	 */
	private void startProgram( Class mainClass, String settings ) throws Exception {
		// The directory is made even without settings, and with null any properties file already
		// there is left as it is.
		new File( home, "evolution-connector" ).mkdirs();
		if( settings != null ) {
			write( new File( home, "evolution-connector/evolution-connector.properties" ), settings );
		}
		startProgram( mainClass );
	}

	/**
	 * Waits at most 60 s for the file to be there (present) or gone.
	 */
	private void waitForFile( File file, boolean present ) throws Exception {
		// Existence is checked before each wait, so a file already in the wanted state returns at
		// once.
		for( long end = System.currentTimeMillis() + TIMEOUT; file.exists() != present; Thread.sleep( 250 ) ) {
			assertTrue( ( present ? "No " : "Still " ) + file + "; output:\n" + readOutput(), System.currentTimeMillis() < end );
		}
	}
}
