package test.com.peltetix.server.connectors;

import com.reusable.dbconn.IDBConnection;
import com.peltetix.common.GuidGenerator;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCMembership;
import com.peltetix.model.XCUser;
import com.peltetix.security.UserRole;
import com.peltetix.server.XCServerProperties;
import com.peltetix.server.connectors.BaseConnector;
import com.peltetix.server.connectors.ConnectorException;
import com.peltetix.server.connectors.ConnectorNotificationListener;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.ServerFolder;
import com.peltetix.server.connectors.SynchItemResult;
import com.peltetix.server.connectors.SynchableItem;
import com.peltetix.server.connectors.TransferredItemResult;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;

import javax.swing.SwingUtilities;

import test.com.peltetix.server.AbstractServerTest;

/**
 * The helpers of the connector tests: the connector's home directory, its program in a JVM of its own or the connector in this one,
 * another client of the server, the screen and the files.
 */
public abstract class AbstractConnectorTest extends AbstractServerTest {

	/** The bound of every wait */
	protected static final long TIMEOUT = 60000;

	/** The home directory of the connector and of the program */
	protected File home;

	/** The program, if started */
	protected Process program;

	/** The connector in this JVM, if started, and the count of its ended synchronization cycles */
	protected BaseConnector connector;
	/**
	 * The connector's listener raises this on the connector's thread while the test reads it, so
	 * it is volatile and each read sees the latest count.
	 */
	protected volatile int endedCycles = 0;

	protected AbstractConnectorTest( String testName ) {
		super( testName );
	}

	/**
	 * Makes the home directory, a new temporary directory.
	 */
	protected void makeHome( String prefix ) throws Exception {
		// createTempFile reserves a unique name as a plain file, and deleting it then making a
		// directory under that name gives a fresh, empty directory.
		home = File.createTempFile( prefix, "" );
		home.delete();
		home.mkdirs();
	}

	/**
	 * Starts a JVM with the test classpath, the home directory as user.home and HOME, stubs/bin (activation-client) first on the PATH
	 * and the arguments (options, main class and its arguments), its output in output.txt in the home directory.
	 */
	protected void startJava( String[] arguments ) throws Exception {
		// The child runs this JVM's java with this JVM's classpath, so it loads the same test and
		// program classes. user.home covers Java code and HOME covers native tools.
		ProcessBuilder builder = new ProcessBuilder( new String[] { System.getProperty( "java.home" ) + "/bin/java", "-Duser.home=" + home,
			"-cp", System.getProperty( "java.class.path" ) } );
		// The arguments come after -cp, so any -D options must come before the main class, and
		// whatever follows the main class goes to the program.
		builder.command().addAll( Arrays.asList( arguments ) );
		builder.environment().put( "HOME", home.getPath() );
		// stubs/bin is resolved against this JVM's working directory and goes first on the PATH,
		// so its activation-client is found before any installed one.
		builder.environment().put( "PATH", new File( "stubs/bin" ).getAbsolutePath() + File.pathSeparator + System.getenv( "PATH" ) );
		builder.redirectErrorStream( true );
		// Output goes to a file, not a pipe, so the child never blocks on a full pipe nobody
		// reads, and stderr lands in the same file for waitForOutput.
		builder.redirectOutput( new File( home, "output.txt" ) );
		program = builder.start();
	}

	/**
	 * Starts the program as Evolution's programs run: log4j to the output with debug of the Evolution connectors, CORBA on loopback.
	 */
	protected void startProgram( Class mainClass ) throws Exception {
		// ConsoleAppender writes to standard output, which startJava sends to output.txt, so the
		// debug lines of the evolution package can be waited for there.
		write( new File( home, "log4j.properties" ), "log4j.rootLogger=INFO, console\nlog4j.appender.console=org.apache.log4j.ConsoleAppender\n"
			+ "log4j.appender.console.layout=org.apache.log4j.SimpleLayout\nlog4j.logger.com.peltetix.server.connectors.evolution=DEBUG\n" );
		// The -D options come before the class name, so they are JVM properties rather than
		// program arguments.
		startJava( new String[] { "-Dlog4j.configuration=file:" + home + "/log4j.properties", "-Dcom.sun.corba.ee.ORBServerHost=127.0.0.1", mainClass.getName() } );
	}

	/**
	 * Ends the program, if started.
	 */
	protected void stopProgram() throws Exception {
		if( program != null ) {
			// waitFor makes sure the program has ended before tearDown deletes the home directory
			// it writes in.
			program.destroy();
			program.waitFor();
		}
	}

	/** @return what the program printed */
	protected String readOutput() throws Exception {
		return read( new File( home, "output.txt" ) );
	}

