package test.com.peltetix.server.connectors.filemaker;

import com.reusable.dbconn.IDBConnection;
import com.peltetix.model.XCUser;
import com.peltetix.server.XCServerProperties;
import com.peltetix.server.connectors.ConnectorConfiguration;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.SynchableItem;
import com.peltetix.server.connectors.filemaker.FileMakerConfiguration;
import com.peltetix.server.connectors.filemaker.FileMakerConnector;
import com.peltetix.server.connectors.filemaker.FileMakerDatabaseManager;
import com.peltetix.server.connectors.interfaces.GraphicalInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import test.com.peltetix.server.connectors.AbstractConnectorTest;

/**
 * The FileMaker connector against the test server, with its window (needs a DISPLAY, e.g. Xvfb)
 * and the FileMaker stand-in database (stubs/filemaker/filemaker.sql).
 * The connector signs in as its own user; "another client" is a ConnectorSession of the same user.
 */
public class TestFileMakerConnector extends AbstractConnectorTest {

	/** The user of the tests (password "1234"), a member of the company */
	private static final String USERNAME = "filemaker@xcserver.example";
	private XCUser user = null;

	/** The connector's configuration file, in its storage directory Documents/XC Connect for FileMaker in the home directory */
	private File propertiesFile = null;

	public TestFileMakerConnector( String testName ) {
		super( testName );
	}

	protected void setUp() throws Exception {
		user = createUser( USERNAME, "Member" );
		openSocket().close();
		makeHome( "filemaker-home" );
		File storageDirectory = new File( home, "Documents/XC Connect for FileMaker" );
		storageDirectory.mkdirs();
		propertiesFile = new File( storageDirectory, "filemaker-connector.properties" );
		// The storage directory is kept in a static field, read from user.home on first use
		Field field = FileMakerConfiguration.class.getDeclaredField( "connectorStorageDirectory" );
		field.setAccessible( true );
		// The field is static, so the value stays for the rest of the JVM; setting it here points
		// the connector at this test's storage directory whatever user.home says.
		field.set( null, storageDirectory );
		// Each test starts with an empty Contacts table, so the row counts that waitForRows
		// expects, down to 0, count only this test's rows.
		fileMaker().executeStatement( "delete from Contacts" );
		// waitFor searches every window of the JVM, so windows left by an earlier test must be
		// gone before this one looks for its own.
		disposeWindows();
	}

	protected void tearDown() throws Exception {
		try {
			// Program and connector stop before home is deleted, since their configuration and
			// logs are in it.
			stopProgram();
			stopConnector();
			disposeWindows();
			fileMaker().executeStatement( "delete from Contacts" );
			delete( home );
		} finally {
			// In finally, so the user is removed even when a step above throws.
			removeUser( USERNAME );
		}
	}

	/**
	 * main starts the connector, which writes its log4j settings from log4j.template, logging to its logs directory,
	 * shows its window in the lower right corner and logs in with the configured user.
	 */
	public void testMain() throws Exception {
		write( propertiesFile, getSettings( USERNAME, commonPassword, true ) );
		Rectangle corner = getCorner();
		// Checked first, so that a non-plain corner afterwards comes from the connector's window.
		assertTrue( "Something is shown already where the window will be", isPlain( corner ) );
		startJava( new String[] { FileMakerConnector.class.getName() } );
		waitForLogin( propertiesFile );
		assertFalse( "No window", isPlain( corner ) );
		assertTrue( readOutput(), readOutput().indexOf( "Wrote the log4j properties file." ) > -1 && new File( propertiesFile.getParentFile(), "logs/connector.log" ).exists() );
	}

	/**
	 * Contacts added, modified and deleted in FileMaker reach another client through the server, with their full names,
	 * and the other way round.
	 */
	public void testSynchronization() throws Exception {
		write( propertiesFile, getSettings( USERNAME, commonPassword, false ) );
		startConnector( new FileMakerConnector() );
		ConnectorSession other = newConnectorSession( USERNAME, commonPassword, "FILEMAKER-OTHER-CLIENT", false );
		other.handleLogin();

		fileMaker().executeStatement( "insert into Contacts (first_name, last_name, notes) values ('Ann', 'FromFileMaker', 'Met at the fair')" );
		// Ann's server GUID is kept to check that the later change and delete name the same item.
		String annGuid = receive( other, "Modify", "<fn>Ann FromFileMaker</fn>" ).getServerGuid();

		SynchableItem bob = newItem( user.getGuid(), "OTHER-BOB", getXCard( "Bob", "FromServer", "Plays chess" ) );
		send( other, bob );
		waitForRows( "select * from Contacts where last_name = 'FromServer' and notes = 'Plays chess'", 1 );

		// FileMaker stamps the modification time in seconds: change the record in a later second than the last synchronization
		Thread.sleep( 1100 );
		fileMaker().executeStatement( "update Contacts set first_name = 'Anna', notes = 'Moved to Boston' where last_name = 'FromFileMaker'" );
		SynchableItem ann = receive( other, "Modify", "Moved to Boston" );
		// The same GUID means the update changed the item rather than adding one.
		assertEquals( annGuid, ann.getServerGuid() );
		// The full name is rebuilt from the changed first name: "Anna FromFileMaker".
		assertTrue( ann.getItemXml(), ann.getItemXml().indexOf( "<fn>Anna FromFileMaker</fn>" ) > -1 );

		bob.setItemXml( getXCard( "Bob", "FromServer", "Plays go" ) );
		// A newer modification date than the first send makes this a change to apply.
		bob.setLastModifiedDate( new GregorianCalendar() );
		send( other, bob );
		waitForRows( "select * from Contacts where last_name = 'FromServer' and notes = 'Plays go'", 1 );

		fileMaker().executeStatement( "delete from Contacts where last_name = 'FromFileMaker'" );
		receive( other, "Delete", annGuid );

		bob.setActionType( "Delete" );
		bob.setItemXml( "<xCard><vCard/></xCard>" );
		send( other, bob );
		// With Ann and Bob both deleted, and the table emptied in setUp, no rows remain.
		waitForRows( "select * from Contacts", 0 );
	}