	/**
	 * @return the lines of a connector's configuration: the user on the test server, manual or automatic synchronization every second
	 */
	protected static String getSettings( String username, String password, boolean manualSynch ) throws Exception {
		// synchInterval is in milliseconds: 1000 gives a cycle every second. The port comes from
		// the test server's own properties.
		return "emailAddress=" + username + "\npassword=" + password + "\nserverName=127.0.0.1\nxcconnectPort=" + XCServerProperties.getProperties().getListenPort()
			+ "\nmanualSynch=" + manualSynch + "\nsynchInterval=1000\n";
	}

	/**
	 * Starts the connector in this JVM, counting its synchronization cycles.
	 */
	protected void startConnector( BaseConnector connector ) throws Exception {
		this.connector = connector;
		connector.initialize();
		// The listener is added before start, so every cycle that ends after start is counted.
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
	 * Shuts the connector down, if started, waiting at most 60 s for it to end.
	 */
	protected void stopConnector() throws Exception {
		if( connector != null ) {
			connector.shutdown();
			// This returns after 60 s at most, whether or not the connector has ended.
			connector.join( TIMEOUT );
		}
	}

	/**
	 * Waits at most 60 s for the connector to save a successful login in its configuration file.
	 */
	protected static void waitForLogin( File file ) throws Exception {
		// The file must exist from the first round, since read throws otherwise. It is read again
		// each round because the connector rewrites it.
		for( long end = System.currentTimeMillis() + TIMEOUT; ; Thread.sleep( 250 ) ) {
			Properties properties = new Properties();
			properties.load( new StringReader( read( file ) ) );
			if( "true".equals( properties.getProperty( "successfulLogin" ) ) ) return;
			// The check comes before the assertion, so a login seen in the last round before the
			// deadline still passes.
			assertTrue( "No login", System.currentTimeMillis() < end );
		}
	}

	/**
	 * Makes a group of the name, with contacts, calendar and tasks, and the member in it; removeUser removes it.
	 */
	protected void createGroup( String name ) throws Exception {
		XCUser group = new XCUser();
		group.setUsername( name );
		group.setGuid( GuidGenerator.getNext() );
		group.setUserTypeCode( "G" );
		group.setModulesProvisioned( "LCT" );
		group.setDeletedFlag( new Long( 0 ) );
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		// The group is inserted first because the membership takes its XCUserID from it.
		dbConnection.executeInsert( group );
		XCMembership membership = new XCMembership();
		membership.setXCUserID( member.getXCUserID() );
		membership.setXCEntityUserID( group.getXCUserID() );
		membership.setXCRoleID( UserRole.getRoleByName( "Member" ).getXCRoleID() );
		dbConnection.executeInsert( membership );
	}

	/**
	 * Waits at most 60 s for another client to get, from the member's folders, the count of items with the action and text.
	 */
	protected void waitForServer( ConnectorSession session, String action, String text, int count ) throws Exception {
		for( long end = System.currentTimeMillis() + TIMEOUT; ; Thread.sleep( 1000 ) ) {
			// The session logs in again each round before it asks for the folders.
			session.handleLogin();
			Vector folders = new Vector();
			Vector allFolders = getFolderList( session );
			for( int x = 0; x < allFolders.size(); x++ ) {
				// Only the member's own folders are kept, so items in group folders are not
				// counted.
				if( ( (ServerFolder) allFolders.elementAt( x ) ).getEntityGuid().equals( member.getGuid() ) ) folders.add( allFolders.elementAt( x ) );
			}
			Vector updates = new Vector();
			while( session.handleNewFolderPopulation( folders, updates, new GregorianCalendar() ) );
			int found = 0;
			for( int x = 0; x < updates.size(); x++ ) {
				SynchableItem item = ( (SynchItemResult) updates.elementAt( x ) ).getSynchItem();
				// An empty text matches every item with the action, because indexOf("") is 0.
				if( item.getActionType().equals( action ) && item.getItemXml().indexOf( text ) > -1 ) found++;
			}
			// The count must be exact: finding more items than count keeps waiting until the
			// deadline fails.
			if( found == count ) return;
			assertTrue( found + " " + action + " of " + text + " on the server; output:\n" + readOutput(), System.currentTimeMillis() < end );
		}
	}

	/**
	 * Sends the item from the client with the action, and a new modification time.
	 */
	protected static void transfer( ConnectorSession session, SynchableItem item, String action ) throws Exception {
		item.setActionType( action );
		// The current time is stamped on each send, so a later send of the same item carries a
		// later time.
		item.setLastModifiedDate( new GregorianCalendar() );
		Vector items = new Vector();
		items.add( item );
		session.handleSynchronization( items, true, new Vector(), null, new Vector(), new GregorianCalendar() );
	}

	/**
	 * Sends an item of the other client, which must succeed, and keeps the server guid in the item.
	 */
	protected static void send( ConnectorSession other, SynchableItem item ) throws Exception {
		Vector items = new Vector();
		items.add( item );
		Vector results = new Vector();
		other.handleSynchronization( items, true, results, null, new Vector(), new GregorianCalendar() );
		assertEquals( 1, results.size() );
		// The result's toString becomes the failure message.
		assertTrue( results.elementAt( 0 ).toString(), ( (TransferredItemResult) results.elementAt( 0 ) ).wasSuccessful() );
	}

	/**
	 * The other client asks the server for changes, at most 60 s, until one with the action comes whose xml holds the text
	 * or whose server guid is the text.
	 */
	protected static SynchableItem receive( ConnectorSession other, String action, String text ) throws Exception {
		for( long end = System.currentTimeMillis() + TIMEOUT; ; Thread.sleep( 250 ) ) {
			Vector updates = new Vector();
			other.handleSynchronization( new Vector(), false, new Vector(), null, updates, new GregorianCalendar() );
			for( int x = 0; x < updates.size(); x++ ) {
				SynchableItem item = ( (SynchItemResult) updates.elementAt( x ) ).getSynchItem();
				// text is never null here, so an item with no server guid just fails to match.
				// Matching items received in the same round, other than the first, are dropped.
				if( item.getActionType().equals( action ) && ( item.getItemXml().indexOf( text ) != -1 || text.equals( item.getServerGuid() ) ) ) {
					return item;
				}
			}
			assertTrue( "Not received: " + action + " " + text, System.currentTimeMillis() < end );
		}
	}

	/**
	 * Waits at most 60 s for the program to print the text.
	 */
	protected void waitForOutput( String text ) throws Exception {
		waitForText( new File( home, "output.txt" ), text );
	}

	/**
	 * Waits at most 60 s for the text to be in the file.
	 */
	protected void waitForText( File file, String text ) throws Exception {
		// exists is checked first, so read is never called on a file that has not been made yet.
		for( long end = System.currentTimeMillis() + TIMEOUT; file.exists() == false || read( file ).indexOf( text ) == -1; Thread.sleep( 250 ) ) {
			assertTrue( "No \"" + text + "\" in " + file + "; output:\n" + readOutput(), System.currentTimeMillis() < end );
		}
	}

	/** @return the lower right corner of the screen, where the connectors show their window */
	protected static Rectangle getCorner() {
		Rectangle screen = new Rectangle( Toolkit.getDefaultToolkit().getScreenSize() );
		// On a 1920x1080 screen this gives x 1720 to 1920 and y 950 to 1050, leaving 30 px under
		// it.
		return new Rectangle( screen.width - 200, screen.height - 130, 200, 100 );
	}

	/** @return true if the screen shows one colour only in the rectangle */
	protected static boolean isPlain( Rectangle rectangle ) throws Exception {
		// Robot needs a display, so this fails when headless.
		BufferedImage image = new Robot().createScreenCapture( rectangle );
		for( int x = 0; x < image.getWidth(); x++ ) {
			for( int y = 0; y < image.getHeight(); y++ ) {
				// Every pixel is compared with the top-left one, so even a single differing pixel
				// counts as something shown.
				if( image.getRGB( x, y ) != image.getRGB( 0, 0 ) ) return false;
			}
		}
		return true;
	}

	/** Closes the windows left open, the dialogs of the error messages too */
	protected static void disposeWindows() throws Exception {
		// The windows are disposed on the event dispatch thread. invokeAndWait throws if it is
		// called from that thread.
		SwingUtilities.invokeAndWait( new Runnable() {
			public void run() {
				Window[] windows = Window.getWindows();
				for( int x = 0; x < windows.length; x++ ) {
					windows[x].dispose();
				}
			}
		} );
	}

	protected static String read( File file ) throws Exception {
		return new String( Files.readAllBytes( file.toPath() ), "UTF-8" );
	}

	protected static void write( File file, String content ) throws Exception {
		FileWriter writer = new FileWriter( file );
		writer.write( content );
		writer.close();
	}

	protected static void delete( File file ) {
		// listFiles gives null for a plain file, so the loop is skipped. A directory's children go
		// first because only an empty directory can be deleted.
		File[] files = file.listFiles();
		for( int x = 0; files != null && x < files.length; x++ ) {
			delete( files[x] );
		}
		file.delete();
	}
}