	/**
	 * A wrong password is reported as invalid credentials (EventHandler code 1), which opens the Login dialog;
	 * a server that is down is reported as not found (code 2).
	 */
	public void testLoginErrors() throws Exception {
		write( propertiesFile, getSettings( USERNAME, "4321", false ) );
		startConnector( new FileMakerConnector() );
		click( waitFor( "Login Error", "OK" ) );
		setText( waitFor( "Login", "password" ), commonPassword );
		click( waitFor( "Login", "Login" ) );
		waitForLogin( propertiesFile );

		ConnectorConfiguration configuration = connector.getConfiguration();
		// Port 0 lets the system pick a free port; once it is closed, nothing listens there, so
		// connecting to it fails with Server Not Found.
		ServerSocket freePort = new ServerSocket( 0 );
		configuration.setXCConnectPort( freePort.getLocalPort() );
		freePort.close();
		connector.setConfiguration( configuration );
		click( waitFor( "Server Not Found", "Ignore" ) );
	}

	/**
	 * Configure, then Save with a host that can't be resolved: the dialog refuses it and keeps the configuration.
	 */
	public void testConfigureUnresolvableHost() throws Exception {
		write( propertiesFile, getSettings( USERNAME, commonPassword, true ) );
		startConnector( new FileMakerConnector() );
		waitForLogin( propertiesFile );
		( (GraphicalInterface) connector.getConnectorInterface() ).displayConfigurationBox();
		// An invalid IPv6 literal: it can't be resolved, and no name server is asked
		setText( waitFor( "Configuration", "host" ), "[no-such-host]" );
		click( waitFor( "Configuration", "Save" ) );
		AbstractButton okButton = (AbstractButton) waitFor( "Message", "OK" );
		// Every message dialog is titled "Message", so the text is read from the option pane that
		// holds this OK button.
		JOptionPane optionPane = (JOptionPane) SwingUtilities.getAncestorOfClass( JOptionPane.class, okButton );
		assertEquals( "The specified Host could not be found.  Please specify another.", optionPane.getMessage() );
		click( okButton );
		// The Configuration dialog still showing after OK means Save was refused.
		assertTrue( waitFor( "Configuration", "host" ).isShowing() );
		assertEquals( "127.0.0.1", connector.getConfiguration().getServerAddress().getHostAddress() );
	}

	/**
	 * First run: Welcome, the server and the credentials asked for (codes 6 and 5) and given through
	 * Configure and Login; then the dialogs of the Options menu and the Synchronize button.
	 */
	public void testFirstRunDialogs() throws Exception {
		// No properties file is written, so the connector runs as for the first time.
		startConnector( new FileMakerConnector() );
		click( waitFor( "Welcome", "Okay" ) );
		// The first OK closes the request for the server (code 6); the one after Save closes the
		// request for credentials (code 5).
		click( waitFor( "Configuration", "OK" ) );
		setText( waitFor( "Configuration", "host" ), "127.0.0.1" );
		// The port field is reached through the label that names it; the value is the test
		// server's listen port.
		setText( ( (JLabel) waitFor( "Configuration", "XC Connect Port:" ) ).getLabelFor(), XCServerProperties.getProperties().getListenPort().toString() );
		click( waitFor( "Configuration", "Save" ) );
		click( waitFor( "Configuration", "OK" ) );
		setText( waitFor( "Login", "emailAddress" ), USERNAME );
		setText( waitFor( "Login", "password" ), commonPassword );
		click( waitFor( "Login", "Login" ) );
		waitForLogin( propertiesFile );

		// Each row: the menu item's name, the dialog's title, the button that closes it.
		String[][] dialogs = { { "synchDetails", "Synchronization Details", "Hide" }, { "about", "About XC Connect for FileMaker", "Okay" },
			{ "errorList", "Error List", "Okay" }, { "login", "Login", "Cancel" } };
		for( int x = 0; x < dialogs.length; x++ ) {
			click( findMenuItem( dialogs[x][0] ) );
			click( waitFor( dialogs[x][1], dialogs[x][2] ) );
		}
		click( findMenuItem( "configure" ) );
		JTabbedPane tabs = (JTabbedPane) SwingUtilities.getAncestorOfClass( JTabbedPane.class, waitFor( "Configuration", "host" ) );
		assertEquals( "Basic Advanced Tools", tabs.getTitleAt( 0 ) + " " + tabs.getTitleAt( 1 ) + " " + tabs.getTitleAt( 2 ) );
		click( waitFor( "Configuration", "Cancel" ) );

		AbstractButton synchronizeButton = (AbstractButton) waitFor( "XC Connect for FileMaker", "Synchronize" );
		// Synchronize is clicked whenever it is enabled, until a cycle ends; while it is disabled,
		// the loop only waits.
		for( long end = System.currentTimeMillis() + TIMEOUT; endedCycles == 0; Thread.sleep( 500 ) ) {
			assertTrue( "No synchronization", System.currentTimeMillis() < end );
			if( synchronizeButton.isEnabled() ) {
				click( synchronizeButton );
			}
		}

		connector.getConnectorInterface().handleError( 3, "Something unexpected" );
		click( waitFor( "Unexpected Error", "OK" ) );
		// After code 7, OK on the message opens the Configuration dialog, whose host field is
		// waited for below.
		connector.getConnectorInterface().handleError( 7, null );
		click( waitFor( "Configuration", "OK" ) );
		waitFor( "Configuration", "host" );
	}

	private static IDBConnection fileMaker() throws Exception {
		return FileMakerDatabaseManager.getConnection();
	}

	private static void waitForRows( String sql, int count ) throws Exception {
		// Polls every 250 ms until exactly count rows match, failing after TIMEOUT.
		for( long end = System.currentTimeMillis() + TIMEOUT; fileMaker().executeQuery( sql ).size() != count; Thread.sleep( 250 ) ) {
			assertTrue( "Not " + count + " rows: " + sql, System.currentTimeMillis() < end );
		}
	}

	private static String getXCard( String first, String last, String note ) {
		// Values go in unescaped; the ones used here hold no '<' or '&'.
		return "<xCard><vCard version=\"3.0\"><fn>" + first + " " + last + "</fn><n><family>" + last + "</family><given>" + first
			+ "</given></n><note>" + note + "</note></vCard></xCard>";
	}

	/**
	 * Waits for a visible window with the title holding a component of that name, or button or label text, and returns the component.
	 */
	private static Component waitFor( String title, String label ) throws Exception {
		for( long end = System.currentTimeMillis() + TIMEOUT; ; Thread.sleep( 100 ) ) {
			Window[] windows = Window.getWindows();
			for( int x = 0; x < windows.length; x++ ) {
				// Only dialogs and frames have a title; any other window gets null and never
				// matches.
				String windowTitle = windows[x] instanceof Dialog ? ( (Dialog) windows[x] ).getTitle() : windows[x] instanceof Frame ? ( (Frame) windows[x] ).getTitle() : null;
				Component component = windows[x].isShowing() && title.equals( windowTitle ) ? find( windows[x], label ) : null;
				if( component != null ) {
					return component;
				}
			}
			assertTrue( "No window " + title + " with " + label, System.currentTimeMillis() < end );
		}
	}

	private static Component find( Component component, String label ) {
		// Depth-first, the first component in container order whose name, button text or label
		// text equals the label wins.
		if( label.equals( component.getName() ) || ( component instanceof AbstractButton && label.equals( ( (AbstractButton) component ).getText() ) )
			|| ( component instanceof JLabel && label.equals( ( (JLabel) component ).getText() ) ) ) {
			return component;
		}
		Component[] children = component instanceof Container ? ( (Container) component ).getComponents() : new Component[0];
		for( int x = 0; x < children.length; x++ ) {
			Component found = find( children[x], label );
			if( found != null ) {
				return found;
			}
		}
		return null;
	}

	/** @return the item of the Options menu, once it is enabled */
	private static Component findMenuItem( String name ) throws Exception {
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor( waitFor( "XC Connect for FileMaker", "Synchronize" ) );
		// Menu 0 is the Options menu; its popup menu is searched without being shown.
		Component menuItem = find( frame.getJMenuBar().getMenu( 0 ).getPopupMenu(), name );
		for( long end = System.currentTimeMillis() + TIMEOUT; !menuItem.isEnabled(); Thread.sleep( 100 ) ) {
			assertTrue( "Not enabled: " + name, System.currentTimeMillis() < end );
		}
		return menuItem;
	}

	/** Clicks on the event thread, without waiting: the click may open a modal dialog */
	private static void click( final Component button ) {
		// invokeAndWait would not return until a modal dialog opened by the click was closed, and
		// the test could never close it.
		SwingUtilities.invokeLater( new Runnable() {
			public void run() {
				( (AbstractButton) button ).doClick();
			}
		} );
	}

	private static void setText( final Component field, final String text ) throws Exception {
		// invokeAndWait returns only after the text is set, so a click queued next sees the new
		// value.
		SwingUtilities.invokeAndWait( new Runnable() {
			public void run() {
				( (JTextComponent) field ).setText( text );
			}
		} );
	}
}
